/*
 * Loads one XML configuration through each source MatrixConfiguration accepts: file path, URL,
 * input stream and jar. The resulting ConfItem tree is checked by the type codes of each item's
 * children. The sources are static, so each test sets one before parsing and resetSources clears
 * all four afterwards. The initialization section calls record() by reflection, and the recorded
 * string shows that every argument kind was built and passed. Further tests cover printTree
 * output, the dropping of a failing element with its subtree, and the exception raised when no
 * source can be read.
 */
package matrix.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MatrixConfigurationTest {

	/** The anchor of the test's menus. */
	public static class Anchor {
		/**
		 * The public field that the menu item's field element names.
		 */
		public String label;
	}

	/** What the initialization call was given. */
	static String recorded;

	/**
	 * Target of the initialization call. Its arguments are a string, an int, a boolean, a char, a
	 * Point built by a constructor element and the result of String.valueOf(7), joined here into
	 * recorded.
	 */
	public static void record(String s, int i, boolean b, char c, Point p, String nested) {
		recorded = s + " " + i + " " + b + " " + c + " " + p.x + "," + p.y + " " + nested;
	}

	private static final String TEST = "matrix.util.configuration.MatrixConfigurationTest";

	/**
	 * Uses each element kind once: a menubar and a popupmenu anchored on Anchor, a menuitem with
	 * every attribute, a separator, a structure with two visualizations, an empty
	 * picked-visualizations and an initialization call whose arguments nest a constructor and a
	 * method.
	 */
	private static final String XML = "<?xml version=\"1.0\"?>\n"
		+ "<configuration>\n"
		+ " <menubar class=\"" + TEST + "$Anchor\">\n"
		+ "  <menu name=\"File\">\n"
		+ "   <menuitem name=\"Open\" disabled=\"true\" type=\"check\" checked=\"true\" accesskey=\"VK_O\" group=\"files\">\n"
		+ "    <method name=\"open\"/>\n"
		+ "    <method class=\"" + TEST + "\" name=\"record\"/>\n"
		+ "    <field name=\"label\"/>\n"
		+ "    <checked><method name=\"isOpen\"/></checked>\n"
		+ "   </menuitem>\n"
		+ "   <menuseparator/>\n"
		+ "  </menu>\n"
		+ " </menubar>\n"
		+ " <popupmenu class=\"" + TEST + "$Anchor\"><menu name=\"Edit\"/></popupmenu>\n"
		+ " <visualizations>\n"
		+ "  <structure class=\"java.lang.String\">\n"
		+ "   <visualization name=\"plain\" class=\"java.lang.Object\"/>\n"
		+ "   <visualization name=\"list\" class=\"java.util.Vector\"/>\n"
		+ "  </structure>\n"
		+ " </visualizations>\n"
		+ " <picked-visualizations/>\n"
		+ " <initialization>\n"
		+ "  <method class=\"" + TEST + "\" name=\"record\">\n"
		+ "   <string value=\"s\"/><int value=\"3\"/><boolean value=\"true\"/><char value=\"c\"/>\n"
		+ "   <constructor class=\"java.awt.Point\"><int value=\"1\"/><int value=\"2\"/></constructor>\n"
		+ "   <method class=\"java.lang.String\" name=\"valueOf\"><int value=\"7\"/></method>\n"
		+ "  </method>\n"
		+ " </initialization>\n"
		+ "</configuration>\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * recorded is static, so it is cleared first; otherwise a value left by an earlier test could
	 * satisfy assertLoaded.
	 */
	@Before
	public void clearRecord() {
		recorded = null;
	}

	/**
	 * All four sources live in static state on MatrixConfiguration, so every one is cleared to
	 * keep a test's source out of the next test.
	 */
	@After
	public void resetSources() {
		MatrixConfiguration.setConfPath(null);
		MatrixConfiguration.setUrl(null);
		MatrixConfiguration.setInputStream(null);
		MatrixConfiguration.setJarFile(null);
	}

	private File writeXml() throws Exception {
		File file = folder.newFile("conf.xml");
		Files.write(file.toPath(), XML.getBytes("UTF-8"));
		return file;
	}

	/**
	 * parse reads from whichever source was set, and getConfiguration then returns the root it
	 * built.
	 */
	private static ConfItem load() {
		MatrixConfiguration.getInstance().parse();
		return MatrixConfiguration.getConfiguration();
	}

	/** The type codes of the item's children. */
	private static String types(ConfItem item) {
		String res = "";
		for (int i = 0; i < item.getChildCount(); i++)
			res += (i > 0 ? " " : "") + item.getChild(i).getItemType();
		return res;
	}

	private static void assertLoaded(ConfItem root) {
		assertEquals(0, root.getItemType());
		// In document order, menubar, popupmenu, visualizations, picked-visualizations and
		// initialization carry the codes 1, 14, 16, 19 and 15.
		assertEquals("1 14 16 19 15", types(root));
		// Set only if the initialization call ran with all six arguments built.
		assertEquals("s 3 true c 1,2 7", recorded);
	}

	@Test
	public void loadsEveryElementFromAFile() throws Exception {
		MatrixConfiguration.setConfPath(writeXml().getPath());
		ConfItem root = load();
		assertLoaded(root);
		ConfItem menu = root.getChild(0).getChild(0);
		// The File menu holds the menuitem (3) and the separator (5).
		assertEquals("3 5", types(menu));
		ConfItem item = menu.getChild(0);
		// The menuitem holds two methods (9), the field (6) and the checked element (4), which in
		// turn holds its own method.
		assertEquals("9 9 6 4", types(item));
		assertEquals("9", types(item.getChild(3)));
		// accesskey "VK_O" is stored as the int value of KeyEvent.VK_O, and global=true appears
		// although the XML sets no global attribute.
		assertTrue(item.toString().contains("accesskey=" + KeyEvent.VK_O));
		assertTrue(item.toString().contains("global=true"));
		// The popupmenu holds one menu (2), visualizations holds one structure (17) with two
		// visualizations (18), and initialization holds one method (9).
		assertEquals("2", types(root.getChild(1)));
		assertEquals("17", types(root.getChild(2)));
		assertEquals("18 18", types(root.getChild(2).getChild(0)));
		assertEquals("9", types(root.getChild(4)));
	}

	@Test
	public void printTreePrintsEachItemWithItsValues() throws Exception {
		MatrixConfiguration.setConfPath(writeXml().getPath());
		ConfItem root = load();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			MatrixConfiguration.getInstance().printTree(root);
		} finally {
			System.setOut(out);
		}
		String tree = printed.toString();
		assertTrue(tree.startsWith("configuration"));
		// Each nesting level indents by three spaces, and the menubar's class is printed as its
		// anchor.
		assertTrue(tree.contains("\n   menubar anchor=" + TEST + "$Anchor"));
		assertTrue(tree.contains("\n      menu name=File"));
		// The field takes its class from the menubar's anchor, since the XML names none on the
		// field itself.
		assertTrue(tree.contains("field name=label class=" + TEST + "$Anchor"));
		assertTrue(tree.contains("visualization name=list class=java.util.Vector"));
		assertTrue(tree.trim().endsWith("/configuration"));
	}

	@Test
	public void loadsFromAJar() throws Exception {
		File jar = folder.newFile("conf.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		// The XML is stored under the entry name matrixconf.xml; the jar source is expected to
		// read that entry.
		out.putNextEntry(new ZipEntry("matrixconf.xml"));
		out.write(XML.getBytes("UTF-8"));
		out.close();
		MatrixConfiguration.setJarFile(jar.getPath());
		assertLoaded(load());
	}

	@Test
	public void loadsFromAUrl() throws Exception {
		MatrixConfiguration.setUrl(writeXml().toURI().toString());
		assertLoaded(load());
	}

	@Test
	public void loadsFromAStream() throws Exception {
		MatrixConfiguration.setInputStream(new ByteArrayInputStream(XML.getBytes("UTF-8")));
		assertLoaded(load());
	}

	@Test
	public void anElementThatFailsIsDroppedWithItsChildrenAndTheRestLoads() throws Exception {
		// The opening tag of the initialization call, used both to build a failing call and to cut
		// the working call out of XML.
		String call = "  <method class=\"" + TEST + "\" name=\"record\">\n";
		// Two elements are built to fail: a field naming nothing on Anchor, and a Point
		// constructor given a string, for which Point has no constructor.
		String xml = "<configuration>\n"
			+ " <menubar class=\"" + TEST + "$Anchor\"><menu name=\"File\"><menuitem name=\"Open\">\n"
			+ "  <field name=\"missing\"><int value=\"1\"/></field>\n"
			+ "  <method name=\"open\"/>\n"
			+ " </menuitem></menu></menubar>\n"
			+ " <initialization>\n"
			+ call + "   <constructor class=\"java.awt.Point\"><string value=\"x\"/></constructor>\n  </method>\n"
			+ XML.substring(XML.indexOf(call), XML.indexOf(" </initialization>"))
			+ " </initialization>\n"
			+ "</configuration>\n";
		MatrixConfiguration.setInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		ConfItem root = load();
		// Only the menubar (1) and initialization (15) sections are in this XML, and both survive.
		assertEquals("1 15", types(root));
		// The menuitem keeps only its method; the bad field is gone together with its int child.
		assertEquals("9", types(root.getChild(0).getChild(0).getChild(0)));
		// Two method items stay under initialization, and recorded shows that the copied call ran
		// with all its arguments.
		assertEquals("9 9", types(root.getChild(1)));
		assertEquals("s 3 true c 1,2 7", recorded);
	}

	@Test(expected = MatrixConfigurationException.class)
	public void noSourceRaises() throws Exception {
		// The jar path names a file that was never created, so parse must raise instead of
		// returning an empty tree.
		MatrixConfiguration.setJarFile(new File(folder.getRoot(), "none.jar").getPath());
		load();
	}
}
