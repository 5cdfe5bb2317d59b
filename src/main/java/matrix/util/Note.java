package matrix.util;

/**
 * The log of the library: one line a message, marked with the class name of its source.
 */
public class Note {

	/**
	 * Writes a message to standard output.
	 * @param source the object the message comes from
	 * @param message the message
	 */
	public static void out(Object source, String message) {
		System.out.println(source.getClass().getName() + ": " + message);
	}

	/**
	 * Writes a message to standard error.
	 * @param source the object the message comes from
	 * @param message the message
	 */
	public static void err(Object source, String message) {
		System.err.println(source.getClass().getName() + ": " + message);
	}
}
