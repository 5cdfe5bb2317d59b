package matrix.util.export;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

public class MG_Oval
    extends MG_Element {
  private int x, y, width, height;
  private Color fill;

  /**
   * Constructor
   * @param x  x of the bounding rectangle.
   * @param y  y of the bounding rectangle.
   * @param width  The width.
   * @param height The height.
   * @param color The color.
   * @param fill The fill-Color, null for an outline.
   */
  public MG_Oval(int x, int y, int width, int height, Color color, Color fill) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.color = color;
    this.fill = fill;
  }

  /**
   * Constructor of an invisible placeholder.
   * @param bounds The bounding rectangle.
   * @param color The color.
   * @param fill The fill-Color.
   * @param maxStep The last step the invisible element is registered for.
   */
  public MG_Oval(Rectangle bounds, Color color, Color fill, int maxStep) {
    this(bounds.x, bounds.y, bounds.width, bounds.height, color, fill);
    registerInvisible(maxStep);
  }

  /**
   * Get the bounding rectangle.
   * @return The bounding rectangle.
   */
  public Rectangle getBounds() {
    return new Rectangle(this.x, this.y, this.width, this.height);
  }

  /**
   * Get the fill-Color.
   * @return The Color.
   */
  public Color getFillColor() {
    return this.fill;
  }

  /**
   * Get step.
   * @param step  The step.
   * @return The MG_Element for this step.
   */
  public MG_Element getStep(int step) {
    MG_Oval next = (MG_Oval) this.steps.get(new Integer(step));
    if (next == null) return null;
    return new MG_Oval(next.x, next.y, next.width, next.height, next.color,
                       next.fill);
  }

  public String toLatex() {
    // The ellipse is drawn round the centre, y negated.
    String str = "\\move (" + (this.x + this.width / 2.0) + " "
        + (-(this.y + this.height / 2.0)) + ")\n";
    String radii = "rx:" + this.width / 2.0 + " ry:" + this.height / 2.0 + "\n";
    if (this.fill != null) {
      return str + "\\fellip f:" + ColorConverter.toGrayLevel(this.fill) + " " + radii;
    }
    return toLatexColor(str + "\\lellip " + radii);
  }

  public void toSVG(Writer writer, SVGUtil util) throws IOException {
    writer.write("<ellipse");
    writer.write(" cx=\"" + (this.x + this.width / 2.0) + "\"");
    writer.write(" cy=\"" + (this.y + this.height / 2.0) + "\"");
    writer.write(" rx=\"" + this.width / 2.0 + "\"");
    writer.write(" ry=\"" + this.height / 2.0 + "\"");
    writePaint(writer, this.fill);
    writer.write(">");
    animateSteps(writer, util);
    writer.write("</ellipse>\n");
  }

  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prevElement, MG_Element nextElement)
      throws IOException {
    MG_Oval prev = (MG_Oval) prevElement;
    MG_Oval next = (MG_Oval) nextElement;
    animate(writer, util, "cx", step, (prev.x + prev.width / 2.0) + "",
            (next.x + next.width / 2.0) + "");
    animate(writer, util, "cy", step, (prev.y + prev.height / 2.0) + "",
            (next.y + next.height / 2.0) + "");
    animate(writer, util, "rx", step, prev.width / 2.0 + "", next.width / 2.0 + "");
    animate(writer, util, "ry", step, prev.height / 2.0 + "", next.height / 2.0 + "");
    animatePaint(writer, util, step, prev, prev.fill, next, next.fill);
  }

  public int getType() {
    return MG_OVAL;
  }
}
