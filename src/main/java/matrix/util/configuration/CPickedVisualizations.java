/*
 * Configuration item without a value, accepted by RepresentationFactory; type code 19.
 */
package matrix.util.configuration;

/**
 * The picked-visualizations element.
 */
public class CPickedVisualizations extends ConfItem {

	public String toString() {
		return "picked-visualizations";
	}

	public int getItemType() {
		return 19;
	}
}
