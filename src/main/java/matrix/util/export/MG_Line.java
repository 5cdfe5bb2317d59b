package matrix.util.export;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

public class MG_Line
    extends MG_Element {
  private int x1, y1, x2, y2;

  /**
   * Constructor
   * @param x1  x of start-point.
   * @param y1  y of start-point.
   * @param x2  x of end-point.
   * @param y2  y of end-point.
   * @param color The color.
   */
  public MG_Line(int x1, int y1, int x2, int y2, Color color) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.color = color;
  }

  /**
   * Constructor
   * @param coord int[]{x1, y1, x2, y2}
   * @param color The color.
   */
  public MG_Line(int[] coord, Color color) {
    this(coord[0], coord[1], coord[2], coord[3], color);
  }

  /**
   * Constructor
   * @param coord int[]{x1, y1, x2, y2}
   * @param color The color.
   * @param maxStep The last step the invisible element is registered for.
   */
  public MG_Line(int[] coord, Color color, int maxStep) {
    // Invisible placeholder with opacity 0, registered as itself for steps 0 to maxStep, so the
    // visible line attached at the next step fades in.
    this(coord[0], coord[1], coord[2], coord[3], color);
    int i = 0;
    setOpacity(0);
    while (i <= maxStep) {
      addStep(this, i);
      i++;
    }
  }

  /**
   * Get coordinates.
   * @return The int-array.
   */
  public int[] getCoord() {
    return new int[] {this.x1, this.y1, this.x2, this.y2};
  }

  /**
   * For debugging.
   * @return Whole output for this MG_Line.
   */
  public String toString() {
    return new String("MG_Line x1:" + this.x1 + " y1:" + this.y1 + " x2:" +
                      this.x2 + " y2:" + this.y2 +
                      " color:" + this.color + " opacity:" + getOpacity());
  }

  /**
   * Get step.
   * @param step  The step.
   * @return The MG_Element for this step.
   */

  public MG_Element getStep(int step) {
    // Returns a fresh copy with opacity 1 and only step 0 registered, or null if the step has
    // none.
    MG_Line next = (MG_Line) this.steps.get(new Integer(step));
    if (next == null) return null;
    return new MG_Line(next.getCoord(), next.getColor());
  }


  public String toLatex() {
    // Y values are negated because texdraw's y axis points up; y 40 becomes -40.
    int _y1 = -this.y1;
    int _y2 = -this.y2;
    String str = "";
    str += "\\move (" + this.x1 + " " + _y1 + ")\n"
        + "\\lvec (" + this.x2 + " " + _y2 + ")\n";

    return toLatexColor(str);
  }

  public void toSVG(Writer writer, SVGUtil util) throws IOException {
    writer.write("<line");
    writer.write(" x1=\"" + this.x1 + "\"");
    writer.write(" y1=\"" + this.y1 + "\"");
    writer.write(" x2=\"" + this.x2 + "\"");
    writer.write(" y2=\"" + this.y2 + "\"");
    writer.write(" fill=\"none\"");
    if (getOpacity() != 1.0f)
      writer.write(" opacity=\"" + getOpacity() + "\"");
    writer.write(" stroke=\"" + toSVGColor(this.color) + "\"");
    writer.write(">");
    animateSteps(writer, util);
    writer.write("</line>\n");
  }

  public int getType() {
    return MG_LINE;
  }

  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prevElement, MG_Element nextElement)
      throws IOException {
    MG_Line prev = (MG_Line) prevElement;
    MG_Line next = (MG_Line) nextElement;

    animate(writer, util, "x1", step, prev.x1 + "", next.x1 + "");
    animate(writer, util, "y1", step, prev.y1 + "", next.y1 + "");
    animate(writer, util, "x2", step, prev.x2 + "", next.x2 + "");
    animate(writer, util, "y2", step, prev.y2 + "", next.y2 + "");

    // color
    animateColor(writer, util, "stroke", step, prev.color, next.color);
  }
}
