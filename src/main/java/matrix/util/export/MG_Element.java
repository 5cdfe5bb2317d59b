package matrix.util.export;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

public abstract class MG_Element {
  protected Hashtable steps;
  private float opacity = 1;
  protected Color color;

  public static final int MG_ARC = 0;
  public static final int MG_LINE = 1;
  public static final int MG_OVAL = 2;
  public static final int MG_POLYGON = 3;
  public static final int MG_RECT = 4;
  public static final int MG_TEXT = 5;

  /**
   * Constructor
   */
  public MG_Element() {
    // Every element maps step 0 to itself, so hasStep(0) is true right after construction.
    this.steps = new Hashtable();
    this.steps.put(new Integer(0), this);
  }

  /**
   * Is there information aginst the step?
   * @param step The step.
   * @return <code>true</code> if there are information for the step, else
   * <code>false</code>.
   */
  public boolean hasStep(int step) {
    return this.steps.containsKey(new Integer(step));
  }

  /**
   * Get the color.
   * @return The color.
   */
  public Color getColor() {
    return this.color;
  }

  /**
   * Set the opacity for the Element. Must be a value between 0 and 1 included.
   * @param opacity The opacity.
   */
  public void setOpacity(float opacity) {
    // The value is stored unchecked.
    this.opacity = opacity;
  }

  /**
   * Get the opacity for the Element.
   * @return The opacity.
   */
  public float getOpacity() {
    return this.opacity;
  }

  /**
   * Add the element to the steps-hashtable.
   * @param element The element.
   * @param step  The step.
   */
  public void addStep(MG_Element element, int step) {
    // The first registration for a step wins; later calls for the same step are ignored, so a
    // placeholder's step 0 keeps pointing at itself.
    if (!this.hasStep(step)) {
      this.steps.put(new Integer(step), element);
    }
  }

  /**
   * Get the re-alive Element for the step.
   * @param step The step.
   * @return The Element.
   */
  public abstract MG_Element getStep(int step);

  public abstract String toLatex();
  public abstract void toSVG(Writer writer, SVGUtil util) throws IOException;
  public abstract int getType();
}
