/*
 * Records AWT drawing calls as shape objects in a MatrixGraphicsContents instead of painting
 * pixels, so whatever paints into it is captured as separate shapes. Each draw or fill call adds
 * the current offset (x, y) to its coordinates and checks or trims them against the current clip.
 * It then passes them, with the current colour, to contents. create() and dispose() make no
 * copies: they push and pop the clip and a translation count on two stacks, and they tell contents
 * to open and close a nesting level. Fonts and font metrics come from the second Graphics given at
 * construction.
 */
package matrix.util.export;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.util.Stack;

import matrix.util.Note;

public class MatrixGraphics extends Graphics {
	private int x, y; // Steuerung der Transformation
	/**
	 * clip is the current clip in offset-applied coordinates, narrowed by clipRect and create;
	 * origClip is a copy of the constructor's rectangle and is what getClip, getClipBounds and
	 * nextStep go back to.
	 */
	private Rectangle clip,origClip;

	private Color color = Color.black;
	private Graphics fontMgr; //liefert Font und FontMetrics
	private MatrixGraphicsContents contents = new MatrixGraphicsContents();
	/**
	 * Per nesting level: the (dx, dy) int pairs of every translate made on that level, topped by
	 * an Integer counting them; dispose pops the count and then that many pairs.
	 */
	private Stack translations;
	/**
	 * Clips saved by each create and restored by dispose, with the starting clip at the bottom.
	 */
	private Stack clips;

	public MatrixGraphics(Rectangle clip, Graphics fontMgr) {
		x = 0;
		y = 0;
		this.translations = new Stack();
		this.clips  = new Stack();
		this.fontMgr = fontMgr;
		this.clip = clip;
		this.origClip = new Rectangle(clip);
		this.clips.push(clip);
		// The level-zero counter that translate pops and increments.
		translations.push(new Integer(0));
	}

	public void clearRect(int xParam, int yParam, int widthParam, int heightParam) {}

	public void clipRect(int xParam, int yParam, int widthParam, int heightParam) {
		// The rectangle is moved by the current offset, so clipRect(0,0,10,10) after
		// translate(5,5) clips to (5,5,10,10).
		clip = clip.intersection(new Rectangle(xParam+x, yParam+y, widthParam, heightParam));
	}

	public void copyArea (int xParam, int yParam, int widthParam, int heightParam, int dx, int dy) {}

	/**
	 * Returns this object, not a copy: colour and font set on the result stay after dispose, and
	 * only the clip and offset are restored, so every create needs one dispose.
	 */
	public Graphics create() {
		contents.levelDown();
		clips.push(clip);
		translations.push(new Integer(0));
		return this;
	}
		

	public Graphics create(int xParam, int yParam, int widthParam, int heightParam) {
		contents.levelDown();
		clips.push(clip);
		Rectangle newClip = new Rectangle(xParam+x, yParam+y, widthParam, heightParam);
		// Disjoint areas give an empty clip, so every clipped shape drawn on this level is
		// dropped.
		if(!clip.intersects(newClip)) {
			clip = new Rectangle(0, 0, 0, 0);
		} else {
			clip = clip.intersection(newClip);
		}
		// The counter is pushed before translate so that this translate is counted on the new
		// level and undone by the matching dispose.
		translations.push(new Integer(0));
		translate(xParam, yParam);
		return this;
	}

	public void dispose() {
		// Once the stacks are empty no further level can be closed, so extra dispose calls do
		// nothing.
		if(clips.isEmpty()) return;
		clip = (Rectangle)clips.pop();
		contents.levelUp();
		// The pairs under the counter are exactly the translates made since the matching create,
		// and subtracting them restores the offset that create saw.
		int anz = ((Integer)translations.pop()).intValue();                                         
		for(int i=0 ; i<anz ; i++) {
			int[] vals = (int[])translations.pop();
			x-=vals[0];
			y-=vals[1];
		}
	}

	/**
	 * Arcs are not clipped; negative sizes and a zero sweep are dropped, and the outline is stored
	 * with no fill colour.
	 */
	public void drawArc(int xParam, int yParam, int widthParam, int heightParam, int startAngle, int arcAngle) {
		//matches Method forFillArc
		if(widthParam < 0 || heightParam < 0 || arcAngle == 0) return;			
		xParam += x;
		yParam += y;
		contents.addArc(xParam, yParam, widthParam, heightParam, startAngle, arcAngle, color, null);
	}

	/**
	 * Each drawImage overload only logs a note through Note.out and returns false, so images never
	 * reach contents.
	 */
	public boolean drawImage(Image img, int xParam, int yParam, Color bgcolor, ImageObserver observer) {
		Note.out(this, "Method drawImage not implemented!");
		return false;
	}

	public boolean drawImage(Image img, int xParam, int yParam, ImageObserver observer) {
		Note.out(this, "Method drawImage not implemented!");
		return false;
	}

	public boolean drawImage(Image img, int xParam, int yParam, int widthParam, int heightParam, Color bgcolor, ImageObserver observer) {
		Note.out(this, "Method drawImage not implemented!");
		return false;
	}

	public boolean drawImage(Image img, int xParam, int yParam, int widthParam, int heightParam, ImageObserver observer) {
		Note.out(this, "Method drawImage not implemented!");
		return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
		Note.out(this, "Method drawImage not implemented!");
		return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		Note.out(this, "Method drawImage not implemented!");
		return false;
	}

	/**
	 * The line's bounding box decides clipping: a box fully inside the clip keeps the line,
	 * otherwise rectCut trims the box and the line is rebuilt along it. Example: clip
	 * (0,0,100,100) and line (-10,50) to (50,50) give box (-10,50,60,0), trimmed to (0,50,50,0),
	 * so the line becomes (0,50) to (50,50).
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		x1 += x;
		y1 += y;
		x2 += x;
		y2 += y;
		if(!rectCheck(Math.min(x1,x2), Math.min(y1,y2), Math.abs(x2-x1), Math.abs(y2-y1))) {
			int[] vals = rectCut(Math.min(x1,x2), Math.min(y1,y2), Math.abs(x2-x1), Math.abs(y2-y1));
			// A box that misses the clip comes back as all zeros and the line is dropped.
			if(vals[2]!=0 || vals[3]!=0) {
				// A line drawn leftwards or upwards starts at the far side of the trimmed box.
				if(x2<x1) { vals[0] += vals[2]; vals[2] = -vals[2]; }
				if(y2<y1) { vals[1] += vals[3]; vals[3] = -vals[3]; }
				x1 = vals[0];
				y1 = vals[1];
				x2 = x1+vals[2];
				y2 = y1+vals[3];
			} else {
				return;
			}
		} 
		contents.addLine(x1, y1, x2, y2, color);
	}

	/**
	 * Ovals are not trimmed: one whose box is not fully inside the clip is dropped whole.
	 */
	public void drawOval(int xParam, int yParam, int widthParam, int heightParam) {
		// matches Method for fillOval
		xParam += x;
		yParam += y;
		if(!rectCheck(xParam, yParam, widthParam, heightParam) ) return;
		if(widthParam < 0 || heightParam < 0) return;
		contents.addOval(xParam, yParam, widthParam, heightParam, color, null);
	}

	public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
		// The points are moved in copies, so the caller's arrays stay as they are.
		xPoints = (int[])xPoints.clone();
		yPoints = (int[])yPoints.clone();
		for(int i=0 ; i<nPoints ; i++) {
			xPoints[i] += x;
			yPoints[i] += y;
		}
		contents.addPolygon(xPoints, yPoints, nPoints, color, null);
	}

	/**
	 * Only logs a note; nothing is recorded.
	 */
	public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {
		Note.out(this, "drawPolyline(..) not implemented");
	}

	/**
	 * Unlike drawOval, a rectangle reaching past the clip is trimmed to it, and one wholly outside
	 * is dropped; negative sizes are dropped first.
	 */
	public void drawRect(int xParam, int yParam, int widthParam, int heightParam) {
		xParam += x;
		yParam += y;
		if(widthParam < 0 || heightParam < 0) return;
		if(!rectCheck(xParam, yParam, widthParam, heightParam) ) {
			int[] vals = rectCut(xParam, yParam, widthParam, heightParam);
			if(vals[2]!=0 || vals[3]!=0) {
				xParam = vals[0];
				yParam = vals[1];
				widthParam = vals[2];
				heightParam = vals[3];
			} else {
				return;
			}
		} 
		contents.addRect(xParam, yParam, widthParam, heightParam, 0, 0, color, null);
	}

	/**
	 * Round rectangles skip clipping, and their arc sizes are passed as absolute values without
	 * being limited to the rectangle's size as fillRoundRect does.
	 */
	public void drawRoundRect(int xParam, int yParam, int widthParam, int heightParam,
			int arcWidth, int arcHeight) {
		// matches method fillRoundRect
		// ??? richtige Clipping
		if(widthParam < 0 || heightParam < 0) return;
		xParam += x;
		yParam += y;
		contents.addRect(xParam, yParam, widthParam, heightParam, Math.abs(arcWidth), Math.abs(arcHeight), color, null);
	}

	public void drawString(AttributedCharacterIterator iterator, int xParam, int yParam) {}

	public void drawString(String str, int xParam, int yParam) {
		if(str.trim().equals("")) return;
		// Width and height come from the font manager's current font, the same font that is handed
		// to addText.
		int width = getFontMetrics().stringWidth(str);
		int height = getFontMetrics().getHeight();
		xParam += x;
		yParam += y;
		// yParam is the baseline, so the text box starts height-3 above it; the string is kept
		// whole if that box touches the clip at all, and dropped otherwise.
		if(!clip.intersects(new Rectangle(xParam, yParam-height+3, width, height) ) )  return;
		contents.addText(str, xParam, yParam, color, fontMgr.getFont(), fontMgr.getFontMetrics());
	}

	/**
	 * Same rules as drawArc, with the colour also used as fill.
	 */
	public void fillArc(int xParam, int yParam, int widthParam, int heightParam, int startAngle, int arcAngle) {
		// matches Method for drawArc
		if(widthParam < 0 || heightParam < 0 || arcAngle == 0) return;			
		xParam += x;
		yParam += y;
		contents.addArc(xParam, yParam, widthParam, heightParam, startAngle, arcAngle, color, color);
	}

	public void fillOval(int xParam, int yParam, int widthParam, int heightParam) {
		// matches Method for Drawoval
		xParam += x;
		yParam += y;
		if(!rectCheck(xParam, yParam, widthParam, heightParam)) return; 
		// Unlike drawOval, a zero width or height is dropped as well.
		if(widthParam <= 0 || heightParam <=0) return;
		contents.addOval(xParam, yParam, widthParam, heightParam, color, color);
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		xPoints = (int[])xPoints.clone();
		yPoints = (int[])yPoints.clone();
		for(int i=0 ; i<nPoints ; i++) {
			xPoints[i] += x;
			yPoints[i] += y;
		}
		contents.addPolygon(xPoints, yPoints, nPoints, color, color);
	}

	public void fillRect(int xParam, int yParam, int widthParam, int heightParam) {

		xParam += x;
		yParam += y;
		// Zero sizes are dropped here, while drawRect keeps them.
		if(widthParam <= 0 || heightParam <= 0) return;
		if(!rectCheck(xParam, yParam, widthParam, heightParam) ) {
			int[] vals = rectCut(xParam, yParam, widthParam, heightParam);
			if(vals[2]!=0 || vals[3]!=0) {
				xParam = vals[0]; 
				yParam = vals[1];
				widthParam  = vals[2];
				heightParam = vals[3];
			} else {
				return;
			}
		}
		contents.addRect(xParam, yParam, widthParam, heightParam, 0, 0, color, color);
	}

	public void fillRoundRect(int xParam, int yParam, int widthParam, int heightParam, int arcWidth, int arcHeight) {
		// matches method drawRoundRect(..)
		// ??? TODO richtiges clipping einbauen
		if(widthParam < 0 || heightParam < 0) return;
		// Arcs are capped by absolute value: width 20 with arcWidth -30 becomes 20, while arcWidth
		// -15 stays and is made 15 by Math.abs below.
		if(Math.abs(arcWidth) > widthParam) arcWidth = widthParam;
		if(Math.abs(arcHeight) > heightParam) arcHeight = heightParam;
		xParam += x;
		yParam += y;
		contents.addRect(xParam, yParam, widthParam, heightParam, Math.abs(arcWidth), Math.abs(arcHeight), color, color);
	}

	/**
	 * Both clip getters report the original clip, not the clip narrowed by clipRect or create.
	 */
	public Shape getClip() {
		return origClip;
	}

	public Rectangle getClipBounds() {
		return origClip;
	}

	/**
	 * Returns r unchanged, without writing any clip into it.
	 */
	public Rectangle getClipBounds(Rectangle r) {
		return r;
	}

	public Color getColor() {
		return color;
	}

	public Font getFont() {
		return fontMgr.getFont();
	}

	public FontMetrics getFontMetrics() {
		return fontMgr.getFontMetrics();
	}

	public FontMetrics getFontMetrics(Font f) {
		return fontMgr.getFontMetrics(f);
	}

	/**
	 * Both setClip overloads are empty, so the clip changes only through clipRect, create, dispose
	 * and nextStep.
	 */
	public void setClip(int x, int y, int width, int height) {
	}

	public void setClip(Shape clip) {
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * The font lives in fontMgr, so setting it here also changes the font of that Graphics.
	 */
	public void setFont(Font f) {
		fontMgr.setFont(f);
	}

	/**
	 * Paint and XOR modes are ignored; every shape is stored with the plain current colour.
	 */
	public void setPaintMode() {}

	public void setXORMode(Color c1) {}

	/**
	 * Moves the offset and records the move on the current level so dispose can subtract it; the
	 * counter must be on top of the stack, which the constructor, create, dispose and nextStep
	 * each leave there.
	 */
	public void translate(int xParam, int yParam) {
		int anz = ((Integer)translations.pop()).intValue();     
		anz++;
		x += xParam;
		y += yParam;
		translations.push(new int[] {xParam, yParam});
		translations.push(new Integer(anz));
	}

	/**
	 * The same contents object serves the whole lifetime of this graphics, across all steps.
	 */
	public MatrixGraphicsContents getContents() {
		return contents;
	}

	/**
	 * True only when all four corners of the box lie in the current clip.
	 */
	private boolean rectCheck(int xParam, int yParam, int widthParam, int heightParam) {
		return contains(clip, xParam, yParam, widthParam, heightParam);
	}

	/**
	 * Trims the rectangle to the clip. Example: clip (0,0,100,100) and rect (-10,20,50,200) give
	 * (0,20,40,80). A box of zero width or height, such as that of a horizontal line, is tested as
	 * one pixel wide or high.
	 */
	private int[] rectCut(int xParam, int yParam, int widthParam, int heightParam) {
		int clipX = (int)clip.x;
		int clipY = (int)clip.y;
		int clipWidth = (int)clip.width;
		int clipHeight = (int)clip.height;
		if(!clip.intersects(new Rectangle( xParam, yParam, Math.max(widthParam,1), Math.max(heightParam,1))  ) ) return new int[] {0,0,0,0};
		if(xParam<clipX) {
			widthParam -= clipX-xParam;
			xParam = clipX;
		}
		// The right and bottom edges are trimmed after the left and top, from the already-moved
		// start, so a box overhanging both sides ends up exactly the clip's width.
		if(xParam+widthParam > clipX + clipWidth) {
			widthParam = clipX + clipWidth - xParam;
		}
		if(yParam<clipY) {
			heightParam -= clipY-yParam;
			yParam = clipY;
		}
		if(yParam+heightParam > clipY + clipHeight) {
			heightParam = clipY + clipHeight - yParam;
		}
		return new int[] {xParam, yParam, widthParam, heightParam};
	}

	/**
	 * Rectangle.contains counts the left and top edges as inside but the right and bottom as
	 * outside, so a box reaching exactly to the clip's right or bottom edge fails; drawRect then
	 * trims it to the same size, while drawOval and fillOval drop it.
	 */
	private boolean contains(Rectangle r, int xParam, int yParam, int widthParam, int heightParam) {
		boolean contains11 = r.contains(xParam, yParam);
		boolean contains12 = r.contains(xParam, yParam+heightParam);
		boolean contains21 = r.contains(xParam+widthParam, yParam);
		boolean contains22 = r.contains(xParam+widthParam, yParam+heightParam);
		return contains11 && contains12 && contains21 && contains22;	
	}

	/**
	 * Contents uses the id to pick or create the group that the following shapes go into.
	 */
	public void setId(int[] id) {
		contents.setId(id);
	}

	/**
	 * Starts a new animation step. The colour, the offset, the clip and both stacks go back to
	 * their initial state.
	 */
	public void nextStep() {
		color = Color.black;
		x = 0;
		y = 0;
		clip = origClip;
		this.translations = new Stack();
		this.translations.push(new Integer(0));
		this.clips  = new Stack();
		this.clips.push(origClip);
		contents.nextStep();
	}

	public void setName(String name) {
		contents.setName(name);
	}

	public void setScale(double scale) {
		contents.setScale(scale);
	}
}
