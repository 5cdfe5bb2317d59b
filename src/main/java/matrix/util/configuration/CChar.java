/*
 * Configuration item holding a single char, returned by getChar, with item type code 13.
 */
package matrix.util.configuration;

/**
 * The char element.
 */
public class CChar extends ConfItem {
	private char value;

	public CChar(char value) {
		this.value = value;
	}

	public char getChar() {
		return value;
	}

	public String toString() {
		return "char value=" + value;
	}

	public int getItemType() {
		return 13;
	}
}
