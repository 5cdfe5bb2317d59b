/*
 * Collects the shapes recorded by MatrixGraphics into a tree of MG_Group objects, filing each
 * element under the current animation step, and keeps a running bounding box over all coordinates
 * added. setId chooses the group that receives new elements, from a path of ids joined by ';'.
 * Between levelDown or nextStep and the next setId, elements wait in a buffer and are written to
 * the chosen group once setId runs, while levelUp returns to the parent group. The font size of
 * the last text added is also kept.
 */
package matrix.util.export;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class MatrixGraphicsContents {

	private MG_Group root,curGroup; 
	private int xmin,ymin,xmax,ymax,fontsize;
	private double scale;
	private Vector fdtList = new Vector();
	private Vector buffer = new Vector();

	public MatrixGraphicsContents() {
		level = 0;
		scale = 1;
		fontsize = -1;
		// Sentinels for the bounding box; until something is added, getBounds gives x 10000 and
		// width -19999.
		xmin = 10000;
		xmax = -10000;
		ymin = 10000; 
		ymax = -10000;
		root = new MG_Group();
		root.setId(new String[] {"",""});
		curGroup = root;
		idOk = true;
	}

	public void addLine(int x1,int y1,int x2, int y2, Color color) {
		add(new MG_Line(x1,y1,x2,y2,color));
		// Example: a line from (5,3) to (2,8) added to an empty box sets x from 2 to 5 and y from
		// 3 to 8.
		xmax = max(x1,x2,xmax,true);
		xmin = max(x1,x2,xmin,false);
		ymax = max(y1,y2,ymax,true);
		ymin = max(y1,y2,ymin,false);
	}

	public void addArc(int x, int y, int width, int height, int startAngle, int arcAngle, Color color, Color fillColor) {
		add(new MG_Arc( x, y, width, height, startAngle, arcAngle, color, fillColor));
		xmax = max(x, x+width,xmax,true);
		xmin = max(x, x+width,xmin,false);
		ymax = max(y, y+height,ymax,true);
		ymin = max(y, y+height,ymin,false);
	}

	public void addOval(int x, int y, int width, int height, Color color, Color fillColor) {
		add(new MG_Oval(x,y,width,height,color,fillColor));
		xmax = max(x, x+width,xmax,true);
		xmin = Math.min(x,xmin);
		ymax = max(y, y+height,ymax,true);
		ymin = Math.min(y,ymin);
	}

	public void addText(String str, int x, int y, Color color, Font font, FontMetrics fontMetrics) {
		xmax = Math.max(x+fontMetrics.stringWidth(str),xmax);
		xmin = Math.min(x,xmin);  
		ymax = Math.max(y,ymax);
		ymin = Math.min(y-fontMetrics.getHeight(),ymin);
		fontsize = font.getSize();
		add(new MG_Text(str,x,y,color,font,fontMetrics));
	}

	public void addRect(int x, int y, int width, int height, int arcWidth, int arcHeight, Color color, Color fillColor) {
		// Filled rectangles are stored one pixel narrower and shorter: a 10 by 10 fill at (0,0)
		// becomes 9 by 9, and the box reaches only x 9.
		if(fillColor!=null) {
			width--;
			height--;
		}
		add(new MG_Rect(x,y,width,height,arcWidth, arcHeight, color, fillColor));
		xmax = max(x, x+width,xmax,true);
		xmin = max(x, x+width,xmin,false);
		ymax = max(y, y+height,ymax,true);
		ymin = max(y, y+height,ymin,false);
	}

	public void addPolygon(int[] xPoints, int[] yPoints, int nPoints, Color color, Color fillColor) {
		add(new MG_Polygon(xPoints, yPoints, color, fillColor));
		for(int i=0 ; i<nPoints ; i++) {
			xmax = Math.max(xPoints[i],xmax);
			xmin = Math.min(xPoints[i],xmin);
			ymax = Math.max(yPoints[i],ymax);
			ymin = Math.min(yPoints[i],ymin);
		}
	}

	private void add(MG_Element e) {
		// Without a valid id, elements wait in buffer until setId writes them out.
		if(idOk) curGroup.add(e,step);
		else buffer.addElement(e);
	}

	private int level;

	public void levelUp() {
		if(curGroup.equals(root)) return;
		curGroup = curGroup.getFather();
		level--;
		String[] ids = curGroup.getId();
		// Back in a group that has ids, cutId shortens the path in id to match that group.
		if(ids[0]!=null && ids[1]!=null && idOk) cutId();
	}

	public void levelDown() {
		level++;
		idOk = false;
	}

	public MG_Group getRoot() {
		return root;
	}

	public Rectangle getBounds() {
		return new Rectangle(xmin,ymin,xmax-xmin+1,ymax-ymin+1);
	}

	public void setScale(double d) {
		scale = d;
	}

	public double getScale() {
		return scale;
	}

	private String[] id = {"",""};

	/**
	 * id[0] grows by one ';'-separated segment per call within a step, e.g. "" then ";4" then
	 * ";4;7"; id[1] holds only the latest second value.
	 */
	public void setId(int[] newId) {
		id[0] = id[0] + ";" + newId[0];
		id[1] = ""+ newId[1];
		idOk = true;
		MG_Group g = root.getGroupByVtId(id[0]);
		if(g!=null) curGroup = g;
		else {
			// A new group hangs under the group whose path is id[0] without its last segment; that
			// parent must already exist.
			String fatherId = id[0].substring(0,id[0].lastIndexOf(";"));
			MG_Group father = root.getGroupByVtId(fatherId);
			curGroup = father.addGroup(); 
			curGroup.setId(id);
			// From step 1 on, a new group copies in, at opacity 0 under step-1, the previous
			// step's elements of the group found by the second id, or failing that by newId[2].
			if(step!=0) {
				MG_Group prevGroup = null;
				if(newId[1]!= -1) prevGroup = findGroupByFdtId(this.id[1], this.id[0], step-1);
				if(prevGroup==null && newId[2]!= -1) prevGroup = findGroupByFdtId(""+newId[2], this.id[0], step-1);
				
				if(prevGroup != null) {
					// Elemente der Vorgaengergruppe unsichtbar in die neue Gruppe uebernehmen
					Enumeration en = prevGroup.getContents();
					while(en.hasMoreElements()) {
						MG_Element element = (MG_Element)en.nextElement();
						MG_Element nextElement = element.getStep(step-1);
						if(nextElement==null) continue;
						nextElement.setOpacity(0f);
						curGroup.add(nextElement,step-1);
					}
				}
			}
		}
		// With idOk now true, the buffered elements go into curGroup.
		writeBuffer();
		if(!fdtList.contains(this.id[1])) {
			fdtList.addElement(this.id[1]);
		}
	}

	private boolean idOk;

	private int step=0;

	public void nextStep() {
		step++;
		curGroup = root;
		id = new String[] {"", ""};
		// Elements drawn before the next setId are buffered.
		idOk = false;
	}

	public void setName(String name) {
		curGroup.setName(name);
	}


	/**
	 * Returns the largest of the three values when max is true, else the smallest.
	 */
	private int max(int i1, int i2, int i3, boolean max) {
		if(max) return Math.max( Math.max(i1,i2), i3);
		return Math.min( Math.min(i1,i2), i3);
	}

	private void cutId() {
		String dots = id[0];
		if(curGroup.getId()[0]!=null || curGroup.getId()[1]!=null) {
			int pos = dots.lastIndexOf(";");
			id[0] = dots.substring(0, pos);
			id[1] = (curGroup.getId())[1];
		}
	}
	
	private MG_Group findGroupByFdtId(String fdtId, String vtId, int step) {
		// Ids never registered by setId give null without searching the tree.
		if(fdtId.trim().equals("") || fdtId == null || step < 0) return null;
		if(!fdtList.contains(fdtId)) return null;
		return root.getGroupByFdtId(fdtId, vtId, step);
	}
	
	private void writeBuffer() {
		Enumeration en = buffer.elements();
		while(en.hasMoreElements()) {
			MG_Element element = (MG_Element)en.nextElement();
			add(element);
		}
		buffer = new Vector();
	}

	public int getFontsize() {
		return fontsize;
	}

}
