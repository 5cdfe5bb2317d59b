package matrix.uitools;

import java.util.Vector;

import matrix.util.configuration.CMenuBar;
import matrix.util.configuration.CPopupMenu;

/**
 * Keeps the menubars and popup menus of the configuration, in the order they are parsed, for the
 * windows that build menus from them.
 */
public class MenuFactory {

	private static MenuFactory theInstance = null;

	private Vector menuBars = new Vector();
	private Vector popupMenus = new Vector();

	public static MenuFactory getInstance() {
		if(theInstance == null) theInstance = new MenuFactory();
		return theInstance;
	}

	private MenuFactory() {
	}

	public void addMenuBar(CMenuBar menuBar) {
		menuBars.addElement(menuBar);
	}

	public void addPopupMenu(CPopupMenu popupMenu) {
		popupMenus.addElement(popupMenu);
	}

	/**
	 * Drops the menubars and popup menus kept so far, before a configuration source is parsed.
	 */
	public void clear() {
		menuBars.removeAllElements();
		popupMenus.removeAllElements();
	}
}
