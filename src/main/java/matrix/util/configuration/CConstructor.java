/*
 * Configuration item holding a Class, returned by getInstClass, with item type code 8.
 */
package matrix.util.configuration;

/**
 * The constructor element.
 */
public class CConstructor extends ConfItem {
	private Class instClass;

	public CConstructor(Class instClass) {
		this.instClass = instClass;
	}

	public Class getInstClass() {
		return instClass;
	}

	/**
	 * A null class makes this throw NullPointerException.
	 */
	public String toString() {
		return "constructor class=" + instClass.getName();
	}

	public int getItemType() {
		return 8;
	}
}
