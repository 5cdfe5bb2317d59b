/*
 * Writes the two-step drawing from MatrixGraphicsTest.record() to a TeX file and checks the
 * drawing command emitted for each shape. Y values are negated so that downward becomes negative,
 * and LaTeX special characters in text are escaped. A second test checks that the document
 * preamble is left out when not asked for and that a later write appends another drawing to the
 * same file.
 */
package matrix.util.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LatexWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void writesEachShapeAtItsPlace() throws Exception {
		File file = new File(folder.getRoot(), "out.tex");
		new LatexWriter(MatrixGraphicsTest.record()).write(file);
		String tex = read(file);
		assertTrue(tex.startsWith("\\documentclass{article}\n"));
		assertTrue(tex.endsWith("}\n\\end{document}\n"));
		// The line (10,20)-(60,20) becomes a move and one lvec, with y negated to -20.
		assertTrue(tex.contains("\\move (10 -20)\n\\lvec (60 -20)\n"));
		// The rectangle at (10,30), 40 by 20, is traced as a closed path of four lvec ending back
		// at its start.
		assertTrue(tex.contains("\\move (10 -30)\n\\lvec (50 -30)\n\\lvec (50 -50)\n\\lvec (10 -50)\n\\lvec (10 -30)\n"));
		// The filled rectangle's path ends with an ifill command.
		assertTrue(tex.contains("\\lvec (10 -60)\n\\ifill f:0.0\n"));
		// The round rectangle's straight edge is shortened by the corner arcs: 10+4 = 14 and
		// 10+40-4 = 46, with the corners drawn by clvec curves.
		assertTrue(tex.contains("\\move (14.0 -80)\n\\lvec (46.0 -80.0)\n\\clvec ("));
		// The oval at (10,110), 30 by 20, is drawn around its centre (25,-120) with radii 15 and
		// 10.
		assertTrue(tex.contains("\\move (25.0 -120.0)\n\\lellip rx:15.0 ry:10.0\n"));
		assertTrue(tex.contains("\\move (65.0 -120.0)\n\\fellip f:0.0 rx:15.0 ry:10.0\n"));
		assertTrue(tex.contains("\\move (10 -180)\n\\lvec (30 -180)\n\\lvec (20 -200)\n\\lvec (10 -180)\n"));
		// &, % and _ get a backslash, while <, > and | become \textless{}, \textgreater{} and
		// \textbar{}; the text sits at (10,-220).
		assertTrue(tex.contains("\\htext (10 -220){\\matrixfontselect R\\&D 50\\% a\\_b\\textless{}c\\textgreater{}\\textbar{}d}\n"));
	}

	@Test
	public void writesThePreambleOnlyForADocumentAndAppends() throws Exception {
		File file = new File(folder.getRoot(), "out.tex");
		LatexWriter writer = new LatexWriter(MatrixGraphicsTest.record());
		// Neither write asks for a full document, so no \documentclass appears; the second write
		// appends.
		writer.write(file, false, false);
		writer.write(file, false, true);
		String tex = read(file);
		assertFalse(tex.contains("\\documentclass"));
		// Splitting at each \centertexdraw{ leaves one more piece than matches, so 2 means both
		// drawings are in the file.
		assertEquals(2, tex.split("\\\\centertexdraw\\{").length - 1);
	}
}
