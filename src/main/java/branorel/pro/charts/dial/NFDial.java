package branorel.pro.charts.dial;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFTextStyle;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

///////////////////////////////////////////////////////////////////////////
//
// Module:		NFDial.java
// Package:		branorel.pro.charts.dial
//
// Description: 
//		Container for all the settings of a Dial in a DialChart.
//
///////////////////////////////////////////////////////////////////////////

public class NFDial extends NFBaseClass 
{

	////////////////////////////////////////////////////////////
	// class members
	////////////////////////////////////////////////////////////
	
	public static final int NONE = 0;
	public static final int INSIDE = 1;
	public static final int OUTSIDE = 2;
	
	public static Hashtable ticPositionMap = null;

	
	////////////////////////////////////////////////////////////
	// static initializer
	////////////////////////////////////////////////////////////

	static {
		// The table maps both ways: names to Integer codes for parsing in setCDLDial, and Integer
		// codes back to names for getCDLDial. The two kinds of key have different types, so "NONE"
		// and the Integer 0 never collide.
		ticPositionMap = new Hashtable();
		ticPositionMap.put("NONE",	        new Integer(NONE));
		ticPositionMap.put("INSIDE",		new Integer(INSIDE));
		ticPositionMap.put("OUTSIDE",	    new Integer(OUTSIDE));
		// Add reverse mapping
		ticPositionMap.put(new Integer(NONE), "NONE");
		ticPositionMap.put(new Integer(INSIDE), "INSIDE");
		ticPositionMap.put(new Integer(OUTSIDE), "OUTSIDE");
	}

	
	////////////////////////////////////////////////////////////
	// instance members
	////////////////////////////////////////////////////////////

	// dial specific
	private String dialName = null;
	/**
	 * A null value means "not set"; getStartAngle then reports 0, and getStopAngle reports 359 for
	 * the stop angle.
	 */
	private Double startAngle = null; // default: start at 0 degrees
	private Double stopAngle = null; // default: stop at 359 degrees
	private Double radiusPercent = null;
	/**
	 * This is a plain int, so unlike the fields around it, it has no "not set" state and starts as
	 * NONE.
	 */
	private int ticPosition = NONE; // default tic position
	// ticlabel dial-specific
	private Color ticColor = null;
	private Integer ticWidth = null;
	private Double ticLength = null;
	private Boolean showTicLabels = null;
	private Double ticLabelPosition = null;
	private NFTextStyle ticLabelStyle = null;
	private NFVector ticLabels = null;
	// scale dial-specific
	private NFAxisRange scale = null;
	// dial border-specific
	private boolean connectBorderEnds = false;
	private boolean drawBorderToCenter = false;
	private NFLine borderLine = null;
	private Color fillColor = null;
	// the active label specific to a dial
	private NFActiveLabel activeLabel = null;
	// ordered lists of hands and sectors
	private NFVector hands = null;
	private NFVector sectors = null;
	// status variables
	private boolean dialModified = false;
	private boolean ticsModified = false;
	private boolean fillModified = false;
	private boolean activeLabelModified = false;
	private boolean scaleModified = false;
	private boolean borderModified = false;


	////////////////////////////////////////////////////////////
	// constructors
	////////////////////////////////////////////////////////////

	/**
	* Creates a NFDial instance with a generated name.
	*/
	public NFDial() 
	{
		// The generated name is "Dial" followed by a double in [0, 1), e.g. "Dial0.4183...".
		this.dialName = "Dial" + Math.random();
		this.dialModified = true;
	}
	
   
	/**
	* Creates a NFDial instance with the given name.
	* @param dialName the name of the NFDial.
	*/
	public NFDial(String dialName) 
	{
		// A null name gets a generated one, so the name is never null.
		if (dialName != null)
			this.dialName = dialName;
		else
			this.dialName = "Dial" + Math.random();
		
		this.dialModified = true;
	}

	
	////////////////////////////////////////////////////////////
	// instance common methods
	////////////////////////////////////////////////////////////

	/**
	* Clones this instance.
	*/
    public synchronized Object clone() throws CloneNotSupportedException 
    {
		// Only these seven fields are replaced with copies here. Every other field keeps whatever
		// super.clone produced. Each copy goes in through its setter, so the clone also has
		// ticsModified, scaleModified, activeLabelModified and borderModified set whenever the
		// matching field was non-null.
		NFDial dial = (NFDial)super.clone();
		if (ticLabelStyle != null) 
			dial.setTicLabelStyle((NFTextStyle)ticLabelStyle.clone());
		if (scale != null)
			dial.setScale((NFAxisRange)scale.clone());
		if (ticLabels != null)
			dial.setTicLabels((NFVector)ticLabels.clone());
		if (activeLabel != null)
			dial.setActiveLabel((NFActiveLabel)activeLabel.clone());
		if (borderLine != null)
			dial.setBorderLine((NFLine)borderLine.clone());
		if (hands != null)
			dial.setHands((NFVector)hands.clone());
		if (sectors != null)
			dial.setSectors((NFVector)sectors.clone());
		return dial;
    }
    
    
	////////////////////////////////////////////////////////////
	// instance specific methods
	////////////////////////////////////////////////////////////

	/**
	 * Sets the name of this instance of NFDial.
	 * @param dialName the name of this instance of NFDial.
	 */
	public void setDialName(String dialName) 
	{
		if (dialName != null)
			this.dialName = dialName;
		else
			this.dialName = "Dial" + Math.random();
		
		this.dialModified = true;
	}
	
	
	/**
	 * Retrieves the name of this instance of NFDial.
	 */
	public String getDialName() 
	{
		return this.dialName;
	}

	
	/**
	 * Sets the starting angle for this dial. Measured in degrees. Dial angles are measured in 
	 * the same direction as graphical angles (starting along the X axis and rotating counter
	 * clockwise).
	 * @param degrees the new starting angle for this dial.
	 */
	public void setStartAngle(double degrees) 
	{
		this.startAngle = new Double(degrees);
		this.dialModified = true;
	}
	
	
	/** 
	 * Retrieves the start angle (measured in degrees) for this dial axis. If no start angle
	 * has been set, zero is returned.
	 */
	public double getStartAngle() 
	{
	    if (startAngle == null)
			return 0.0;
		return this.startAngle.doubleValue();
	}
	
	
	/**
	 * Sets the stopping angle for this dial. Measured in degrees. Dial angles are measured in 
	 * the same direction as graphical angles (starting along the X axis and rotating counter
	 * clockwise).
	 * @param degrees the new stopping angle for this dial.
	 */
	public void setStopAngle(double degrees) 
	{
		this.stopAngle = new Double(degrees);
		this.dialModified = true;
	}
	
	
	/** 
	 * Retrieves the stop angle (measured in degrees) for this dial axis. If no stop angle
	 * has been set, 359 is returned.
	 */
	public double getStopAngle() 
	{
	    if (stopAngle == null)
			return 359;
		return this.stopAngle.doubleValue();
	}
	
	
	/**
	 * Sets the radius percent of this dial. A default radius is calculated based on the
	 * size of the dial area. Graphics drawn to the dial will be scaled based on this
	 * default radius. A radius percent of 100 means to draw dial graphics at full default
	 * radius. A radius percent less than 100 means to draw dial graphics at a percent of
	 * the default radius (closer to the center of the dial). A radius percent greater 
	 * than 100 means to draw dial graphics at the indicated percent of the default radius
	 * (further away from the center of the dial).
	 * @param dialPercent the new radius percent for this dial.
	 */
	public void setRadiusPercent(double dialPercent) 
	{
		this.radiusPercent = new Double(dialPercent);
		this.dialModified = true;
	}
	
	
	/** 
	 * Retrieves the dial radius percent for this dial. If no percent
	 * has been set, 100 is returned.
	 */
	public double getRadiusPercent() 
	{
	    if (radiusPercent == null)
			return 100.0;
		return this.radiusPercent.doubleValue();
	}
	
	
	/**
	 * Sets the tic position of this dial. Expressed as an integer.
	 * @param ticPosition the new position of tics along the dial.
	 */
	public void setTicPosition(int ticPosition) 
	{
		this.ticPosition = ticPosition;
		this.dialModified = true;
	}
	
	
	/** 
	 * Retrieves the tic position of this dial. The default is NONE.
	 */
	public int getTicPosition() 
	{
		return this.ticPosition;
	}
	
	
	/**
	 * Sets the scale for this dial. The scale determines the tic marks along the
	 * dial angles. The min and max define the interval upon which the axis is
	 * calculated along the dial angles. The step defines the increase along the 
	 * interval at which tic marks are rendered along the dial angles.
	 * @param min the minimum value of the range.
	 * @param max the maximum value of the range.
	 * @param step the interval step for the dial tic marks.
	 */
	public void setScale(double min, double max, double step)
	{
	    // This wraps the three values in a new NFAxisRange and replaces any previous scale object
	    // rather than changing it in place.
	    setScale(new NFAxisRange(min, max, step));
	}
	
	
    /**
     * Sets the scale for this dial. The scale determines the tic marks along the
     * dial angles. The min and max define the interval upon which the axis is
     * calculated along the dial angles. The step defines the increase along the 
     * interval at which tic marks are rendered along the dial angles.
     * @param scale the new scale for this dial.
     */
    public void setScale(NFAxisRange scale) 
    {
    	this.scale = scale;
    	this.scaleModified = true;
    }
    
    
    /**
     * Retrieves the scale for this dial. The scale determines the tic marks along the
     * dial angles. The min and max define the interval upon which the axis is
     * calculated along the dial angles. The step defines the increase along the 
     * interval at which tic marks are rendered along the dial angles.
     */
    public NFAxisRange getScale() 
    {
    	return this.scale;
    }
    
    
	/**
	 * Adds a tic label to this dial.
	 * @param label the new tic label for the end of this dial.
	 */
	public void addTicLabel(String label) 
	{
		// Null labels are ignored, and the list is created on first add.
		if (label == null)
			return;
		if (this.ticLabels == null)
			this.ticLabels = new NFVector();
			
		this.ticLabels.addElement(label);
		this.ticsModified = true;
	}
	
	
	/**
	 * Sets the tic labels for this dial. For normal ticlabels
	 * the content of the NFVector should be String objects.
	 * @param list the new ticlabels for this dial.
	 */
	public void setTicLabels(NFVector list) 
	{
		this.ticLabels = list;
		this.ticsModified = true;
	}
	
		
	/**
	 * Retrieves the tic labels for this dial axis. May return null if no tic 
	 * labels have been set.
	 */
	public NFVector getTicLabels() 
	{
		return this.ticLabels;
	}
	
		
	/** 
	 * Sets the color, width, and length of the dial tic marks. This method
	 * calls three setter methods, setTicColor, setTicWidth, and setTicLength.
	 * @param color the new color of the dial tic marks.
	 * @param width the new width of the dial tic marks (in pixels).
	 * @param length the new length of the dial tic marks (in pixels).
	 */
	public void setTicLine(Color color, int width, int length) 
	{
		setTicColor(color);
		setTicWidth(width);
		// The int length is widened to double.
		setTicLength(length);
	}
	
		
	/** 
	 * Sets the color of the dial tic marks.
	 * @param color the new color of the dial tic marks.
	 */
	public void setTicColor(Color color) 
	{
		this.ticColor = color;
		this.ticsModified = true;
	}
	
	
	/**
	 * Retrieves the color of the dial tic marks. May return null if no tic
	 * color has been set.
	 */
	public Color getTicColor() 
	{
		return this.ticColor;
	}
	
	
	/** 
	 * Sets the width of the dial tic marks.
	 * @param width the new width of the dial tic marks.
	 */
	public void setTicWidth(int width) 
	{
		this.ticWidth = new Integer(width);
		this.ticsModified = true;
	}
	
	
	/**
	 * Retrieves the width of the dial tic marks. If no width has been set, 1 is returned.
	 */
	public int getTicWidth() 
	{
	    if (ticWidth == null)
			return 1;
		return this.ticWidth.intValue();
	}
	
	
	/** 
	 * Sets the length of the dial tic marks.
	 * @param length the new length of the dial tic marks.
	 */
	public void setTicLength(double length) 
	{
		this.ticLength = new Double(length);
		this.ticsModified = true;
	}
	
	
	/**
	 * Retrieves the length of the dial tic marks. If no length has been set,
	 * 3 is returned.
	 */
	public double getTicLength() 
	{
	    if (ticLength == null)
			return 3;
		return this.ticLength.doubleValue();
	}
	
		
	/** 
	 * Determines whether or not to show the tic labels.
	 * @param show the new boolean value for showing tic labels.
	 */
	public void setShowTicLabels(boolean show) 
	{
		this.showTicLabels = new Boolean(show);
		this.ticsModified = true;
	}
	
	
	/**
	 * Retrieves whether or not to show the tic labels. Returns true if
	 * no show tic labels value has been set. 
	 */
	public boolean getShowTicLabels() 
	{
	    if (showTicLabels == null)
			return true;
		return this.showTicLabels.booleanValue();
	}
	
		
	/** 
	 * Determines how far outward or inward along the radius to draw the tic 
	 * labels.
	 * @param position the new position value.
	 */
	public void setTicLabelPosition(double position) 
	{
		this.ticLabelPosition = new Double(position);
		this.ticsModified = true;
	}
	
	
	/**
	 * Retrieves a double value representing how far outward on the radius to
	 * draw the tic labels. If no value has been set and the ticPosition is
	 * outside, the value is 1.1; otherwise it is 0.6.
	 */
	public double getTicLabelPosition() 
	{
	    if (ticLabelPosition == null)
			return (ticPosition == OUTSIDE) ? 1.1 : 0.6;
		return this.ticLabelPosition.doubleValue();
	}
	
		
	/** 
	 * Sets the text style of the tic labels. 
	 * @param color the new color of the tic labels.
	 * @param font the new font of the tic labels.
	 * @param angle the new labels angle.
	 */
	public void setTicLabelStyle(Color color, Font font, int angle) 
	{
		NFTextStyle style = new NFTextStyle(color, font);
		style.setAngle(angle);
		setTicLabelStyle(style);
	}
	
		
	/** 
	 * Sets the text style of the tic labels. 
	 * @param ticLabelStyle the new text style of the dial tic labels.
	 */
	public void setTicLabelStyle(NFTextStyle ticLabelStyle) 
	{
		this.ticLabelStyle = ticLabelStyle;
		this.ticsModified = true;
	}
	
	
	/**
	 * Retrieves the text style of the dial tic labels. May return null if
	 * none have been set.
	 */
	public NFTextStyle getTicLabelStyle() 
	{
		return this.ticLabelStyle;
	}
	
	
	/**
	 * Determines whether or not to connect the border ends.
	 * @param connect boolean value indicating whether or not to connect the border ends.
	 */
	public void setConnectBorderEnds(boolean connect) 
	{
		// The border shape also bounds the filled area, so changing it marks both the border and
		// the fill as modified.
		this.connectBorderEnds = connect;
		this.borderModified = true;
		this.fillModified = true;
	}
	
		
	/**
	 * Retrieves whether or not to connect the border ends.
	 */
	public boolean getConnectBorderEnds() 
	{
		return this.connectBorderEnds;
	}
	
	
	/**
	 * Determines whether or not to draw the border to the center of the dial.
	 * @param connect boolean value indicating whether or not to draw the border to the center.
	 */
	public void setDrawBorderToCenter(boolean connect) 
	{
		this.drawBorderToCenter = connect;
		this.borderModified = true;
		this.fillModified = true;
	}
	
		
	/**
	 * Retrieves whether or not to draw the border to the center of the dial.
	 */
	public boolean getDrawBorderToCenter() 
	{
		return this.drawBorderToCenter;
	}
	
	
	/**
	 * Sets the border line for the dial.
	 * @param borderLine the new border line for the dial.
	 */
	public void setBorderLine(NFLine borderLine) 
	{
		this.borderLine = borderLine;
		this.borderModified = true;
	}
	
	
	/** 
	 * Retrieves the border line for the dial. May return null if none has been set.
	 */
	public NFLine getBorderLine() 
	{
		return this.borderLine;
	}
	
	
	/** 
	 * Sets the fill color for the dial.
	 * @param fillColor the new fill color for the dial.
	 */
	public void setFillColor(Color fillColor) 
	{
		this.fillColor = fillColor;
		this.fillModified = true;
	}
	
	
	/**
	 * Retrieves the fill color for the dial. May return null if none has been set.
	 */
	public Color getFillColor() 
	{
		return this.fillColor;
	}
	
	
	/**
	 * Sets the active label for the dial.
	 * @param activeLabel the new active label for this dial.
	 */
	public void setActiveLabel(NFActiveLabel activeLabel) 
	{
		this.activeLabel = activeLabel;
		this.activeLabelModified = true;
	}
	
	
	/**
	 * Retrieves the active label for this dial.
	 */
	public NFActiveLabel getActiveLabel() 
	{
		return this.activeLabel;
	}
	
		
	/**
	 * Adds a dial hand to this dial.
	 * @param hand the new hand to add to the dial.
	 */
	public void addHand(NFDialHand hand) 
	{
		// The list is created on first add. Adding a hand sets no modified flag.
		if (this.hands == null)
			this.hands = new NFVector();
		this.hands.addElement(hand);
	}
	
		
	// cached class used to verify the content of the hands list
	static Class handClass = null;

	/**
	 * Sets the hands for this dial. 
	 * @param hands the new hands for the dial.
	 */
	public void setHands(NFVector hands) 
	{
		// The Class is looked up on first use and then cached. If NFDialHand cannot be loaded,
		// classForName throws NoClassDefFoundError.
		NFProUtil.verifyVectorContent(hands, handClass != null ? handClass : (handClass = classForName("branorel.pro.charts.dial.NFDialHand")));
		this.hands = hands;
	}
	
	
	/**
	 * Retrieves an ordered list of hands for this dial. The data type is NFDialHand. 
	 * May return null if no hands have been set. 
	 */
	public NFVector getHands() 
	{
		return this.hands;
	}
	
	
	/**
	 * Adds a sector to this dial.
	 * @param sector the new sector to add to this dial.
	 */
	public void addSector(NFDialSector sector) 
	{
		if (this.sectors == null)
			this.sectors = new NFVector();
		this.sectors.addElement(sector);
	}
	
		
	// cached class used to verify the content of the sectors list
	static Class sectorClass = null;

	/**
	 * Sets the sectors for this dial. 
	 * @param sectors the new sectors for this dial.
	 */
	public void setSectors(NFVector sectors) 
	{
		// The sector Class is cached the same way as the hand Class.
		NFProUtil.verifyVectorContent(sectors, sectorClass != null ? sectorClass : (sectorClass = classForName("branorel.pro.charts.dial.NFDialSector")));
		this.sectors = sectors;
	}
	
	
	/**
	 * Retrieves an ordered list of sectors for this dial. The data type is NFDialSector. 
	 * May return null if no sectors have been set. 
	 */
	public NFVector getSectors() 
	{
		return this.sectors;
	}
	
	
	/**
	 * Creates a cdl string representing a dial data structure.
	 */
	public String getCDLDial() 
	{
		StringBuffer sbDial = new StringBuffer();
		sbDial.append("(");
		sbDial.append("\"" + getDialName() + "\"");
		sbDial.append(",");
		// The double values are appended with Java's default formatting. With all defaults the
		// result is ("Dial1",0.0,359.0,100.0,NONE) for a dial named Dial1.
		sbDial.append(getStartAngle() + "");
		sbDial.append(",");
		sbDial.append(getStopAngle() + "");
		sbDial.append(",");
		sbDial.append(getRadiusPercent() + "");
		sbDial.append(",");
		// The position is written by name through the reverse mapping. A position other than NONE,
		// INSIDE or OUTSIDE finds no entry, and StringBuffer then appends the text "null".
		sbDial.append((String)ticPositionMap.get(new Integer(getTicPosition())));
		sbDial.append(")");
		return sbDial.toString();		
	}
	
	
	/**
	 * Converts a cdl string into a dial data structure.
	 */
	public void setCDLDial(String cdlDial) 
	{
		if (cdlDial == null)
			return;
		try {
			String[] vals = NFProUtil.getAttributeArray(cdlDial);
			if (vals == null)
				return;
			Integer i = null;
			String s = null;
			// Fields are applied in order. A non-numeric angle throws NumberFormatException, which
			// is caught below, so the fields set before it stay applied and the rest are skipped.
			if (vals.length > 0 && notANull(vals[0]))
				setDialName(NFProUtil.trimQuotes(vals[0]));
			// Empty fields are skipped and keep the current value, so "(,,90)" changes only the
			// stop angle.
			if (vals.length > 1 && notANull(vals[1]) && (s=vals[1]).length() > 0)
				setStartAngle(new Double(s).doubleValue());
			if (vals.length > 2 && notANull(vals[2]) && (s=vals[2]).length() > 0)
				setStopAngle(new Double(s).doubleValue());
			if (vals.length > 3 && notANull(vals[3]) && (s=vals[3]).length() > 0)
				setRadiusPercent(new Double(s).doubleValue());
			if (vals.length > 4 && notANull(vals[4])) {
				// The lookup is case-sensitive and uses the forward String keys only. An unknown
				// name leaves the current tic position unchanged.
				if ((i=(Integer)ticPositionMap.get(vals[4])) != null)
					setTicPosition(i.intValue());
			}
		} catch (Exception e) {
			NFDebug.exception("setCDLDial: " + cdlDial + " ", e);
		}
	}


	/**
	 * Creates a cdl string representing the dial tic marks.
	 */
	public String getCDLDialTics() 
	{
		StringBuffer sbTics = new StringBuffer();
		sbTics.append("(");
		sbTics.append("\"" + dialName + "\"");
		sbTics.append(",");
		// With no tic color the field is left empty, e.g. ("Dial1",,1,3.0).
		if (getTicColor() != null)
			sbTics.append(NFColor.toString(getTicColor()));
		sbTics.append(",");
		sbTics.append(getTicWidth() + "");
		sbTics.append(",");
		sbTics.append(getTicLength() + "");
		sbTics.append(")");
		return sbTics.toString();
	}
	
	
	/**
	 * Converts a cdl string into a dial tic data structure.
	 */
	public void setCDLDialTics(String cdlDialTics) 
	{
		if (cdlDialTics == null)
			return;
		try {
			String[] vals = NFProUtil.getAttributeArray(cdlDialTics);
			if (vals == null)
				return;
			String s = null;
			// Element 0, the dial name, is not applied here; only color, width and length are
			// read.
			if (vals.length > 1 && notANull(vals[1]))
				setTicColor(NFColor.get(vals[1]));
			if (vals.length > 2 && notANull(vals[2]) && (s=vals[2]).length() > 0)
				setTicWidth(new Integer(s).intValue());
			if (vals.length > 3 && notANull(vals[3]) && (s=vals[3]).length() > 0)
				setTicLength(new Double(s).doubleValue());
		} catch (Exception e) {
			NFDebug.exception("setCDLDialTics: " + cdlDialTics + " ", e);
		}
	}


	/**
	 * Creates a cdl string representing the dial tic style.
	 */
	public String getCDLDialTicStyle() 
	{
		StringBuffer sbLabels = new StringBuffer();
		sbLabels.append("(");
		sbLabels.append("\"" + dialName + "\"");
		sbLabels.append(",");
		sbLabels.append(getShowTicLabels() ? "ON" : "OFF");
		sbLabels.append(",");
		sbLabels.append(getTicLabelPosition() + "");
		sbLabels.append(",");
		NFTextStyle style = getTicLabelStyle();
		if (style != null)
			style.getCDL(sbLabels, false);
		sbLabels.append(")");
		return sbLabels.toString();
	}
	
	
	/**
	 * Converts a cdl string into a dial tic style data structure.
	 */
	public void setCDLDialTicStyle(String cdlDialTicStyle) 
	{
		if (cdlDialTicStyle == null)
			return;
		try {
			String[] vals = NFProUtil.getAttributeArray(cdlDialTicStyle);
			if (vals == null)
				return;
			String s = null;
			if (vals.length > 1 && notANull(vals[1]))
				setShowTicLabels(!vals[1].equals("OFF"));
			if (vals.length > 2 && notANull(vals[2]) && (s=vals[2]).length() > 0)
				setTicLabelPosition(new Double(s).doubleValue());
			// A style is created whenever a fourth field exists and is parsed starting at index 3.
			// It replaces any previous style even if those fields are empty.
			if (vals.length > 3) {
				NFTextStyle style = new NFTextStyle();
				style.setCDL(vals, 3);
				setTicLabelStyle(style);
			}
		} catch (Exception e) {
			NFDebug.exception("setCDLDialTicStyle: " + cdlDialTicStyle + " ", e);
		}
	}


	/**
	 * Creates a cdl string representing the tic marks labels.
	 */
	public String getCDLDialTicLabels() 
	{
		StringBuffer sbLabels = new StringBuffer();
		sbLabels.append("(");
		sbLabels.append("\"" + dialName + "\"");
		NFVector list = getTicLabels();
		if (list == null) {
			sbLabels.append(")");
			return sbLabels.toString(); 
		}
		for (int i = 0; i < list.size(); i++) {
			sbLabels.append(",");
			// Non-null labels are wrapped in quotes; quotes inside a label are not escaped. A null
			// element is appended unquoted as the text null, e.g. ("Dial1","a",null).
			if (list.elementAt(i) != null)
				sbLabels.append("\"");
			sbLabels.append(list.elementAt(i));
			if (list.elementAt(i) != null)
				sbLabels.append("\"");
		}
		sbLabels.append(")");
		return sbLabels.toString();
	}
	
	
	/**
	 * Converts a cdl string into a dial tic labels data structure.
	 */
	public void setCDLDialTicLabels(String cdlDialTicLabels) 
	{
		if (cdlDialTicLabels == null)
			return;
		// Unlike setCDLDial, setCDLDialTics and setCDLDialTicStyle, this method and the remaining
		// setCDL methods have no catch block, so parse errors reach the caller.
		String[] vals = NFProUtil.getAttributeArray(cdlDialTicLabels);
		if (vals == null)
			return;
		// no dialname? return
		if (vals.length < 1)
			return;
		// create new labels list
		NFVector list = new NFVector();
		// Element 0 is the dial name and is skipped. A string holding only the name yields an
		// empty list, which still replaces any existing labels.
		for (int i = 1; i < vals.length; i++)
			list.addElement(NFProUtil.trimQuotes(vals[i]));
		setTicLabels(list);
	}
	
	
	/**
	 * Creates a cdl string representing the dial scale.
	 */
	public String getCDLDialScale() 
	{
		StringBuffer sbScale = new StringBuffer();
		sbScale.append("(");
		sbScale.append("\"" + dialName + "\"");
		if (getScale() == null) {
			sbScale.append(")");
			return sbScale.toString(); 
		}
		sbScale.append(",");
		getScale().getCDL(sbScale, false);
		sbScale.append(")");
		return sbScale.toString();
	}


	/**
	 * Converts a cdl string into a dial scale data structure.
	 */
	public void setCDLDialScale(String cdlDialScale) 
	{
		if (cdlDialScale == null)
			return;
		String[] vals = NFProUtil.getAttributeArray(cdlDialScale);
		if (vals == null)
			return;
		// no dialname? return
		if (vals.length < 1)
			return;
		// create new scale
		NFAxisRange scale = new NFAxisRange();
		// The scale's fields start at index 1, after the dial name. The new scale replaces the old
		// one even when no scale fields follow.
		scale.setCDL(vals, 1);
		setScale(scale);
	}


	/**
	 * Creates a cdl string representing the border line.
	 */
	public String getCDLDialBorder() 
	{
		StringBuffer sbBorder = new StringBuffer();
		sbBorder.append("(");
		sbBorder.append("\"" + dialName + "\"");
		sbBorder.append(",");
		if ( borderLine == null) {
			// With no border line set, this fixed text is written in place of a line definition.
			sbBorder.append("SOLID, 1, black");
		} else {
			borderLine.getCDL(sbBorder, false);
		}
		sbBorder.append(",");
		if (getDrawBorderToCenter())
			sbBorder.append("CENTER");
		else if (getConnectBorderEnds())
			sbBorder.append("ENDTOEND");
		else
			sbBorder.append("NONE");
		sbBorder.append(")");
		return sbBorder.toString();
	}
	
	
	/**
	 * Converts a cdl string into a dial border data structure.
	 */
	public void setCDLDialBorder(String cdlDialBorder) 
	{
		if (cdlDialBorder == null)
			return;
		String[] vals = NFProUtil.getAttributeArray(cdlDialBorder);
		if (vals == null)
			return;
		// no dialname? return
		if (vals.length < 1)
			return;
		// The new line is installed before any field is parsed. So the previous border is replaced
		// even if parsing stops part way, and fields that are absent keep NFLine's own defaults.
		NFLine borderLine = new NFLine();
		setBorderLine(borderLine);
		if (vals.length > 1 && notANull(vals[1]))
			borderLine.setStyle(((Integer)NFLine.lineTypeMap.get(vals[1])).intValue()); 
		if (vals.length > 2 && notANull(vals[2]))
			borderLine.setThickness(Integer.parseInt(vals[2])); 
		if (vals.length > 3 && notANull(vals[3]))
			borderLine.setColor(NFColor.get(vals[3])); 
		if (vals.length > 4 && notANull(vals[4])) {
			// CENTER and ENDTOEND each set only their own flag and leave the other as it was. The
			// getters write CENTER first, so when both flags are true the output reads CENTER.
			if (vals[4].equalsIgnoreCase("CENTER"))
				setDrawBorderToCenter(true);
			else if (vals[4].equalsIgnoreCase("ENDTOEND"))
				setConnectBorderEnds(true);
			else {
				setDrawBorderToCenter(false);
				setConnectBorderEnds(false);
			}
		}
	}
	
	
	/**
	 * Creates a cdl string representing the dial fill settings.
	 */
	public String getCDLDialFill() 
	{
		StringBuffer sbFill = new StringBuffer();
		sbFill.append("(");
		sbFill.append("\"" + dialName + "\"");
		sbFill.append(",");
		if (fillColor != null)
			sbFill.append(NFColor.toString(fillColor));
		sbFill.append(",");
		if (getDrawBorderToCenter())
			sbFill.append("CENTER");
		else if (getConnectBorderEnds())
			sbFill.append("ENDTOEND");
		else
			sbFill.append("NONE");
		sbFill.append(")");
		return sbFill.toString();
	}
	
	
	/**
	 * Converts a cdl string into a dial fill data structure.
	 */
	public void setCDLDialFill(String cdlDialFill) 
	{
		if (cdlDialFill == null)
			return;
		String[] vals = NFProUtil.getAttributeArray(cdlDialFill);
		if (vals == null)
			return;
		// no dialname? return
		if (vals.length < 1)
			return;
		if (vals.length > 1 && notANull(vals[1]))
			setFillColor(NFColor.get(vals[1])); 
		// The border string and the fill string carry the same CENTER/ENDTOEND/NONE field and set
		// the same two flags. Whichever of them is parsed last decides the shape.
		if (vals.length > 2 && notANull(vals[2])) {
			if (vals[2].equalsIgnoreCase("CENTER"))
				setDrawBorderToCenter(true);
			else if (vals[2].equalsIgnoreCase("ENDTOEND"))
				setConnectBorderEnds(true);
			else {
				setDrawBorderToCenter(false);
				setConnectBorderEnds(false);
			}
		}
	}
	
	
	/**
	 * Creates a cdl string representing the active label.
	 */
	public String getCDLDialActiveLabel() 
	{
		StringBuffer sbLabel = new StringBuffer();
		sbLabel.append("(");
		sbLabel.append("\"" + dialName + "\"");
		if (getActiveLabel() == null) {
			sbLabel.append(")");
			return sbLabel.toString(); 
		}
		sbLabel.append(",");
		getActiveLabel().getCDL(sbLabel, false);
		sbLabel.append(")");
		return sbLabel.toString();
	}


	/**
	 * Converts a cdl string into an active label data structure.
	 */
	public void setCDLDialActiveLabel(String cdlDialActiveLabel) 
	{
		if (cdlDialActiveLabel == null)
			return;
		String[] vals = NFProUtil.getAttributeArray(cdlDialActiveLabel);
		if (vals == null)
			return;
		// no label after the dial name? return
		if (vals.length < 2)
			return;
		// create new active label
		NFActiveLabel label = new NFActiveLabel();
		// The label's fields start at index 1, after the dial name.
		label.setCDL(vals, 1);
		setActiveLabel(label);
	}


	/**
	 * Retrieves the dialModified status.
	 */
	public boolean getDialModified() 
	{
		return this.dialModified;
	}

	
	/**
	 * Retrieves the ticsModified status.
	 */
	public boolean getTicsModified() 
	{
		return this.ticsModified;
	}

	
	/**
	 * Retrieves the fillModified status.
	 */
	public boolean getFillModified() 
	{
		return this.fillModified;
	}

	
	/**
	 * Retrieves the activeLabelModified status.
	 */
	public boolean getActiveLabelModified() 
	{
		return this.activeLabelModified;
	}

	
	/**
	 * Retrieves the scaleModified status.
	 */
	public boolean getScaleModified() 
	{
		return this.scaleModified;
	}

	
	/**
	 * Retrieves the borderModified status.
	 */
	public boolean getBorderModified() 
	{
		return this.borderModified;
	}

    
    /** Loads a class by name, turning a missing class into a NoClassDefFoundError. */
    static Class classForName(String className) 
    {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is turned into an Error, so callers such as setHands do not have to
			// declare the checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
    }
    
}
