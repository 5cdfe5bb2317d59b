/*
 * Configuration item holding an anchor class that only toString reads; accepted by MenuFactory;
 * type code 14.
 */
package matrix.util.configuration;

/**
 * The popupmenu element.
 */
public class CPopupMenu extends ConfItem {
	private Class anchor;

	public CPopupMenu(Class anchor) {
		this.anchor = anchor;
	}

	public String toString() {
		return "popupmenu anchor=" + anchor.getName();
	}

	public int getItemType() {
		return 14;
	}
}
