/*
 * Loads the program's XML configuration once and turns it into a tree of typed ConfItem objects,
 * reached through a lazily created singleton whose constructor parses. Sources are tried in a
 * fixed order: a named file, a default file, a URL, a supplied InputStream, then an entry inside a
 * jar. The first source that parses ends the search. As a SAX handler, each recognised start tag
 * pushes an item onto a stack, and the matching end tag pops it, checks its type code and attaches
 * it to the item below. Some end tags also hand finished menus and visualizations to shared
 * factories or run an initialization at once. The static setters only affect a parse that runs
 * after them, so they must be called before the first getInstance.
 */
package matrix.util.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import matrix.uitools.MenuFactory;
import matrix.util.Note;
import matrix.visual.RepresentationFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MatrixConfiguration
	extends DefaultHandler
	{

	/**
	 * The singleton instance of this class.
	 */
	static private MatrixConfiguration theInstance = null;

	/**
	 * The filename of the configuration file.
	 */
	static private String confFile = null;
	
	/**
	 * The URL where the configuration file can be downloaded
	 */
	static private String url = null;
	
	/**
	 * The code base URL used to locate the jar file
	 */
	static private String codebaseURL = null;
	
	/**
	 * Read only when parse builds its parser factory, so changing it after that parse has no
	 * effect on the configuration already loaded.
	 */
	static private boolean validatingParser = false;	// turns validation on or off

	/**
	 * The root item of the parsed configuration.
	 */
	static private ConfItem configuration = null;

	/**
	 * Name of the jar file the configuration file is placed in
	 */
	static private String jarFile = null;
	
	/**
	 * The input stream
	 */
	
	static private InputStream in = null;
	

	/**
	 * A relative name, so File resolves it against the process working directory; it is tried when
	 * no confFile is set or the named one is unusable.
	 */
	static private final String DEFAULT = "matrixconf.xml";
	/**
	 * Used when jarFile is unset, both as the suffix appended to codebaseURL and as a local path
	 * for the jar.
	 */
	static private final String JARFILE = "matrix.jar";
	/**
	 * The entry name looked up inside the jar, independent of confFile, so a renamed configuration
	 * file is not picked up from a jar.
	 */
	static private final String JARCONFFILE = "matrixconf.xml";
	
	/**
	 * Holds the currently open elements; while a configuration is parsed its root item sits at the
	 * bottom and every end handler pops the top item.
	 */
	private ConfStack stack = new ConfStack(this);
	/**
	 * Set by menubar and popupmenu start tags and never cleared, so a field without a class
	 * attribute resolves against the most recent one even after it has closed; before any such tag
	 * it is null and such a field fails.
	 */
	private Class currentAnchor = null;

	/**
	 * The first call parses; later calls return the same instance without reparsing, even if the
	 * static setters were changed in between.
	 */
	public static MatrixConfiguration getInstance() 
		{
		if(theInstance == null) theInstance = new MatrixConfiguration ();
		return theInstance;
		}
	
	/**
	 * Like the other static setters, it is read only by a parse that starts afterwards.
	 */
	public static void setConfPath(String confPath)
		{
		confFile = confPath;
		}
		
	public static String getConfPath()
		{
		return confFile;
		}
	
	public static void setUrl(String urlPath)
		{
		url = urlPath;
		}
		
	public static String getUrl()
		{
		return url;
		}
	
	public static void setJarFile(String jar)
		{
		jarFile = jar;
		}
	
	public static String getJarFile()
		{
		return jarFile;
		}
	
	/**
	 * Concatenated with the jar name without a separator, so a base B must end in '/': parse then
	 * builds "jar:" + B + "matrix.jar!/".
	 */
	public static void setCodebaseURL(String codebase) {
		codebaseURL = codebase;
	}
	
	public static String getCodebaseURL() {
		return codebaseURL;
	}
	
	public static InputStream getInputStream()
		{
		return in;
		}
		
	/**
	 * The stream is tried only when the file and URL sources are absent or failed to parse.
	 */
	public static void setInputStream(InputStream is)
		{
		in = is;
		}
	
	public static void setValidatingParser(boolean b)
		{
		validatingParser = b;
		}
		
	public static boolean getValidatingParser()
		{
		return validatingParser;
		}
	
	/**
	 * Null until a configuration end tag has been processed; a later successful parse replaces it.
	 */
	public static ConfItem getConfiguration()
		{
		return configuration;
		}
	
	/**
	 * If every source fails, the constructor throws before theInstance is assigned, so the next
	 * getInstance call tries the whole search again.
	 */
	private MatrixConfiguration() {
		parse();
	}
	
	/**
	 * A source that exists but fails to parse is logged and the search moves on; the file and URL
	 * attempts share one try, so a file that fails to parse skips the URL and goes straight to the
	 * InputStream. Each parse starts through startDocument, which wipes what an earlier source
	 * built.
	 */
	public void parse() {
		Note.out(this, "Starting parsing");
		File confXml;
		// Retrieve parser and validation flag
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(getValidatingParser());
		try {
			// Turns off expansion of external general entities where the parser supports the
			// feature; a parser that rejects it is used as it is.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser; continue without it
		}
		SAXParser saxParser = null;
		try {
			saxParser = factory.newSAXParser();
		} catch (Exception e) {
			// Without a parser no source can be read, so this stops at once instead of falling
			// through to the final error.
			throw new MatrixConfigurationException("Could not create SAX Parser; cannot read configuration.");
		}

		// Trying to open specified configuration file or default
		// file
		confXml = null;
		// A path that is missing, is a directory, or cannot be checked under the security manager
		// falls back to the default file.
		if (confFile != null) {
			try {
				confXml = new File(confFile);
				if (!confXml.exists() || !confXml.isFile()) {
					Note.out(this, "Configuration file not found, trying default.");
					confXml = null;
				}
			} catch (SecurityException e1) {
				Note.out(this, "Could not open configuration file, trying default.");
				confXml = null;
			}
		}
		// if no config file opened, try to open the default one
		if (confXml == null)
			try {
				confXml = new File(DEFAULT);
				if (!confXml.exists() || !confXml.isFile()) {
					Note.out(this, "Default configuration file not found.");
					confXml = null;
				}
			} catch (SecurityException e1) {
				Note.out(this, "Could not open default configuration file.");
				confXml = null;
			}
		
		// Parsing
		// try parsing the file
		try {
			if (confXml != null) {
				Note.out(this, "Parsing...");
				// A successful parse returns at once, so none of the later sources are read.
				saxParser.parse(confXml, this);
				Note.out(this, "Ended parsing");
				return;
			} else {
				// no configuration file found, try to open from URL
				if (url != null) {
					Note.out(this, "Parsing URL...");
					// The URL string is passed to the parser as a system identifier and is tried
					// only when neither file was usable.
					saxParser.parse(url, this);
					Note.out(this, "Ended parsing");
					return;
				}
			}
		} catch (SAXException e) {
			Note.out(this, "Error occurred when trying to parse configuration file.");
			e.printStackTrace();
		} catch (IOException e) {
			Note.out(this, "Could not parse configuration file.");
			e.printStackTrace();
		}

		// no configuration file found, try to open from InputStream
		if (in != null) {
			Note.out(this, "Using InputStream");
			try {
				saxParser.parse(in, this);
				return;
			} catch (SAXException e) {
				Note.out(this, "Error occurred when trying to parse configuration file.");
				e.printStackTrace();
			} catch (IOException e) {
				Note.out(this, "Could not parse configuration file.");
				e.printStackTrace();
			} 
		}

		// no configuration file found, try to open in jar file
		try {
			Note.out(this, "Trying jar");
			if(codebaseURL != null) {
				// With jarFile unset and a base B this gives "jar:" + B + "matrix.jar!/", pointing
				// at the root of that archive.
				String url = "jar:" + codebaseURL + (jarFile == null ? JARFILE:jarFile) + "!/";
				Note.out(this, "Reading configuration file from " + url);
				JarURLConnection conn = (JarURLConnection)(new URL(url)).openConnection();
				JarFile jar = conn.getJarFile();
				// getEntry gives null when the archive has no such entry; the next line then
				// throws and the catch below ends in the final error.
				ZipEntry entry = jar.getEntry(JARCONFFILE);
				saxParser.parse(jar.getInputStream(entry), this);
				return;
			} else {
				// The local jar path is relative to the working directory; the finally block
				// closes the archive whether or not parsing succeeds.
				JarFile jar = new JarFile(jarFile == null ? JARFILE : jarFile);
				try {
					Note.out(this, "Reading configuration file from " + (jarFile == null ? JARFILE : jarFile));
					ZipEntry entry = jar.getEntry(JARCONFFILE);
					saxParser.parse(jar.getInputStream(entry), this);
					return;
				} finally {
					jar.close();
				}
			}
		} catch (Exception e) {
			// Any failure in the jar attempt, including a missing archive or entry, is printed and
			// leads to the exception that aborts configuration.
			e.printStackTrace();
		}

		// no configuration file has been found, abort
		throw new MatrixConfigurationException("Could not configure Matrix");
	}

	/**
	 * Each source is parsed from an empty stack and with empty factories, so what a source that
	 * failed partway left behind is dropped.
	 */
	public void startDocument() {
		stack.clear();
		MenuFactory.getInstance().clear();
		RepresentationFactory.getInstance().clear();
	}

	/**
	 * Unknown element names are ignored. A MatrixConfigurationException from a handler is
	 * logged, and an item of no known type is pushed in place of the element, so its children
	 * attach to it and the matching end tag pops it and drops it as unbalanced. Other runtime
	 * exceptions escape, such as NumberFormatException from int.
	 */
	public void startElement(String namespaceURI,
		String localName,
		String qName,
		Attributes atts) throws SAXException {
		
		try{
			// Matching uses the qualified name exactly, so a prefixed tag such as x:menu is
			// treated as unknown and pushes nothing.
			if(qName.equals("configuration"))
				startConfiguration();
			else if(qName.equals("menubar"))
				startMenuBar(atts);
			else if(qName.equals("menu"))
				startMenu(atts);
			else if(qName.equals("menuitem"))
				startMenuItem(atts);
			else if(qName.equals("checked"))
				startChecked();
			else if(qName.equals("menuseparator"))
				startMenuSeparator();
			else if(qName.equals("field"))
				startField(atts);
			else if(qName.equals("constructor"))
				startConstructor(atts);
			else if(qName.equals("method"))
				startMethod(atts);
			else if(qName.equals("int"))
				startInt(atts);
			else if(qName.equals("string"))
				startString(atts);
			else if(qName.equals("boolean"))
				startBoolean(atts);
			else if(qName.equals("char"))
				startChar(atts);
			else if(qName.equals("popupmenu"))
				startPopupMenu(atts);
			else if(qName.equals("initialization"))
				startInitialization();
			else if(qName.equals("visualizations"))
				startVisualizations();
			else if(qName.equals("structure"))
				startStructure(atts);
			else if(qName.equals("visualization"))
				startVisualization(atts);
			else if(qName.equals("picked-visualizations"))
				startPickedVisualizations();
			} catch (MatrixConfigurationException e) {
				Note.out(this, "Exception caught while opening element " + qName);
				e.printStackTrace();
				stack.push(new ConfItem() {
					public int getItemType() {
						return -1;
					}
				});
			}
		}
	
	private void startConfiguration() {
		Configuration itm = new Configuration();
		stack.push(itm);
	}
	
	/**
	 * The class name is read from the first attribute by position, not by name, so attribute order
	 * in the XML matters.
	 */
	private void startMenuBar(Attributes alist) {
		String className = alist.getValue(0);
		Class cl = null;
		try{
			cl =  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new MatrixConfigurationException("unable to create anchor "+className+" for MenuBar");
		}
		// Remembered so that field elements inside this menubar default to this class.
		currentAnchor = cl;
		CMenuBar itm = new CMenuBar(cl);
		stack.push(itm);
	}
	
	private void startMenu(Attributes alist) {
		String name = alist.getValue(0);
		CMenu menu = new CMenu(name);
		stack.push(menu);
	}
	
	/**
	 * Attributes are matched by name in any order; unknown ones are ignored, and disabled and
	 * checked are true only for a case-insensitive "true", anything else giving false.
	 */
	private void startMenuItem(Attributes alist) {
		CMenuItem item = new CMenuItem();
		for(int i=0;i < alist.getLength(); i++){
			String attQName = alist.getQName(i);
			String attValue = alist.getValue(i);
			if(attQName.equals("name"))
				item.setName(attValue);
			else if(attQName.equals("disabled")) {
				if(attValue.toLowerCase().equals("true"))
					item.setDisabled(true);
				else item.setDisabled(false);
			} else if(attQName.equals("type"))
				item.setType(attValue);
			else if(attQName.equals("checked")) {
				if(attValue.toLowerCase().equals("true"))
					item.setChecked(true);
				else item.setChecked(false);
			} else if(attQName.equals("accesskey")) {
				Field f = null;
				Class cl = null;
				try{
					// The accesskey value names a public static KeyEvent constant, e.g. "VK_S",
					// read with getInt(null); an unknown name is logged and the item is still
					// pushed without a key.
					cl = Class.forName("java.awt.event.KeyEvent");
					f = cl.getField(attValue);
					item.setAccessKey(f.getInt(null));
				} catch (Exception e) {
					e.printStackTrace();
					Note.out(this,"Could not create access key " + attValue);
				}
			}
			else if(attQName.equals("group"))
				item.setGroup(attValue);
		}
		stack.push(item);
	}
	
	private void startChecked() {
		CChecked item = new CChecked();
		stack.push(item);
	}
	
	private void startMenuSeparator() {
		CMenuSeparator item = new CMenuSeparator();
		stack.push(item);
	}
	
	/**
	 * A class attribute overrides currentAnchor for this field only; getField finds public fields,
	 * inherited ones included.
	 */
	private void startField(Attributes alist) {
		CField item = new CField();
		Field anchor = null;
		Class cl = currentAnchor;
		String name = null;
		for(int i=0; i<alist.getLength(); i++) {
			String name_i = alist.getQName(i);
			String value_i = alist.getValue(i);
			if(name_i.equals("name")) name = value_i;
			else if(name_i.equals("class"))
				try{
					cl = Class.forName(value_i);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					throw new MatrixConfigurationException("Could not initalize static anchor for field");
				}
		}
		try{
			// A missing name attribute or a null anchor class also fails here, and the catch turns
			// that into a MatrixConfigurationException, so a placeholder is pushed.
			anchor = cl.getField(name);
			item.setField(anchor);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MatrixConfigurationException("Could not create required field"+name);
		}
		stack.push(item);
	}
	
	private void startConstructor(Attributes alist) {
		String className = alist.getValue(0);
		Class cl = null;
		try{
			cl = Class.forName(className); 
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new MatrixConfigurationException("Class to be instantiated not found");
		}
		CConstructor con = new CConstructor(cl);
		stack.push(con);
	}
	
	/**
	 * Without a class attribute cl stays null and the two-argument CMethod constructor is used;
	 * the three-argument form with true is chosen only when a class is named.
	 */
	private void startMethod(Attributes alist) {
		String methodName = null;
		String className = null;
		for(int i=0; i<alist.getLength(); i++) {
			String attQName = alist.getQName(i);
			if(attQName.equals("name")) methodName = alist.getValue(i);
			else if(attQName.equals("class")) className = alist.getValue(i);
		}
		Class cl = null;
		if(className != null)
			try{
				cl = Class.forName(className);
			} catch(ClassNotFoundException e) {
				e.printStackTrace();
				throw new MatrixConfigurationException("Class not found");
			}
		CMethod met;
		if(className != null)
			met = new CMethod(cl, methodName, true);
		else met = new CMethod(cl, methodName);
		stack.push(met);
	}
	
	private void startInt(Attributes alist) {
		String intVal = alist.getValue(0);
		// For value "42" this pushes CInt(42); a value outside int range or not a number throws
		// NumberFormatException, which is not caught by startElement.
		CInt item = new CInt(Integer.parseInt(intVal));
		stack.push(item);
	}
	
	private void startString(Attributes alist) {
		String stringVal = alist.getValue(0);
		CString item = new CString(stringVal);
		stack.push(item);
	}
	
	private void startBoolean(Attributes alist) {
		String booleanVal = alist.getValue(0);
		CBoolean item = null;
		// Case-insensitive: "TRUE" and "True" give true, any other text gives false.
		if(booleanVal.toLowerCase().equals("true"))
			item = new CBoolean(true);
		else item = new CBoolean(false);
		stack.push(item);
	}
	
	private void startChar(Attributes alist) {
		String charVal = alist.getValue(0);
		// Only the first character is kept, so "abc" gives 'a'; an empty value throws
		// StringIndexOutOfBoundsException.
		CChar item = new CChar(charVal.charAt(0));
		stack.push(item);
	}

	private void startPopupMenu(Attributes alist) {
		String className = alist.getValue(0);
		Class cl = null;
		try{
			cl = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new MatrixConfigurationException("Could not find class " + className);
		}
		// Like a menubar, a popupmenu becomes the default class for later field elements.
		currentAnchor = cl;
		CPopupMenu item = new CPopupMenu(cl);
		stack.push(item);
	}
	
	private void startInitialization() {
		CInitialization item = new CInitialization();
		stack.push(item);
	}
	
	private void startVisualizations() {
		CVisualizations item = new CVisualizations();
		stack.push(item);
	}
	
	private void startStructure(Attributes alist) {
		String name = alist.getValue(0);
		Class cl = null;
		CStructure item = null;
		try{
			cl = Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new MatrixConfigurationException("No class " + name + " found");
		}
		item = new CStructure(cl);
		stack.push(item);
	}
	
	/**
	 * Attributes are matched by name, so name and class may appear in either order.
	 */
	private void startVisualization(Attributes alist) {
		String name_alloc = null;
		String className = null;
		for(int i=0;i<alist.getLength(); i++) {
			String value_i = alist.getQName(i);
			if(value_i.equals("name")) name_alloc = alist.getValue(i);
			else if(value_i.equals("class")) className = alist.getValue(i);
		}
		Class cl = null;
		try{
			cl = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new MatrixConfigurationException("Could not find class " + className);
		}
		CVisualization item = new CVisualization(name_alloc, cl);
		stack.push(item);
	}
	
	private void startPickedVisualizations() {
		CPickedVisualizations item = new CPickedVisualizations();
		stack.push(item);
	}

	/**
	 * Unknown names pop nothing, which keeps the stack aligned with startElement, where unknown
	 * names push nothing.
	 */
	public void endElement(String uri,
		String localName,
		String qName)
		throws SAXException	{

		try{
			if(qName.equals("configuration"))
				endConfiguration();
			else if(qName.equals("menubar"))
				endMenuBar();
			else if(qName.equals("menu"))
				endMenu();
			else if(qName.equals("menuitem"))
				endMenuItem();
			else if(qName.equals("checked"))
				endChecked();
			else if(qName.equals("menuseparator"))
				endMenuSeparator();
			else if(qName.equals("field"))
				endField();
			else if(qName.equals("constructor"))
				endConstructor();
			else if(qName.equals("method"))
				endMethod();
			else if(qName.equals("int"))
				endInt();
			else if(qName.equals("string"))
				endString();
			else if(qName.equals("boolean"))
				endBoolean();
			else if(qName.equals("char"))
				endChar();
			else if(qName.equals("popupmenu"))
				endPopupMenu();
			else if(qName.equals("initialization"))
				endInitialization();
			else if(qName.equals("visualizations"))
				endVisualizations();
			else if(qName.equals("structure"))
				endStructure();
			else if(qName.equals("visualization"))
				endVisualization();
			else if(qName.equals("picked-visualizations"))
				endPickedVisualizations();
			} catch (MatrixConfigurationException e) {
				// Only the item that startElement pushed for a failed start tag has a type that its
				// end tag does not expect, so dropping it here leaves the stack aligned.
				Note.out(this, "Exception caught while closing element " + qName);
				e.printStackTrace();
			}
	}
	
	/**
	 * The root has no parent to attach to; it is stored as the result and, when the document is
	 * balanced, leaves the stack empty.
	 */
	private void endConfiguration() {
		ConfItem item = stack.pop();
		if(item.getItemType() != 0) 
			unbalancedStack(item.getItemType(), 0);
		configuration = item;
	}
	
	private void endMenuBar() {
		ConfItem item = stack.pop();
		if(item.getItemType() != 1)
			unbalancedStack(item.getItemType(), 1);
		// If a menubar has no enclosing element, lastElement throws NoSuchElementException, which
		// escapes the handler.
		stack.peek().addChild(item);
		// add the menubar to the menuFactory
		MenuFactory.getInstance().addMenuBar((CMenuBar)item);
	}
	
	private void endMenu() {
		endCommonElement(2);
	}
	
	private void endMenuItem() {
		endCommonElement(3);
	}
	
	private void endChecked() {
		endCommonElement(4);
	}
	
	private void endMenuSeparator() {
		endCommonElement(5);
	}
	
	private void endField() {
		endCommonElement(6);
	}
	
	private void endConstructor() {
		endCommonElement(8);
	}
	
	private void endMethod(){
		ConfItem item = stack.pop();
		if(item.getItemType() != 9)
			unbalancedStack(item.getItemType(), 9);
		ConfItem parentItem = stack.peek();
		parentItem.addChild(item);
		// The cast is reached only when the parent reports type 3, the code a menuitem end tag
		// expects.
		if((((CMethod)item).isStatic()) && parentItem.getItemType() == 3) 
			((CMenuItem)parentItem).setGlobal(true);
	}
	
	private void endInt() {
		endCommonElement(10);
	}

	private void endString() {
		endCommonElement(11);
	}
	
	private void endBoolean() {
		endCommonElement(12);
	}
	
	private void endChar() {
		endCommonElement(13);
	}
	
	private void endPopupMenu() {
		ConfItem item = stack.pop();
		if(item.getItemType() != 14) unbalancedStack(item.getItemType(), 14);
		stack.peek().addChild(item);
		MenuFactory.getInstance().addPopupMenu((CPopupMenu)item);
	}
	
	/**
	 * Initialization runs as soon as its element closes, and only when it sits directly under the
	 * root, so it sees the menus and visualizations closed before it but not later ones.
	 */
	private void endInitialization() {
		ConfItem item = stack.pop();
		if(item.getItemType() != 15) unbalancedStack(item.getItemType(), 15);
		ConfItem parent = stack.peek();
		parent.addChild(item);
		// call the initialization 
		if(parent.getItemType() == 0)
			Initializator.getInstance().initialize((CInitialization)item, null);
	}
	
	private void endVisualizations() {
		ConfItem item = stack.pop();
		if(item.getItemType() != 16) 
			unbalancedStack(item.getItemType(), 16);
		stack.peek().addChild(item);
		// Visualizations are handed to the factory as each element closes, which is why
		// startDocument clears the factory before every source.
		RepresentationFactory.getInstance().addVisualizations((CVisualizations)item);
	}
	
	private void endStructure() {
		endCommonElement(17);
	}
	
	private void endVisualization() {
		endCommonElement(18);
	}
	
	private void endPickedVisualizations() {
		ConfItem item = stack.pop();
		if(item.getItemType() != 19) 
			unbalancedStack(item.getItemType(), 19);
		stack.peek().addChild(item);
		RepresentationFactory.getInstance().addPickedVisualizations((CPickedVisualizations)item);
	}
	
	
	/**
	 * Example: closing a menuitem pops the CMenuItem, expects code 3 and adds it to the enclosing
	 * menu; on a mismatch unbalancedStack throws before addChild, so the popped item is discarded.
	 */
	private void endCommonElement(int expectedType) {
		ConfItem item = stack.pop();
		if(item.getItemType() != expectedType)
			unbalancedStack(item.getItemType(), expectedType);
		stack.peek().addChild(item);
	}
	
	public void printTree(ConfItem root) {
		printTree(root, 0);
	}
	
	/**
	 * Indents three spaces per level and prints a closing "/" line only for items with children,
	 * e.g. a menu holding one item prints the menu, the indented item, then "/" plus the menu.
	 */
	private void printTree(ConfItem item, int level) {
		String indent = "";
		for(int k=0;k<level;k++) indent = indent + "   ";
		System.out.println(indent+item.toString());
		for(int i=0;i<item.getChildCount();i++)
			printTree(item.getChild(i), level+1);
		if(item.getChildCount()>0) System.out.println(indent + "/" +item.toString());
	}
	
	/**
	 * Always throws, so statements after a call in the end handlers run only when the type
	 * matched.
	 */
	private void unbalancedStack(int found, int expect) {
		throw new MatrixConfigurationException("Stack error: type "+found+" item popped from stack. "+
		"Should have been " + "type "+expect);
	}
	
	/**
	 * The top of the stack is the last Vector element; pop on an empty stack throws
	 * ArrayIndexOutOfBoundsException and peek throws NoSuchElementException.
	 */
	static class ConfStack extends Vector {
		private final MatrixConfiguration outer;
	
		ConfStack(MatrixConfiguration out) {
			outer=out;
		}
	
		public ConfItem peek() {
			return (ConfItem)(lastElement());
		}
	
		public ConfItem pop() {
			return (ConfItem)(remove(size()-1));
		}
	
		public void push(ConfItem itm) {
			add(itm);
		}
	}
}
