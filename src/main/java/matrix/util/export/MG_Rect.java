package matrix.util.export;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

public class MG_Rect
    extends MG_Element {
  private int x, y, width, height, arcWidth, arcHeight;
  private Color fill;

  /**
   * Constructor
   * @param x  x of the upper left corner.
   * @param y  y of the upper left corner.
   * @param width  The width.
   * @param height The height.
   * @param arcWidth  Width of the arcs of rounded corners, 0 for square ones.
   * @param arcHeight Height of the arcs of rounded corners, 0 for square ones.
   * @param color The color.
   * @param fill The fill-Color, null for an outline.
   */
  public MG_Rect(int x, int y, int width, int height, int arcWidth,
                 int arcHeight, Color color, Color fill) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.arcWidth = arcWidth;
    this.arcHeight = arcHeight;
    this.color = color;
    this.fill = fill;
  }

  /**
   * Constructor of an invisible placeholder.
   * @param bounds The bounds-rectangle.
   * @param arcSize int[]{arcWidth, arcHeight}
   * @param color The color.
   * @param fill The fill-Color.
   * @param maxStep The last step the invisible element is registered for.
   */
  public MG_Rect(Rectangle bounds, int[] arcSize, Color color, Color fill,
                 int maxStep) {
    this(bounds.x, bounds.y, bounds.width, bounds.height, arcSize[0],
         arcSize[1], color, fill);
    registerInvisible(maxStep);
  }

  /**
   * Get the bounds-rectangle.
   * @return The bounds-rectangle.
   */
  public Rectangle getBounds() {
    return new Rectangle(this.x, this.y, this.width, this.height);
  }

  /**
   * Get the size of the corner arcs.
   * @return int[]{arcWidth, arcHeight}
   */
  public int[] getArcSize() {
    return new int[] {this.arcWidth, this.arcHeight};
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
    MG_Rect next = (MG_Rect) this.steps.get(new Integer(step));
    if (next == null) return null;
    return new MG_Rect(next.x, next.y, next.width, next.height, next.arcWidth,
                       next.arcHeight, next.color, next.fill);
  }

  public String toLatex() {
    int x2 = this.x + this.width;
    int y2 = this.y + this.height;
    String str;
    if (this.arcWidth == 0 || this.arcHeight == 0) {
      str = MG_Polygon.toLatexPath(new int[] {this.x, x2, x2, this.x},
                                   new int[] {this.y, this.y, y2, y2});
    }
    else {
      // Each corner is a bezier curve from the end of one side to the start of the next.
      double rx = this.arcWidth / 2.0;
      double ry = this.arcHeight / 2.0;
      str = "\\move (" + (this.x + rx) + " " + (-this.y) + ")\n"
          + corner(x2 - rx, this.y, x2, this.y, x2, this.y + ry)
          + corner(x2, y2 - ry, x2, y2, x2 - rx, y2)
          + corner(this.x + rx, y2, this.x, y2, this.x, y2 - ry)
          + corner(this.x, this.y + ry, this.x, this.y, this.x + rx, this.y);
    }
    str = toLatexColor(str);
    if (this.fill != null) {
      str += "\\ifill f:" + ColorConverter.toGrayLevel(this.fill) + "\n";
    }
    return str;
  }

  /**
   * A side up to (x1 y1) and the rounded corner at (cx cy) that ends in (x2 y2), y negated.
   */
  private static String corner(double x1, double y1, double cx, double cy,
                               double x2, double y2) {
    // 0.5523 puts the control points where the curve comes close to a quarter ellipse.
    double k = 0.5523;
    return "\\lvec (" + x1 + " " + (-y1) + ")\n"
        + "\\clvec (" + (x1 + k * (cx - x1)) + " " + (-(y1 + k * (cy - y1))) + ")("
        + (x2 + k * (cx - x2)) + " " + (-(y2 + k * (cy - y2))) + ")("
        + x2 + " " + (-y2) + ")\n";
  }

  public void toSVG(Writer writer, SVGUtil util) throws IOException {
    writer.write("<rect");
    writer.write(" x=\"" + this.x + "\"");
    writer.write(" y=\"" + this.y + "\"");
    writer.write(" width=\"" + this.width + "\"");
    writer.write(" height=\"" + this.height + "\"");
    if (this.arcWidth != 0 || this.arcHeight != 0) {
      writer.write(" rx=\"" + this.arcWidth / 2.0 + "\"");
      writer.write(" ry=\"" + this.arcHeight / 2.0 + "\"");
    }
    writePaint(writer, this.fill);
    writer.write(">");
    animateSteps(writer, util);
    writer.write("</rect>\n");
  }

  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prevElement, MG_Element nextElement)
      throws IOException {
    MG_Rect prev = (MG_Rect) prevElement;
    MG_Rect next = (MG_Rect) nextElement;
    animate(writer, util, "x", step, prev.x + "", next.x + "");
    animate(writer, util, "y", step, prev.y + "", next.y + "");
    animate(writer, util, "width", step, prev.width + "", next.width + "");
    animate(writer, util, "height", step, prev.height + "", next.height + "");
    animate(writer, util, "rx", step, prev.arcWidth / 2.0 + "", next.arcWidth / 2.0 + "");
    animate(writer, util, "ry", step, prev.arcHeight / 2.0 + "", next.arcHeight / 2.0 + "");
    animatePaint(writer, util, step, prev, prev.fill, next, next.fill);
  }

  public int getType() {
    return MG_RECT;
  }
}
