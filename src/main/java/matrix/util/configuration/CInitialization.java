/*
 * Configuration item without a value of its own, reporting type code 15.
 */
package matrix.util.configuration;

/**
 * The initialization element.
 */
public class CInitialization extends ConfItem {

	public String toString() {
		return "initialization";
	}

	public int getItemType() {
		return 15;
	}
}
