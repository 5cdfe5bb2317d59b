/*
 * Configuration item whose settings are filled in one by one through setters, so each field keeps
 * its Java default (null, false or 0) until its setter runs; toString reports all seven fields,
 * and the type code is 3.
 */
package matrix.util.configuration;

/**
 * The menuitem element.
 */
public class CMenuItem extends ConfItem {
	private String name;
	private boolean disabled;
	private String type;
	private boolean checked;
	/**
	 * Kept as an int, so toString prints it as a number.
	 */
	private int accessKey;
	private String group;
	/**
	 * Set when a method naming its class stands directly under the item.
	 */
	private boolean global;

	public void setName(String name) {
		this.name = name;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setAccessKey(int accessKey) {
		this.accessKey = accessKey;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	/**
	 * Fields never set print as null, false or 0.
	 */
	public String toString() {
		return "menuitem name=" + name + " disabled=" + disabled + " type=" + type + " checked=" + checked
			+ " accesskey=" + accessKey + " group=" + group + " global=" + global;
	}

	public int getItemType() {
		return 3;
	}
}
