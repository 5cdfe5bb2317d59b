package matrix.util.export;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import matrix.util.Note;

public class LatexWriter {

  private MatrixGraphicsContents mgc;
  public final static boolean DEFAULT_DOC = true;
  public final static boolean DEFAULT_APPEND = false;

  /**
   * Constructor
   * @param mgc The matrix graphics contents object.
   */
  public LatexWriter(MatrixGraphicsContents mgc) {
    this.mgc = mgc;
  }

  /**
   * Write the latex code.
   * @param file The file where the output should be saved.
   */
  public void write(File file) {
    write(file, DEFAULT_DOC, DEFAULT_APPEND);
  }

  /**
   * Write the latex code.
   * @param file The file where the output should be saved.
   * @param doc Whether or not latex preable should be used.
   * @param append Whether or not the output should be appended to the end of
   * an existing file.
   */
  public void write(File file, boolean doc, boolean append) {
    Rectangle bounds = this.mgc.getBounds();
    int width = (int) (bounds.width - bounds.x);
    int height = (int) (bounds.height - bounds.y);
    // Figures larger than 540 in either dimension are scaled to fit it; a 1080-wide figure gets
    // scale 0.5. Smaller figures keep the scale already set.
    if (Math.max(width, height) > 540) {
      this.mgc.setScale(540.0 / Math.max(width, height));
    }
    Writer writer = null;
    try {
      if (append) {
        // Appending opens the file by path with the append flag; otherwise any existing file is
        // overwritten.
        writer = new FileWriter(file.getPath(), true);
      }
      else {
        writer = new FileWriter(file);
      }
      if (doc) {
        writer.write("\\documentclass{article}\n" +
                     "\\begin{document}\n");
        writer.write("\\input texdraw\n");
      }

      int fontsize = this.mgc.getFontsize();
      writer.write("\\centertexdraw{\n");

      writer.write("%Here you can set the scale of the figure. Just replace the one (1)\n" +
                   "% with the scale you want.\n");
      // The user-editable \scale macro multiplies the font size into \mfs, which the text font
      // selection uses.
      writer.write("\\newcommand{\\scale}{1}" +
                   "\n\\realmult {" + fontsize + "} {\\scale} \\mfs\n" +
                   "\\newcommand{\\matrixfontselect}{" +
                   "\\fontsize{\\mfs pt}{0pt}\\selectfont}\n");

      writer.write("\\drawdim pt\n");
      writer.write("\\textref h:L v:C\n");
      // With a font size the unit scale follows \scale; when getFontsize() returns -1 the computed
      // scale is written as a literal.
      writer.write("\\relunitscale " +
                    (fontsize != -1 ? "{\\scale}" : " " + this.mgc.getScale())
                    + "\n");
      writer.write("\\linewd 1\n");
      writeGroup(this.mgc.getRoot(), writer);
      writer.write("}\n");
      if (doc) writer.write("\\end{document}\n");
      writer.close();
    }
    catch (IOException e) {
      Note.out(e, "Error: " + e.toString());
      e.printStackTrace();
    }
    finally {
      // A failed write still closes the file.
      try {
        if (writer != null) writer.close();
      }
      catch (IOException e) {}
    }
  }

  /**
   * Iterates over the tree-elements and writes the latex code the represents
   * them.
   * @param group The group to write.
   * @param writer The writer.
   * @throws IOException If a writing problem occurs.
   */
  private void writeGroup(MG_Group group, Writer writer) throws IOException {
    // Contents of a group are written before its subgroups, depth first; content objects that are
    // not MG_Element are skipped.
    Enumeration _groups = group.getGroups();
    Enumeration _contents = group.getContents();
    Object element = null;
    MG_Group _group = null;
    String str = "";
    while (_contents.hasMoreElements()) {
      element = _contents.nextElement();
      if (element instanceof MG_Text) {
        str = ( (MG_Text) element).toLatex(this.mgc.getScale());
        writer.write(str);
      }
      else if (element instanceof MG_Element) {
        str = ( (MG_Element) element).toLatex();
        writer.write(str);
      }
    }
    while (_groups.hasMoreElements()) {
      _group = (MG_Group) _groups.nextElement();
      writeGroup(_group, writer);
    }
  }
}
