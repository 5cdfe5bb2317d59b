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

  /**
   * Turns the element into an invisible placeholder: opacity 0, registered as itself for steps 0
   * to maxStep, as MG_Line(int[], Color, int) does.
   * @param maxStep The last step the invisible element is registered for.
   */
  protected void registerInvisible(int maxStep) {
    setOpacity(0);
    for (int i = 0; i <= maxStep; i++) {
      addStep(this, i);
    }
  }

  /**
   * Draws texdraw code in the element's color: only pure white (gray level exactly 1) is wrapped
   * in \setgray 1 and reset to 0; other colors draw in the current gray.
   * @param str The texdraw code.
   * @return The code in the element's color.
   */
  protected String toLatexColor(String str) {
    if (ColorConverter.toGrayLevel(this.color) == 1f) {
      str = "\\setgray " + 1 + "\n" + str + "\\setgray " + 0 + "\n";
    }
    return str;
  }

  /**
   * The svg color of an awt color.
   * @param color The color, null for none.
   * @return rgb(r,g,b) or none.
   */
  protected static String toSVGColor(Color color) {
    if (color == null) return "none";
    int[] rgb = ColorConverter.toRGB(color);
    return "rgb(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ")";
  }

  /**
   * Writes the fill or stroke and the opacity: a filled element gets its fill color and no
   * stroke, an unfilled one a stroke and no fill; the opacity only when it is not the default 1.
   * @param writer The writer.
   * @param fill The fill-Color, null for an outline.
   * @throws IOException If writing fails.
   */
  protected void writePaint(Writer writer, Color fill) throws IOException {
    if (fill != null) {
      writer.write(" fill=\"" + toSVGColor(fill) + "\" stroke=\"none\"");
    }
    else {
      writer.write(" stroke=\"" + toSVGColor(this.color) + "\" fill=\"none\"");
    }
    if (getOpacity() != 1.0f)
      writer.write(" opacity=\"" + getOpacity() + "\"");
  }

  /**
   * Writes the animation-section for the svg-element: steps are followed from 1 until the first
   * gap, each value that changes from one step to the next is animated, then the add-panel part
   * follows.
   * @param writer The writer.
   * @param util The util-object.
   * @throws IOException If writing fails.
   */
  protected void animateSteps(Writer writer, SVGUtil util) throws IOException {
    int step = 0;
    MG_Element prev = this;
    MG_Element next = null;
    while (hasStep(step+1)) {
      next = (MG_Element) this.steps.get(new Integer(step+1));
      animateStep(writer, util, step, prev, next);
      animate(writer, util, "opacity", step, prev.getOpacity() + "",
              next.getOpacity() + "");
      step++;
      prev = next;
    }

    animateAddPanel(writer, util, step, prev);
  }

  /**
   * Writes the add-panel part that ends the animation of every element.
   * @param writer The writer.
   * @param util The util-object.
   * @param step The last step of the element.
   * @param last The element at that step.
   * @throws IOException If writing fails.
   */
  protected static void animateAddPanel(Writer writer, SVGUtil util, int step,
                                        MG_Element last) throws IOException {
    float pause = util.getPause();
    float steplength = util.getStepLength();
    // With pause 1 and step length 0.5, an element ending at step 3 begins its panel animation at
    // 3 * 1.5 + 1 = 5.5.
    float begin = step * (pause + steplength) + pause;
    // Without an add panel, 0.5 opacity is added only for elements reaching the final step. With
    // one, shorter-lived elements fade to 0.
    if (!util.addPanel()) {
      String opacity = "0";
      if (step == util.getMaxStep()) { opacity = "0.5"; }
      writer.write(SVGUtil.animateAdditive("opacity", begin,
                                           steplength,
                                           opacity, "sum"));
    }
    else if (step < util.getMaxStep()) {
      writer.write(util.animate("opacity", step, last.getOpacity() + "", "0"));
    }
  }

  /**
   * Writes the animations of geometry and colors from one step to the next; used by
   * animateSteps.
   * @param writer The writer.
   * @param util The util-object.
   * @param step The step the animations start from.
   * @param prev The element at that step.
   * @param next The element at the next step.
   * @throws IOException If writing fails.
   */
  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prev, MG_Element next) throws IOException {
  }

  /**
   * Writes an animation of the attribute if its value changes.
   */
  protected static void animate(Writer writer, SVGUtil util, String attributeName,
                                int step, String from, String to) throws IOException {
    if (!from.equals(to)) {
      writer.write(util.animate(attributeName, step, from, to));
    }
  }

  /**
   * Writes an animation of the color attribute if the color changes, appears or goes.
   */
  protected static void animateColor(Writer writer, SVGUtil util, String attributeName,
                                     int step, Color from, Color to) throws IOException {
    if (from == null ? to != null : !from.equals(to)) {
      writer.write(util.animate("animateColor", attributeName, step,
                                toSVGColor(from), toSVGColor(to)));
    }
  }

  /**
   * Writes the animations of the paint that writePaint wrote: the stroke, none while filled, and
   * the fill, which may appear or go.
   */
  protected static void animatePaint(Writer writer, SVGUtil util, int step,
                                     MG_Element prev, Color prevFill,
                                     MG_Element next, Color nextFill) throws IOException {
    animateColor(writer, util, "stroke", step, prevFill == null ? prev.color : null,
                 nextFill == null ? next.color : null);
    animateColor(writer, util, "fill", step, prevFill, nextFill);
  }

  public abstract String toLatex();
  public abstract void toSVG(Writer writer, SVGUtil util) throws IOException;
  public abstract int getType();
}
