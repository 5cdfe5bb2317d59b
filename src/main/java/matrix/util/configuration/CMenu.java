/*
 * Configuration item carrying a name that only toString reads; type code 2.
 */
package matrix.util.configuration;

/**
 * The menu element.
 */
public class CMenu extends ConfItem {
	private String name;

	public CMenu(String name) {
		this.name = name;
	}

	public String toString() {
		return "menu name=" + name;
	}

	public int getItemType() {
		return 2;
	}
}
