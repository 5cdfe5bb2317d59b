/*
 * Configuration item holding one int, returned by getInt and reported with type code 10.
 */
package matrix.util.configuration;

/**
 * The int element.
 */
public class CInt extends ConfItem {
	private int value;

	public CInt(int value) {
		this.value = value;
	}

	public int getInt() {
		return value;
	}

	public String toString() {
		return "int value=" + value;
	}

	public int getItemType() {
		return 10;
	}
}
