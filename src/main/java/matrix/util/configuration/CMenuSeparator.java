/*
 * Configuration item with no value of its own, type code 5.
 */
package matrix.util.configuration;

/**
 * The menuseparator element.
 */
public class CMenuSeparator extends ConfItem {

	public String toString() {
		return "menuseparator";
	}

	public int getItemType() {
		return 5;
	}
}
