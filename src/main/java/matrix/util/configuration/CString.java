/*
 * Configuration item holding one string value, returned by getString, with item type code 11.
 */
package matrix.util.configuration;

/**
 * The string element.
 */
public class CString extends ConfItem {
	private String value;

	public CString(String value) {
		this.value = value;
	}

	public String getString() {
		return value;
	}

	public String toString() {
		return "string value=" + value;
	}

	public int getItemType() {
		return 11;
	}
}
