package matrix.util.export;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

public class MG_Polygon
    extends MG_Element {
  private int[] xPoints, yPoints;
  private Color fill;

  /**
   * Constructor
   * @param xPoints x of the corners.
   * @param yPoints y of the corners.
   * @param color The color.
   * @param fill The fill-Color, null for an outline.
   */
  public MG_Polygon(int[] xPoints, int[] yPoints, Color color, Color fill) {
    // Copies, so the element keeps its own corners.
    this.xPoints = (int[]) xPoints.clone();
    this.yPoints = (int[]) yPoints.clone();
    this.color = color;
    this.fill = fill;
  }

  /**
   * Constructor of an invisible placeholder.
   * @param xPoints x of the corners.
   * @param yPoints y of the corners.
   * @param color The color.
   * @param fill The fill-Color.
   * @param maxStep The last step the invisible element is registered for.
   */
  public MG_Polygon(int[] xPoints, int[] yPoints, Color color, Color fill,
                    int maxStep) {
    this(xPoints, yPoints, color, fill);
    registerInvisible(maxStep);
  }

  /**
   * Get the corners.
   * @return int[][]{xPoints, yPoints}
   */
  public int[][] getPoints() {
    return new int[][] {this.xPoints, this.yPoints};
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
    MG_Polygon next = (MG_Polygon) this.steps.get(new Integer(step));
    if (next == null) return null;
    return new MG_Polygon(next.xPoints, next.yPoints, next.color, next.fill);
  }

  public String toLatex() {
    String str = toLatexColor(toLatexPath(this.xPoints, this.yPoints));
    if (this.fill != null) {
      str += "\\ifill f:" + ColorConverter.toGrayLevel(this.fill) + "\n";
    }
    return str;
  }

  /**
   * The closed texdraw path through the points, y negated.
   * @param xPoints x of the corners.
   * @param yPoints y of the corners.
   * @return \move to the first corner, \lvec to the others and back to the first.
   */
  static String toLatexPath(int[] xPoints, int[] yPoints) {
    String str = "\\move (" + xPoints[0] + " " + (-yPoints[0]) + ")\n";
    for (int i = 1; i <= xPoints.length; i++) {
      int j = i % xPoints.length;
      str += "\\lvec (" + xPoints[j] + " " + (-yPoints[j]) + ")\n";
    }
    return str;
  }

  /**
   * The svg points-list.
   * @return "x1,y1 x2,y2 ..."
   */
  private String toSVGPoints() {
    String str = "";
    for (int i = 0; i < this.xPoints.length; i++) {
      str += (i > 0 ? " " : "") + this.xPoints[i] + "," + this.yPoints[i];
    }
    return str;
  }

  public void toSVG(Writer writer, SVGUtil util) throws IOException {
    writer.write("<polygon points=\"" + toSVGPoints() + "\"");
    writePaint(writer, this.fill);
    writer.write(">");
    animateSteps(writer, util);
    writer.write("</polygon>\n");
  }

  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prevElement, MG_Element nextElement)
      throws IOException {
    MG_Polygon prev = (MG_Polygon) prevElement;
    MG_Polygon next = (MG_Polygon) nextElement;
    animate(writer, util, "points", step, prev.toSVGPoints(), next.toSVGPoints());
    animatePaint(writer, util, step, prev, prev.fill, next, next.fill);
  }

  public int getType() {
    return MG_POLYGON;
  }
}
