package matrix.util.export;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

public class MG_Arc
    extends MG_Element {
  private int x, y, width, height, startAngle, arcAngle;
  private Color fill;

  /**
   * Constructor
   * @param x  x-Coord of the rectangle supposed the arc is part of an oval.
   * @param y  y-Coord of the rectangle supposed the arc is part of an oval.
   * @param width  supposed ovals width
   * @param height supposed ovals height
   * @param startAngle  The start-angle.
   * @param arcAngle  The angle-width.
   * @param color The color.
   * @param fill The fill-Color.
   */
  public MG_Arc(int x, int y, int width, int height, int startAngle,
                int arcAngle, Color color, Color fill) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.startAngle = startAngle;
    this.arcAngle = arcAngle;
    this.color = color;
    this.fill = fill;
  }

  /**
   * Constructor
   * @param bounds bounds of the rectangle supposed the arc is part of an oval.
   * @param startAngle  The start-angle.
   * @param arcAngle  The angle-width.
   * @param color The color.
   * @param fill The fill-Color.
   * @param maxStep The last step the invisible element is registered for.
   */
  public MG_Arc(Rectangle bounds, int startAngle,
                int arcAngle, Color color, Color fill, int maxStep) {
    // Builds an invisible placeholder with opacity 0, registered as itself for steps 0 to maxStep,
    // so a later step can attach the visible arc and fade it in. With maxStep 2, steps 0, 1 and 2
    // map to this arc.
    this(bounds.x, bounds.y, bounds.width, bounds.height,
         startAngle, arcAngle, color, fill);
    int i = 0;
    setOpacity(0);
    while (i <= maxStep) {
      addStep(this, i);
      i++;
    }
  }

  /**
   * Get the bounds-rectangle.
   * @return The bounds-rectangle.
   */
  public Rectangle getBounds() {
    return new Rectangle(this.x, this.y, this.width, this.height);
  }

  /**
   * Get the start-angle.
   * @return The start-angle.
   */
  public int getStartAngle() {
    return this.startAngle;
  }

  /**
   * Get the angle-width.
   * @return The angle-width.
   */
  public int getArcAngle() {
    return this.arcAngle;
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
    // Returns a fresh copy of the arc registered for the step, with opacity 1 and only step 0
    // registered, or null if the step has none.
    MG_Arc next = (MG_Arc) this.steps.get(new Integer(step));
    if (next == null) return null;
    return new MG_Arc(next.x, next.y, next.width, next.height, next.startAngle,
        next.arcAngle, next.color, next.fill);
  }

  /**
   * For debugging
   * @return  String representation of this MG_Arc.
   */
  public String toString() {
    return new String("MG_ARC x:" + this.x + " y:" + this.y +
                      " width:" + this.width + " height:" + this.height +
                      " startAngle:" + this.startAngle + " arcAngle:" +
                      this.arcAngle +
                      " color:" + this.color + " fill:" + this.fill);
  }

  public String toLatex() {
    // The centre is (x + width/2, -(y + height/2)) because texdraw's y axis points up; x=10, y=20,
    // width=40, height=30 gives (30, -35).
    float _a = (float) (this.height / 2.0);
    float _b = (float) (this.width / 2.0);
    float _y = - this.y - _a;
    float _x = this.x + _b;
    String str = "";

    // texdraw
    if (this.fill != null) {
      // Filled arcs have both radii reduced by 1.
      _a -= 1;
      _b -= 1;
    }

    str += "\\move(" + _x + " " + _y + ")\n";
    // Angles are swapped for a negative span only when the bounds are square.
    if (_a == _b) {
      if (this.arcAngle >= 0) {
        str += "\\larc r:" + _b + " sd:" + this.startAngle + " ed:" +
            (this.startAngle + this.arcAngle) + "\n";
      }
      else { // negative arcAngle, swap start and end angle
        str += "\\larc r:" + _b + " sd:" + (this.startAngle + this.arcAngle) +
            " ed:" + this.startAngle + "\n";
      }
    }
    else {
      // For non-square bounds the arc is drawn as a circle of half the width, with the angles
      // unswapped.
      str += "\\larc r:" + _b + " sd:" + this.startAngle + " ed:" +
          (this.startAngle + this.arcAngle) + "\n";
    }

    return toLatexColor(str);
  }

  public void toSVG(Writer writer, SVGUtil util) throws IOException {
    float _a = (float) (this.height / 2.0);
    float _b = (float) (this.width / 2.0);
    String path = createPath(this);


    writer.write("<path d=\"" + path + "\"");
    writePaint(writer, this.fill);
    writer.write(">");
    animateSteps(writer, util);
    writer.write("</path>\n");
  }

  public int getType() {
    return MG_ARC;
  }

  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prevElement, MG_Element nextElement)
      throws IOException {
    MG_Arc prev = (MG_Arc) prevElement;
    MG_Arc next = (MG_Arc) nextElement;
    // geometry
    if (prev.x != next.x || prev.y != next.y ||
        prev.width != next.width || prev.height != next.height ||
        prev.startAngle != next.startAngle || prev.arcAngle != next.arcAngle ||
        (prev.fill != null && next.fill == null) ||
        (prev.fill == null && next.fill != null)) {
      // Toggling the fill also changes the path, because filled paths are closed through the
      // centre.
      writer.write(util.animate("d", step,
                                createPath(prev),
                                createPath(next)));
    }

    // color
    animateColor(writer, util, "stroke", step, prev.color, next.color);

    // fill-color
    animateColor(writer, util, "fill", step, prev.fill, next.fill);
  }

  /**
   * Builds the svg path data for the given arc.
   * @param arc The arc.
   * @return The path data.
   */
  private static String createPath(MG_Arc arc) {
    // SVG's y axis points down, so the sine term is subtracted. For x=0, y=0, width=100, height=50
    // and start 90, the start point is (50, 0).
    float x1 = (float) (arc.x + arc.width/2.0 +
                        arc.width/2.0*Math.cos(2 * Math.PI * arc.startAngle/360.0));
    float y1 = (float) (arc.y + arc.height/2.0 -
                         arc.height/2.0 *Math.sin(2 * Math.PI * arc.startAngle/360.0));
    float x2 = (float) (arc.x + arc.width/2.0 +
                        arc.width/2.0*Math.cos(2 * Math.PI *
                                               (arc.startAngle + arc.arcAngle) / 360.0));
    float y2 = (float) (arc.y + arc.height /2.0 -
                         arc.height /2.0 *
                         Math.sin(2 * Math.PI *
                                  (arc.startAngle + arc.arcAngle) / 360.0));
    // The large-arc flag is set for spans over 180 degrees either way; the sweep flag is 0 for
    // positive spans and 1 otherwise.
    int laf = Math.abs(arc.arcAngle) > 180 ? 1: 0;
    int sf = arc.arcAngle > 0 ? 0 : 1;
    String path = "";

    // A filled arc is closed with a line to the centre, forming a pie slice.
    if (arc.fill != null) {
      path = " L" +  (arc.x + arc.width/2.0) + "," +  (arc.y + arc.height / 2.0) + " z";
    }

    return "M" + x1 + "," + y1 + " "
        + "A" + (arc.width / 2.0) + "," + (arc.height / 2.0) + " 0 " + laf +
        "," + sf + " " + x2 + "," + y2 + path;
  }

}
