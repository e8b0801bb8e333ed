package branorel.pro.common;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * A named group of notes that share a justification, and optionally a label, region and arrow
 * line.
 */
public class NFNoteSet extends NFSet {
	/**
	 * The justification codes are not in order of position. Use the constants or
	 * noteJustificationMap, never arithmetic on the values.
	 */
	public final static int TOPLEFT = 6;
	public final static int TOP = 2;
	public final static int TOPRIGHT = 5;
	
	public final static int LEFT = 1;
	public final static int CENTER = 4;
	public final static int RIGHT = 0;
	
	public final static int BOTTOMLEFT = 8;
	public final static int BOTTOM = 3;
	public final static int BOTTOMRIGHT = 7;
	
	// Used to map the Java ints to user-friendly CDL strings and back
	public static Hashtable noteJustificationMap = null;
	static {
		// One table holds both directions. The String keys and Integer keys cannot collide, so
		// "LEFT" maps to 1 and 1 maps back to "LEFT".
		noteJustificationMap = new Hashtable();
		
		// String to Integer
		noteJustificationMap.put("TOPLEFT", new Integer(TOPLEFT));
		noteJustificationMap.put("TOP", new Integer(TOP));
		noteJustificationMap.put("TOPRIGHT", new Integer(TOPRIGHT));
		noteJustificationMap.put("LEFT", new Integer(LEFT));
		noteJustificationMap.put("CENTER", new Integer(CENTER));
		noteJustificationMap.put("RIGHT", new Integer(RIGHT));
		noteJustificationMap.put("BOTTOMLEFT", new Integer(BOTTOMLEFT));
		noteJustificationMap.put("BOTTOM", new Integer(BOTTOM));
		noteJustificationMap.put("BOTTOMRIGHT", new Integer(BOTTOMRIGHT));
		
		// Integer to String
		noteJustificationMap.put(new Integer(TOPLEFT), "TOPLEFT");
		noteJustificationMap.put(new Integer(TOP), "TOP");
		noteJustificationMap.put(new Integer(TOPRIGHT), "TOPRIGHT");
		noteJustificationMap.put(new Integer(LEFT), "LEFT");
		noteJustificationMap.put(new Integer(CENTER), "CENTER");
		noteJustificationMap.put(new Integer(RIGHT), "RIGHT");
		noteJustificationMap.put(new Integer(BOTTOMLEFT), "BOTTOMLEFT");
		noteJustificationMap.put(new Integer(BOTTOM), "BOTTOM");
		noteJustificationMap.put(new Integer(BOTTOMRIGHT), "BOTTOMRIGHT");
	}
	
	/**
	 * The justification code, CENTER by default.
	 */
	private int justify = CENTER;					// Default of CENTER
	private NFModalLabel label = null;				// Does not need to be set
	private NFRegion region = null;					// Does not need to be set
	private NFArrowLine line = null;          		// Does not need to be set

	/** Default Constructor.
	 */
	public NFNoteSet() {
	}
	
	/** Constructor assigning all simple attributes.
	 * @param label NFModalLabel   This NFNoteSet's label, for its notes.
	 * @param region NFRegion      This NFNoteSet's region, for its notes.
	 * @param axisMap NFAxisMap    The NFNoteSet's assigned AxisMap.
	 */
	public NFNoteSet(NFModalLabel label, NFRegion region, NFAxisMap axisMap) {
		setLabel(label); setRegion(region); setAxisMap(axisMap);
	}
	
	/** Clones this NFNoteSet and its label, region and line.
	 * @return Object    The Object must be cast as a NFNoteSet.
	 */
	public synchronized Object clone() throws CloneNotSupportedException {
		// The label, region and line are replaced with clones, so the copy can be restyled without
		// changing the original.
		NFNoteSet obj = (NFNoteSet)super.clone();
		if (label != null) {
			obj.setLabel((NFModalLabel)label.clone());
		}
		if (region != null) {
			obj.setRegion((NFRegion)region.clone());
		}
		if (line != null) {
			obj.setLine((NFArrowLine)line.clone());
		}
		return obj;
	}
	
	/** Assign a label to be used with all Notes in this NFNoteSet.
	 * @param label NFModalLabel
	 */
	public void setLabel(NFModalLabel label) {
		// Marks the label modified so NFNoteSeries writes NoteLabel. The argument must be
		// non-null, because setModified is called on it. The same applies to setRegion and
		// setLine.
		this.label = label;
		label.setModified(true);
	}
	
	/** Get the current NFModalLabel applied to this NFNoteSet.
	 * @return NFModalLabel
	 */
	public NFModalLabel getLabel() {
		return label;
	}
	
	/** Set the NFRegion to be applied to all Notes in this NFNoteSet.
	 * @param r  NFRegion
	 */
	public void setRegion(NFRegion r) {
		region = r;
		r.setModified(true);
	}
	
	/** Get the NFRegion applied to the Notes in this NFNoteSet.
	 * @return NFRegion
	 */
	public NFRegion getRegion() {
		return region;
	}
	
	/** Set the NFArrowLine to be applied to all Notes in this NFNoteSet.
	 * @param l NFArrowLine
	 */
	public void setLine(NFArrowLine l) {
		line = l;
		l.setModified(true);
	}
	
	/** Get the NFArrowLine applied to the Notes in this NFNoteSet.
	 * @return NFArrowLine
	 */
	public NFArrowLine getLine() {
		return line;
	}
	
	/** Add a new NFNote to this NFNoteSet.
	 * @param note NFNote
	 */
	public void addNote(NFNote note) {
		addElement(note);
		modified = true;
	}
	
	/** Justify this NFNoteSet's Notes around their designated points.
	 * @param just int  Relative justification.  Options are:
	 * <ul>
	 * <li>LEFT</li>
	 * <li>RIGHT</li>
	 * <li>CENTER</li>
	 * <li>TOP</li>
	 * <li>BOTTOM</li>
	 * <li>TOPLEFT</li>
	 * <li>TOPRIGHT</li>
	 * <li>BOTTOMLEFT</li>
	 * <li>BOTTOMRIGHT</li>
	 * </ul>
	 * By default, justification is set to CENTER.
	 */
	public void setJustify(int just) {
		// Checks the value against noteJustificationMap before storing it.
		NFProUtil.verifyConstant(noteJustificationMap, just, "Justify type ");
		justify = just;
	}
	
	/** Get this NFNoteSet's method of justifying its Notes around its points.
	 * @return int
	 */
	public int getJustify() {
		return justify;
	}
	
	/** Set's this NFNoteSet's name.
	 * @param name String
	 */
	public void setNoteSetName(String name) {
		setSetName(name);
	}
	
	/** Get this NFNoteSet's name.
	 * @return String
	 */
	public String getNoteSetName() {
		return getSetName();
	}
	
	/** Set the fill color for the Regions this NFNoteSet's Notes
	 * will be placed in.
	 * @param color  Color
	 */
	public void setFillColor(Color color) {
		if (region == null) {
			// Creates the region directly rather than through setRegion.
			region = new NFRegion();
		}
		region.setFillColor(color);
	}
	
	/** Get this NFNoteSet's assign color for its Note region fill.
	 * @return Color
	 */
	public Color getFillColor() {
		if (region == null) {
			return null;
		}
		return region.getFillColor();
	}
	
	/** Set the line color for the ArrowLine this NFNoteSet's Notes
	 * will use.
	 * @param color  Color
	 */
	public void setLineColor(Color color) {
		if (line == null) {
			line = new NFArrowLine();
		}
		line.setColor(color);
	}
	
	/** Get this NFNoteSet's assign color for its Note's ArrowLine.
	 * @return Color
	 */
	public Color getLineColor() {
		if (line == null) {
			return null;
		}
		return line.getColor();
	}
	
	/**
	 * Writes ("name",JUSTIFY), for example ("Sales",TOPLEFT). A null name is written as "".
	 */
	public String getCDLAppearance() {
		String string = getNoteSetName();
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append("\"");
		if (string != null) {
			sb.append(string);
		}
		sb.append("\"");
		sb.append(",");
		string = (String)noteJustificationMap.get(new Integer(justify));
		if (string == null) {
			string = "CENTER";
		}
		sb.append(string);
		sb.append(")");
		return sb.toString();
	}
	
	public void setCDLAppearance(String cdl) {
		try {
			Integer itemp = null;
			String[] attribs = NFProUtil.getAttributeArray(cdl);
			if (attribs.length > 0 && notANull(attribs[0])) {
				setNoteSetName(NFProUtil.trimQuotes(attribs[0]));
			}
			if (attribs.length > 1 && notANull(attribs[1])) {
				// The lookup is exact, so an unknown or differently cased name falls back to
				// CENTER instead of failing.
				itemp = (Integer)noteJustificationMap.get(attribs[1]);
				if (itemp == null) {
					setJustify(CENTER);
				}
				else {
					setJustify(itemp.intValue());
				}
			}
		} catch (Exception e) {
			NFDebug.exception("setCDLAppearance: ", e);
		}
	}
	
}
