import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import matrix.util.export.LatexWriter;
import matrix.util.export.MatrixGraphics;

/**
 * Records a small drawing in two steps through MatrixGraphics and writes it as a texdraw figure.
 * Run after the build: java -cp target/matrix.jar examples/ExportExample.java OUT.tex
 */
public class ExportExample {

	public static void main(String[] args) {
		Graphics fontSource = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
		MatrixGraphics g = new MatrixGraphics(new Rectangle(0, 0, 400, 300), fontSource);
		drawGroup(g, 20);
		g.nextStep();
		// the same group again, with the rectangle moved
		drawGroup(g, 120);
		new LatexWriter(g.getContents()).write(new File(args[0]));
	}

	private static void drawGroup(MatrixGraphics g, int rectX) {
		g.create();
		g.setId(new int[] {1, 1, -1});
		g.drawLine(10, 10, 200, 10);
		g.setColor(Color.gray);
		g.fillRect(rectX, 40, 60, 40);
		g.setColor(Color.black);
		g.drawOval(20, 120, 80, 50);
		g.drawString("matrix", 20, 220);
		g.dispose();
	}
}
