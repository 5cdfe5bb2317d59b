/*
 * Configuration item carrying no value of its own; getItemType reports code 4.
 */
package matrix.util.configuration;

/**
 * The checked element.
 */
public class CChecked extends ConfItem {

	public String toString() {
		return "checked";
	}

	public int getItemType() {
		return 4;
	}
}
