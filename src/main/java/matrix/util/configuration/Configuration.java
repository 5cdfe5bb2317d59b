/*
 * Configuration item with no value of its own, reporting type code 0.
 */
package matrix.util.configuration;

/**
 * The configuration element.
 */
public class Configuration extends ConfItem {

	public String toString() {
		return "configuration";
	}

	public int getItemType() {
		return 0;
	}
}
