/*
 * Configuration item with no value, accepted by RepresentationFactory; type code 16.
 */
package matrix.util.configuration;

/**
 * The visualizations element.
 */
public class CVisualizations extends ConfItem {

	public String toString() {
		return "visualizations";
	}

	public int getItemType() {
		return 16;
	}
}
