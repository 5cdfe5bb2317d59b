/*
 * Configuration item pairing a name with a class, both read only by toString; type code 18.
 */
package matrix.util.configuration;

/**
 * The visualization element.
 */
public class CVisualization extends ConfItem {
	private String name;
	private Class visualization;

	public CVisualization(String name, Class visualization) {
		this.name = name;
		this.visualization = visualization;
	}

	public String toString() {
		return "visualization name=" + name + " class=" + visualization.getName();
	}

	public int getItemType() {
		return 18;
	}
}
