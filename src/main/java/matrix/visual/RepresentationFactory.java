package matrix.visual;

import java.util.Vector;

import matrix.util.configuration.CPickedVisualizations;
import matrix.util.configuration.CVisualizations;

/**
 * Keeps the visualizations and picked-visualizations of the configuration, in the order they are
 * parsed, for the windows that show structures through them.
 */
public class RepresentationFactory {

	private static RepresentationFactory theInstance = null;

	private Vector visualizations = new Vector();
	private Vector pickedVisualizations = new Vector();

	public static RepresentationFactory getInstance() {
		if(theInstance == null) theInstance = new RepresentationFactory();
		return theInstance;
	}

	private RepresentationFactory() {
	}

	public void addVisualizations(CVisualizations items) {
		visualizations.addElement(items);
	}

	public void addPickedVisualizations(CPickedVisualizations items) {
		pickedVisualizations.addElement(items);
	}

	/**
	 * Drops the visualizations and picked-visualizations kept so far, before a configuration
	 * source is parsed.
	 */
	public void clear() {
		visualizations.removeAllElements();
		pickedVisualizations.removeAllElements();
	}
}
