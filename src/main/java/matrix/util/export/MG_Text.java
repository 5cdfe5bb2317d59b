package matrix.util.export;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.IOException;
import java.io.Writer;

public class MG_Text
    extends MG_Element {
  private String str;
  private int x, y;
  private Font font;
  private FontMetrics fontMetrics;

  /**
   * Constructor
   * @param str The string.
   * @param x  x of the start of the baseline.
   * @param y  y of the baseline.
   * @param color The color.
   * @param font The font.
   * @param fontMetrics The metrics of the font.
   */
  public MG_Text(String str, int x, int y, Color color, Font font,
                 FontMetrics fontMetrics) {
    this.str = str;
    this.x = x;
    this.y = y;
    this.color = color;
    this.font = font;
    this.fontMetrics = fontMetrics;
  }

  /**
   * Constructor of an invisible placeholder.
   * @param str The string.
   * @param coord int[]{x, y}
   * @param color The color.
   * @param font The font.
   * @param fontMetrics The metrics of the font.
   * @param maxStep The last step the invisible element is registered for.
   */
  public MG_Text(String str, int[] coord, Color color, Font font,
                 FontMetrics fontMetrics, int maxStep) {
    this(str, coord[0], coord[1], color, font, fontMetrics);
    registerInvisible(maxStep);
  }

  /**
   * Get the string.
   * @return The string.
   */
  public String getString() {
    return this.str;
  }

  /**
   * Get coordinates.
   * @return int[]{x, y}
   */
  public int[] getCoord() {
    return new int[] {this.x, this.y};
  }

  /**
   * Get the font.
   * @return The font.
   */
  public Font getFont() {
    return this.font;
  }

  /**
   * Get the metrics of the font.
   * @return The font metrics.
   */
  public FontMetrics getFontMetrics() {
    return this.fontMetrics;
  }

  /**
   * Get step.
   * @param step  The step.
   * @return The MG_Element for this step.
   */
  public MG_Element getStep(int step) {
    MG_Text next = (MG_Text) this.steps.get(new Integer(step));
    if (next == null) return null;
    return new MG_Text(next.str, next.x, next.y, next.color, next.font,
                       next.fontMetrics);
  }

  public String toLatex() {
    return toLatex(1);
  }

  /**
   * The string at its point, y negated, in the font of LatexWriter's \matrixfontselect.
   * @param scale The scale of the figure. The place is scaled with the figure by texdraw's unit
   * scale and the font by \matrixfontselect, both written by LatexWriter, so it is not applied
   * here.
   * @return The texdraw code.
   */
  public String toLatex(double scale) {
    String text = "";
    for (int i = 0; i < this.str.length(); i++) {
      char c = this.str.charAt(i);
      if (c == '\\') text += "\\textbackslash{}";
      else if (c == '~') text += "\\textasciitilde{}";
      else if (c == '^') text += "\\textasciicircum{}";
      else if (c == '<') text += "\\textless{}";
      else if (c == '>') text += "\\textgreater{}";
      else if (c == '|') text += "\\textbar{}";
      else if ("#$%&_{}".indexOf(c) >= 0) text += "\\" + c;
      else text += c;
    }
    return toLatexColor("\\htext (" + this.x + " " + (-this.y) + "){\\matrixfontselect "
                        + text + "}\n");
  }

  /**
   * The string with the characters that are special in XML escaped.
   */
  private static String toXML(String str) {
    return str.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
        .replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
  }

  public void toSVG(Writer writer, SVGUtil util) throws IOException {
    writer.write("<text");
    writer.write(" x=\"" + this.x + "\"");
    writer.write(" y=\"" + this.y + "\"");
    writer.write(" font-family=\"" + toXML(this.font.getFamily()) + "\"");
    writer.write(" font-size=\"" + this.font.getSize() + "\"");
    writePaint(writer, this.color);
    writer.write(">");
    writeStrings(writer, util);
    animateSteps(writer, util);
    writer.write("</text>\n");
  }

  /**
   * Writes the string. When a later step has another string, each string is a tspan that is
   * displayed from the step it appears until the step it is replaced.
   */
  private void writeStrings(Writer writer, SVGUtil util) throws IOException {
    int step = 0;
    int first = 0;
    MG_Text prev = this;
    MG_Text next = null;
    while (hasStep(step+1)) {
      next = (MG_Text) this.steps.get(new Integer(step+1));
      if (!prev.str.equals(next.str)) {
        writeSpan(writer, util, prev.str, first, step);
        first = step + 1;
      }
      step++;
      prev = next;
    }
    if (first == 0) {
      writer.write(toXML(this.str));
    }
    else {
      writeSpan(writer, util, prev.str, first, -1);
    }
  }

  /**
   * Writes a tspan displayed from step first (hidden before, unless first is 0) until the
   * animation of step last (for ever if last is -1).
   */
  private void writeSpan(Writer writer, SVGUtil util, String str, int first,
                         int last) throws IOException {
    writer.write("<tspan" + (first > 0 ? " display=\"none\"" : "") + ">" + toXML(str));
    if (first > 0) {
      writer.write(util.animate("display", first - 1, "none", "inline"));
    }
    if (last >= 0) {
      writer.write(util.animate("display", last, "inline", "none"));
    }
    writer.write("</tspan>");
  }

  protected void animateStep(Writer writer, SVGUtil util, int step,
                             MG_Element prevElement, MG_Element nextElement)
      throws IOException {
    MG_Text prev = (MG_Text) prevElement;
    MG_Text next = (MG_Text) nextElement;
    animate(writer, util, "x", step, prev.x + "", next.x + "");
    animate(writer, util, "y", step, prev.y + "", next.y + "");
    animateColor(writer, util, "fill", step, prev.color, next.color);
  }

  public int getType() {
    return MG_TEXT;
  }
}
