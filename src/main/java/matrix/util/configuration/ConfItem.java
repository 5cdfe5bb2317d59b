package matrix.util.configuration;

import java.util.Vector;

/**
 * An element of the configuration file. Holds its child items in the order of the file.
 */
public abstract class ConfItem {
	private Vector children = new Vector();

	public void addChild(ConfItem item) {
		children.addElement(item);
	}

	public ConfItem getChild(int i) {
		return (ConfItem)children.elementAt(i);
	}

	public int getChildCount() {
		return children.size();
	}

	/**
	 * The type code of the element, checked by the end handlers of MatrixConfiguration and by
	 * Initializator.createParams.
	 */
	public abstract int getItemType();
}
