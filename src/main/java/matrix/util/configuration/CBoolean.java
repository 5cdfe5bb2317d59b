/*
 * Configuration item holding one boolean value, returned by getBoolean and reported with item type
 * code 12.
 */
package matrix.util.configuration;

/**
 * The boolean element.
 */
public class CBoolean extends ConfItem {
	private boolean value;

	public CBoolean(boolean value) {
		this.value = value;
	}

	public boolean getBoolean() {
		return value;
	}

	public String toString() {
		return "boolean value=" + value;
	}

	public int getItemType() {
		return 12;
	}
}
