/*
 * Checks MatrixGraphics, a Graphics wrapper that records drawing calls as MG_Element objects in a
 * tree of MG_Group nodes instead of only painting them. Calls between create and dispose land in a
 * group named by setId. They are shifted by the current translation and cut or dropped by the
 * clip. After nextStep, the same calls on a group with the same id add a later step to the
 * elements already recorded. Further tests cover group lookup by id and the SVG written by toSVG
 * through SVGUtil, where differences between steps become animations.
 */
package matrix.util.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class MatrixGraphicsTest {

	/**
	 * The 1-by-1 image only supplies a Graphics to wrap; the clip rectangle decides what gets
	 * recorded.
	 */
	private static MatrixGraphics newGraphics(Rectangle clip) {
		return new MatrixGraphics(clip, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	/** One group of every kind of element, translated by (10, 20). */
	private static void drawGroup(MatrixGraphics g, int rectX, String str) {
		// create opens a child context whose setId names the group; translate then shifts every
		// later call until dispose.
		g.create();
		g.setId(new int[] {1, 1, -1});
		g.translate(10, 20);
		g.drawLine(0, 0, 50, 0);
		g.drawRect(rectX, 10, 40, 20);
		g.fillRect(0, 40, 10, 10);
		g.drawRoundRect(0, 60, 40, 20, 8, 6);
		g.drawOval(0, 90, 30, 20);
		g.fillOval(40, 90, 30, 20);
		g.drawArc(0, 120, 30, 30, 0, 90);
		g.drawPolygon(new int[] {0, 20, 10}, new int[] {160, 160, 180}, 3);
		g.fillPolygon(new int[] {30, 50, 40}, new int[] {160, 160, 180}, 3);
		g.drawString(str, 0, 200);
		// In the second step rectX is 100, and the extra triangle is an element that has no
		// counterpart in step 0.
		if (rectX > 0)
			g.drawPolygon(new int[] {0, 5, 5}, new int[] {0, 0, 5}, 3);
		g.dispose();
	}

	/**
	 * The group drawn in two steps: then the rectangle is moved by 100, the string changed and a
	 * polygon added.
	 */
	static MatrixGraphicsContents record() {
		// The 500-by-500 clip holds everything, so nothing in the group is trimmed.
		MatrixGraphics g = newGraphics(new Rectangle(0, 0, 500, 500));
		drawGroup(g, 0, "R&D 50% a_b<c>|d");
		// nextStep makes the second drawGroup call add step 1 to the elements of the same group.
		g.nextStep();
		drawGroup(g, 100, "x<y");
		return g.getContents();
	}

	/**
	 * Copies a group's enumerated elements into a Vector so tests can index them.
	 */
	static Vector elements(MG_Group group) {
		Vector res = new Vector();
		for (Enumeration en = group.getContents(); en.hasMoreElements();)
			res.addElement(en.nextElement());
		return res;
	}

	static Vector recordedElements() {
		return elements((MG_Group) record().getRoot().getGroups().nextElement());
	}

	@Test
	public void recordsEachKindTranslatedAndContinuedInTheNextStep() {
		MatrixGraphicsContents contents = record();
		Vector el = elements((MG_Group) contents.getRoot().getGroups().nextElement());
		int[] types = new int[el.size()];
		for (int i = 0; i < types.length; i++)
			types[i] = ((MG_Element) el.get(i)).getType();
		// fillRect and drawRoundRect are also recorded as MG_RECT; the eleventh element is the
		// triangle added in step 1.
		assertArrayEquals(new int[] {MG_Element.MG_LINE, MG_Element.MG_RECT, MG_Element.MG_RECT,
			MG_Element.MG_RECT, MG_Element.MG_OVAL, MG_Element.MG_OVAL, MG_Element.MG_ARC,
			MG_Element.MG_POLYGON, MG_Element.MG_POLYGON, MG_Element.MG_TEXT, MG_Element.MG_POLYGON}, types);
		// (0,0)-(50,0) is shifted by the translation (10,20).
		assertArrayEquals(new int[] {10, 20, 60, 20}, ((MG_Line) el.get(0)).getCoord());
		MG_Rect rect = (MG_Rect) el.get(1);
		assertEquals(new Rectangle(10, 30, 40, 20), rect.getBounds());
		// In step 1 the rectangle sits at x 110: rectX 100 plus the offset 10.
		assertEquals(new Rectangle(110, 30, 40, 20), ((MG_Rect) rect.getStep(1)).getBounds());
		// fillRect(0,40,10,10) is recorded at (10,60) with width and height 9.
		assertEquals(new Rectangle(10, 60, 9, 9), ((MG_Rect) el.get(2)).getBounds());
		assertEquals(Color.black, ((MG_Rect) el.get(2)).getFillColor());
		assertArrayEquals(new int[] {8, 6}, ((MG_Rect) el.get(3)).getArcSize());
		assertEquals(new Rectangle(10, 110, 30, 20), ((MG_Oval) el.get(4)).getBounds());
		assertEquals(null, ((MG_Oval) el.get(4)).getFillColor());
		// The polygon is shifted: x 0,20,10 becomes 10,30,20 and y 160,160,180 becomes
		// 180,180,200.
		assertArrayEquals(new int[][] {{10, 30, 20}, {180, 180, 200}}, ((MG_Polygon) el.get(7)).getPoints());
		MG_Text text = (MG_Text) el.get(9);
		assertEquals("R&D 50% a_b<c>|d", text.getString());
		assertArrayEquals(new int[] {10, 220}, text.getCoord());
		assertEquals("x<y", ((MG_Text) text.getStep(1)).getString());
		MG_Polygon added = (MG_Polygon) el.get(10);
		// The added triangle exists in step 0 with opacity 0, so it is present but not visible
		// before step 1.
		assertEquals(0f, added.getOpacity(), 0f);
		assertTrue(added.hasStep(0));
		assertArrayEquals(new int[][] {{10, 15, 15}, {20, 20, 25}}, ((MG_Polygon) added.getStep(1)).getPoints());
		// x runs from 10 to 150 (the step 1 rectangle, 110+40) and y from 20 to 220 (the text), so
		// both ends included give width 141 and height 201.
		assertEquals(new Rectangle(10, 20, 141, 201), contents.getBounds());
	}

	@Test
	public void clipsRectanglesAndDropsWhatLiesOutside() {
		MatrixGraphics g = newGraphics(new Rectangle(0, 0, 100, 100));
		// (-10,20,50,200) is cut to the 100-by-100 clip: x -10..40 becomes 0..40 and y 20..220
		// becomes 20..100, giving (0,20,40,80).
		g.drawRect(-10, 20, 50, 200);
		g.drawRect(200, 200, 10, 10);
		// This oval reaches x and y 110, past the clip, and is dropped whole rather than trimmed;
		// the one at (200,200) lies fully outside and is dropped too.
		g.drawOval(90, 90, 20, 20);
		g.drawOval(10, 10, 20, 20);
		Vector el = elements(g.getContents().getRoot());
		assertEquals(2, el.size());
		assertEquals(new Rectangle(0, 20, 40, 80), ((MG_Rect) el.get(0)).getBounds());
		assertEquals(new Rectangle(10, 10, 20, 20), ((MG_Oval) el.get(1)).getBounds());
	}

	@Test
	public void clipsLinesDrawnLeftwardsOrUpwards() {
		MatrixGraphics g = newGraphics(new Rectangle(0, 0, 100, 100));
		// Each end beyond the clip is moved to the edge, only in the coordinate that crossed it,
		// and the drawn direction is kept.
		g.drawLine(150, 10, 50, 10);
		g.drawLine(10, 150, 60, 50);
		Vector el = elements(g.getContents().getRoot());
		assertEquals(2, el.size());
		assertArrayEquals(new int[] {100, 10, 50, 10}, ((MG_Line) el.get(0)).getCoord());
		assertArrayEquals(new int[] {10, 100, 60, 50}, ((MG_Line) el.get(1)).getCoord());
	}

	@Test
	public void aPolygonLeavesTheCallersPointsAsTheyAre() {
		MatrixGraphics g = newGraphics(new Rectangle(0, 0, 100, 100));
		g.translate(10, 0);
		int[] xs = {0, 10, 5};
		int[] ys = {0, 0, 5};
		// The translation is applied to the points as recorded, while the caller's xs stays 0, 10,
		// 5 for the second call.
		g.fillPolygon(xs, ys, 3);
		g.drawPolygon(xs, ys, 3);
		Vector el = elements(g.getContents().getRoot());
		assertArrayEquals(new int[] {10, 20, 15}, ((MG_Polygon) el.get(0)).getPoints()[0]);
		assertArrayEquals(new int[] {10, 20, 15}, ((MG_Polygon) el.get(1)).getPoints()[0]);
		assertArrayEquals(new int[] {0, 10, 5}, xs);
	}

	@Test
	public void theNextStepStartsWithoutTheOffsetAndClipOfTheLast() {
		MatrixGraphics g = newGraphics(new Rectangle(0, 0, 100, 100));
		g.translate(5, 5);
		g.clipRect(0, 0, 10, 10);
		// nextStep drops the (5,5) translation and the 10-by-10 clip, so the line is recorded as
		// given.
		g.nextStep();
		g.setId(new int[] {1, 1, -1});
		g.drawLine(20, 20, 30, 30);
		Vector el = elements((MG_Group) g.getContents().getRoot().getGroups().nextElement());
		assertArrayEquals(new int[] {20, 20, 30, 30}, ((MG_Line) el.get(0)).getCoord());
	}

	@Test
	public void aGroupIsFoundBesideASiblingWhoseIdIsItsPrefix() {
		MatrixGraphics g = newGraphics(new Rectangle(0, 0, 100, 100));
		for (int step = 0; step < 2; step++) {
			if (step > 0) g.nextStep();
			// Draws ids 1 and then 10 (1+9), in two steps, so the group for 10 sits beside a
			// sibling whose id is its prefix.
			for (int id = 1; id <= 10; id += 9) {
				g.create();
				g.setId(new int[] {id, id, -1});
				g.drawLine(0, 0, id, id);
				g.dispose();
			}
		}
		Vector groups = new Vector();
		for (Enumeration en = g.getContents().getRoot().getGroups(); en.hasMoreElements();)
			groups.addElement(en.nextElement());
		assertEquals(2, groups.size());
		// Step 1 reached the second group's line rather than being matched to the group with id 1.
		assertTrue(((MG_Element) elements((MG_Group) groups.get(1)).get(0)).hasStep(1));
	}

	@Test
	public void aGroupWithoutIdsIsPassedOverBySearchByFdtId() {
		MG_Group root = new MG_Group();
		MG_Group child = root.addGroup();
		child.setId(new String[] {";1", "5"});
		child.add(new MG_Line(0, 0, 1, 1, Color.black), 0);
		// The root has no id set; the search must pass over it and still return the child.
		assertEquals(child, root.getGroupByFdtId("5", ";2", 0));
	}

	@Test
	public void svgMarksTheLongArcOfANegativeSpan() throws Exception {
		// A circle of radius 50 starting at angle 0 begins at (100,50); a span of 270 degrees is
		// more than 180, so the large-arc flag is 1.
		String arc = svg(new MG_Arc(0, 0, 100, 100, 0, -270, Color.black, null), false);
		assertTrue(arc.startsWith("<path d=\"M100.0,50.0 A50.0,50.0 0 1,1 "));
	}

	@Test
	public void panelAnimationsReachThePastLastStepAndGoBackWithoutAFromValue() {
		// SVGUtil is built with the 1.0s and 0.5s timings seen in the output below and with panel
		// mode on, where animations wait to be started and carry ids.
		SVGUtil util = new SVGUtil(1f, 0.5f, 1, true);
		assertTrue(util.animate("x", 2, "0", "5").contains("id=\"anim2\""));
		// With a null from value, the backward animation (animb) uses the to value at both ends.
		assertTrue(util.animate("x", 0, null, "5").contains("from=\"5\" to=\"5\" begin=\"indefinite\" id=\"animb0\""));
	}

	private static String svg(MG_Element element, boolean panel) throws Exception {
		StringWriter out = new StringWriter();
		element.toSVG(out, new SVGUtil(1f, 0.5f, 1, panel));
		return out.toString();
	}

	@Test
	public void svgAnimatesTheMovedRectangleAndTheChangedString() throws Exception {
		Vector el = recordedElements();
		String rect = svg((MG_Element) el.get(1), false);
		// The rectangle is not filled, so fill is none; its step 1 move becomes an x animation
		// from 10 to 110.
		assertTrue(rect.startsWith("<rect x=\"10\" y=\"30\" width=\"40\" height=\"20\" stroke=\"rgb(0,0,0)\" fill=\"none\">"));
		assertTrue(rect.contains("<animate attributeName=\"x\" fill=\"freeze\" dur=\"1.0s\" from=\"10\" to=\"110\" begin=\"0.5s\"/>"));
		assertTrue(rect.endsWith("</rect>\n"));
		// Panel mode replaces the 0.5s begin with indefinite and adds the id anim0.
		assertTrue(svg((MG_Element) el.get(1), true).contains("from=\"10\" to=\"110\" begin=\"indefinite\" id=\"anim0\""));

		String text = svg((MG_Element) el.get(9), false);
		assertTrue(text.startsWith("<text x=\"10\" y=\"220\""));
		// Each step's string gets its own tspan: step 0 shows and hides at 0.5s, step 1 starts
		// hidden and appears. &, < and > become entities, while %, _ and | stay as they are.
		assertTrue(text.contains("<tspan>R&amp;D 50% a_b&lt;c&gt;|d<animate attributeName=\"display\" fill=\"freeze\" dur=\"1.0s\" from=\"inline\" to=\"none\" begin=\"0.5s\"/></tspan>"));
		assertTrue(text.contains("<tspan display=\"none\">x&lt;y<animate attributeName=\"display\" fill=\"freeze\" dur=\"1.0s\" from=\"none\" to=\"inline\" begin=\"0.5s\"/></tspan>"));
		assertTrue(svg((MG_Element) el.get(9), true).contains("from=\"inline\" to=\"none\" begin=\"indefinite\" id=\"anim0\""));
	}
}
