package branorel.pro.common;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * A text note tied to one, two or three points.
 */
public class NFNote extends NFBaseClass implements NFCDLGenerator {
	private String text = null;
	private NFPoint pt1 = null;
	private NFPoint pt2 = null;
	private NFPoint pt3 = null;
	
	/** Default Constructor.
	 */
	public NFNote() {
	}
	
	/** Constructor setting the text and single point.
	 * @param text String:  The text of this NFNote.
	 * @param pt1  NFPoint:  The point this NFNote applies to.
	 */
	public NFNote(String text, NFPoint pt1) {
		setText(text);
		setPoint1(pt1);
	}
	
	/** Set the text for this NFNote.
	 * @param text String:  This NFNote's text.
	 */
	public void setText(String text) {
		this.modified = true;
		this.text = text;
	}
	
	/** Set this NFNote's primary point.
	 * @param pt1  NFPoint:  The NFNote's point 1.
	 */
	public void setPoint1(NFPoint pt1) {
		this.modified = true;
		this.pt1 = pt1;
	}
	
	/** Set this NFNote's secondary point.
	 * @param pt2  NFPoint:  The NFNote's point 2.
	 */
	public void setPoint2(NFPoint pt2) {
		this.modified = true;
		this.pt2 = pt2;
	}
	
	/** Set this NFNote's tertiary point.
	 * @param pt3  NFPoint:  The NFNote's point 3.
	 */
	public void setPoint3(NFPoint pt3) {
		this.modified = true;
		this.pt3 = pt3;
	}
	
	/** Get this NFNote's text.
	 * @return String:  This NFNote's text.
	 */
	public String getText() {
		return text;
	}
	
	/** Get this NFNote's primary point.
	 * @return NFPoint:   This NFNote's point 1.
	 */
	public NFPoint getPoint1() {
		return pt1;
	}
	
	/** Get this NFNote's secondary point.
	 * @return NFPoint:   This NFNote's point 2.
	 */
	public NFPoint getPoint2() {
		return pt2;
	}
	
	/** Get this NFNote's tertiary point.
	 * @return NFPoint:   This NFNote's point 3.
	 */
	public NFPoint getPoint3() {
		return pt3;
	}
	
	/** Get a CDL String representation of this NFNote.
	 * @return String:  The CDL String.
	 */
	public String getCDL() {
		StringBuffer sb = new StringBuffer();
		getCDL(sb);
		return sb.toString();
	}
	
	/** Get a CDL String representation of this NFNote.
	 * @return String:  The CDL String.
	 */
	public String toString() {
		return getCDL();
	}
	
	/** Get a CDL String representation of this NFNote.
	 * @param cdl StringBuffer in which to store the CDL String representation.
	 */
	public void getCDL(StringBuffer cdl) {
		// The output is ("text",x1,y1[,x2,y2[,x3,y3]]). A null text is written as "".
		cdl.append("(");
		cdl.append("\"");
		if (text != null) {
			cdl.append(text);
		}
		cdl.append("\"");
		cdl.append(",");
		
		// Have pt1
		if (pt1 == null) {
			cdl.append("0,0)");
			return;
		}
		cdl.append(pt1.x+","+pt1.y);
		
		if (pt2 == null) {
			cdl.append(")");
			return;
		}
		cdl.append(",");
		
		// Have pt2
		cdl.append(pt2.x+","+pt2.y);
		if (pt3 == null) {
			cdl.append(")");
			return;
		}
		cdl.append(",");
		
		// Have pt3
		cdl.append(pt3.x+","+pt3.y);
		cdl.append(")");
	}
	
	/** Parse the CDL String representation of this NFNote and configure this NFNote to match.
	 * @param cdl String:   The CDL String.
	 */
	public void setCDL(String cdl) {
		// Reads positions by index: 0 is the text, 1-2 are point 1, 3-4 are point 2 and 5-6 are
		// point 3. For example ("Peak",3.5,10) sets the text "Peak" and point 1 to (3.5,10).
		if (cdl == null) {
			return;
		}

		try {
			String[] attribs = NFProUtil.getAttributeArray(cdl);
			if (attribs.length < 1) {
				return;
			}
			
			if (attribs.length > 0 && notANull(attribs[0])) {
				setText(NFProUtil.trimQuotes(attribs[0]));
			}
			if (attribs.length > 2 && notANull(attribs[1]) && notANull(attribs[2])) {
				setPoint1(parsePoint(attribs[1], attribs[2]));
			}
			if (attribs.length > 4 && notANull(attribs[3]) && notANull(attribs[4])) {
				setPoint2(parsePoint(attribs[3], attribs[4]));
			}
			if (attribs.length > 6 && notANull(attribs[5]) && notANull(attribs[6])) {
				setPoint3(parsePoint(attribs[5], attribs[6]));
			}
		} catch (Exception e) {
			NFDebug.exception("setCDL: ", e);
		}
	}
	
	/**
	 * Returns null for the literal "null", for an empty string, or when either value fails to
	 * parse. A failed parse is also logged.
	 */
	private NFPoint parsePoint(String xstr, String ystr) {
		if (xstr.equals("null") || ystr.equals("null")) return null;
		if (xstr.length() < 1 || ystr.length() < 1) return null;
		try {
			Double dx = new Double(xstr);
			Double dy =  new Double(ystr);
			double x = dx.doubleValue();
			double y = dy.doubleValue();
			return new NFPoint(x,y);
		}
		catch (Exception e) {
			NFDebug.exception("NFNote.getPoint():", e);
		}
		return null;
	}
	
	/** Used to create a clone of the NFNote.
	 * @return Object   A copy of this NFNote with copies of its points.
	 */
	public synchronized Object clone() throws CloneNotSupportedException {
		// super.clone copies the point references, so each point is replaced with a new copy.
		// Edits to the clone's points then leave the original's points unchanged. The setters also
		// mark the clone modified.
		NFNote obj = (NFNote)super.clone();
		NFPoint pt = getPoint1();
		if (pt != null) {
			obj.setPoint1(new NFPoint(pt));
		}
		pt = getPoint2();
		if (pt != null) {
			obj.setPoint2(new NFPoint(pt));
		}
		pt = getPoint3();
		if (pt != null) {
			obj.setPoint3(new NFPoint(pt));
		}
		return obj;
	}
	
}
