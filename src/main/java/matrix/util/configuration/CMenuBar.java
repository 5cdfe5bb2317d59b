/*
 * Configuration item holding an anchor class that only toString reads; item type code 1.
 */
package matrix.util.configuration;

/**
 * The menubar element.
 */
public class CMenuBar extends ConfItem {
	private Class anchor;

	public CMenuBar(Class anchor) {
		this.anchor = anchor;
	}

	public String toString() {
		return "menubar anchor=" + anchor.getName();
	}

	public int getItemType() {
		return 1;
	}
}
