package branorel.pro.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
Defines the attributes to use when drawing a legend. 
*/
public class NFLegend extends NFBaseClass
{
	/**
	 * Orientation values; VERTICAL shares the value 1 with LEFT, so orientation and position
	 * values live in separate maps.
	 */
	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 2;

	/**
	 * Nine position constants used by setLocation and also by setJustify, which accepts any of the
	 * nine.
	 */
	public static final int TOPLEFT = 6;
	public static final int TOP = 2;
	public static final int TOPRIGHT = 5;
	public static final int LEFT = 1;
	public static final int CENTER = 4;
	public static final int RIGHT = 0;
	public static final int BOTTOMLEFT = 8;
	public static final int BOTTOM = 3;
	public static final int BOTTOMRIGHT = 7;


	private transient Hashtable sourceTable = null;
	private boolean enabled = true;

	private NFLabel label = null;
	private NFRegion region = null;
	private NFAxisMap axisMap = null;
	private NFVector activeLabels = null;
	private Integer orientation = null;
	private Integer location = null;
	private NFPoint position = null;
	private Integer justify = null;
	private Integer columns = null;
	private Dimension maxSize = null;
	private NFVector legendItems = null;

	private boolean layoutModified = false;
	private boolean activeLabelsModified = false;
	private boolean extraModified = false;
	private boolean maxSizeModified = false;

	/**
	 * Holds both directions: constant name to Integer for parsing CDL, and Integer to name for
	 * validating setters and writing CDL. String and Integer keys never collide.
	 */
	public static Hashtable legendOrientationMap = null;

	static
	{
		legendOrientationMap = new Hashtable();
		legendOrientationMap.put("VERTICAL", new Integer(VERTICAL));
		legendOrientationMap.put("HORIZONTAL", new Integer(HORIZONTAL));

		legendOrientationMap.put(new Integer(VERTICAL), "VERTICAL");
		legendOrientationMap.put(new Integer(HORIZONTAL), "HORIZONTAL");
	}

	/**
	 * Holds both directions like legendOrientationMap, and backs both location and justify.
	 */
	public static Hashtable legendPositionMap = null;

	static
	{
		legendPositionMap = new Hashtable();

		legendPositionMap.put("TOPLEFT", new Integer(TOPLEFT));
		legendPositionMap.put("TOP", new Integer(TOP));
		legendPositionMap.put("TOPRIGHT", new Integer(TOPRIGHT));
 
		legendPositionMap.put("LEFT", new Integer(LEFT));
		legendPositionMap.put("CENTER", new Integer(CENTER));
		legendPositionMap.put("RIGHT", new Integer(RIGHT));
 
		legendPositionMap.put("BOTTOMLEFT", new Integer(BOTTOMLEFT));
		legendPositionMap.put("BOTTOM", new Integer(BOTTOM));
		legendPositionMap.put("BOTTOMRIGHT", new Integer(BOTTOMRIGHT));


		legendPositionMap.put(new Integer(TOPLEFT), "TOPLEFT");
		legendPositionMap.put(new Integer(TOP), "TOP");
		legendPositionMap.put(new Integer(TOPRIGHT), "TOPRIGHT");
 
		legendPositionMap.put(new Integer(LEFT), "LEFT");
		legendPositionMap.put(new Integer(CENTER), "CENTER");
		legendPositionMap.put(new Integer(RIGHT), "RIGHT");
 
		legendPositionMap.put(new Integer(BOTTOMLEFT), "BOTTOMLEFT");
		legendPositionMap.put(new Integer(BOTTOM), "BOTTOM");
		legendPositionMap.put(new Integer(BOTTOMRIGHT), "BOTTOMRIGHT");
	}


	/**
	Constructs an NFLegend.
	*/
	public NFLegend()
	{
		// Enabling clears the label text, so the default legend always starts with a label whose
		// text is null and whose color is black.
		setLegendEnabled(true);
		setTextColor(Color.black);
	}

	public NFLegend(NFLabel label, NFRegion region)
	{
		// The label and region are marked modified so getCDLVector writes them even if no setter
		// is called on them later.
		this.label = label;
		if (this.label != null)
			this.label.setModified(true);

		this.region = region;
		if (this.region!=null)
			this.region.setModified(true);

		setModified(true);
	}

	public NFLegend(Hashtable initializer)
	{
		// Kept only as a reference; it is transient, so it is dropped when the legend is
		// serialized.
		sourceTable = initializer;
		// Unlike the default constructor, this leaves label null unless the table has a "Legend"
		// entry.
		initializeFromHashtable(initializer);
	}

	
	/**
	* Returns a deep copy of this object.
	* @return java.lang.Object An object of type NFLegend.
	* @throws CloneNotSupportedException 
	*/
	public synchronized Object clone() throws CloneNotSupportedException
	{
		// super.clone copies references only. Each mutable part is then copied so edits to the
		// clone do not reach this legend. The Integer fields are immutable and can stay shared.
		NFLegend cloney = (NFLegend)super.clone();

		if (label!=null)
			cloney.setLabel((NFLabel)label.clone());
		if (region!=null)
			cloney.setRegion((NFRegion)region.clone());
		if (axisMap!=null)
			cloney.setAxisMap((NFAxisMap)axisMap.clone());
		if (activeLabels!=null)
			cloney.setActiveLabels((NFVector)activeLabels.clone());
		if(position != null)
			cloney.setPosition(new NFPoint(position));
		if (maxSize!=null)
			cloney.setMaxSize(new Dimension(maxSize));
		if (legendItems!=null)
			cloney.setLegendItems((NFVector)legendItems.clone());
		return cloney;
	}


	/**
	* Sets the legend layout style. 
	* @param int layoutStyle VERTICAL or HORIZONTAL
	*/
	public void setOrientation(int layoutStyle)
	{
		// Unknown values throw before anything is assigned, so the current orientation stays as it
		// was.
		String constantStr = (String)legendOrientationMap.get(new Integer(layoutStyle));
		if(constantStr == null)
			throw new java.lang.IllegalArgumentException("Orientation is not valid: "+layoutStyle);

		orientation = new Integer(layoutStyle);
		layoutModified = true;
	}

	/**
	* Returns the legend layout style used by the parent chart.
	* Default of VERTICAL.
	*/
	public int getOrientation()
	{
		// Null means never set. The getter reports the default, but getCDLLegendLayout leaves this
		// slot empty.
		if (orientation == null)
			return VERTICAL;
		
		return orientation.intValue();
	}

	public void setLocation(int layoutPosition)
	{
		String constantStr = (String)legendPositionMap.get(new Integer(layoutPosition));
		if(constantStr == null)
			throw new java.lang.IllegalArgumentException("Legend location type is not valid: "+layoutPosition);

		location = new Integer(layoutPosition);
		layoutModified = true;
	}

	/**
	 * Returns the legend layout Position used by the parent chart.
	 * This is the location of the legend as a constant. Default of
	 * RIGHT.
	 */
	public int getLocation()
	{
		if (location == null)
			return RIGHT;
		return location.intValue();
	}

	/**
	 * Sets the legend layout position in pixel coordinates. The
	 * position is relative to the entire graph.
	 */
	public void setPosition(NFPoint position)
	{
		this.position = position;
		layoutModified = true;
	}

	/**
	 * Returns the legend layout position. This is the position of
	 * the legend in pixel values.
	 */
	public NFPoint getPosition()
	{
		return position;
	}

	/**
	 * Sets the maximum size of the legend box.
	 */
	public void setMaxSize(Dimension maxSize)
	{
		this.maxSize = maxSize;
		maxSizeModified = true;
	}

	/**
	 * Returns the maximum legend box size.
	 */
	public Dimension getMaxSize()
	{
		return maxSize;
	}

	/**
	 * Determines how text will be aligned, LEFT, RIGHT, or CENTER.
	 */
	public void setJustify(int justify)
	{
		// Checked against the position map, so any of the nine position constants is accepted, not
		// only LEFT, RIGHT and CENTER.
		String constantStr = (String)legendPositionMap.get(new Integer(justify));
		if(constantStr == null)
			throw new java.lang.IllegalArgumentException("Legend justify type is not valid: "+justify);

		this.justify = new Integer(justify);
		layoutModified = true;
	}

	/**
	 * Returns the legend text justification. This indicates how
	 * it's text is justified, either LEFT, RIGHT, or CENTER.
	 */
	public int getJustify()
	{
		if (justify == null)
			return CENTER;
		return justify.intValue();
	}

	/**
	 * Sets the number of columns to use when drawing the legend.
	 * If this value is not set then the default determined by
	 * the parent chart will be used.
	 */
	public void setColumns(int columns)
	{
		// Not range-checked. Unset is reported as -1 by getColumns and written as an empty slot.
		this.columns = new Integer(columns);
		layoutModified = true;
	}

	public int getColumns()
	{
		if (columns == null)
			return -1;
		return columns.intValue();
	}

	/**
	 * Appends one NFLegendItem object to a vector of
	 * objects that represent the legend entries.
	 * If the vector is null, one is created.
	 * @param NFLegendItem item -- new item to add to the vector.
	 */
	public void addLegendItem(NFLegendItem item)
	{
		if (legendItems == null)
			legendItems = new NFVector();
		legendItems.addElement(item);
		// Marking the vector lets getCDLVector emit LegendItems.
		legendItems.modified = true;
	}

	/**
	 * Sets the vector of legend entries.
	 * @param NFVector items - a vector of NFLegendItem objects.
	 */
	public void setLegendItems(NFVector items)
	{
		// Contents are checked before assignment, so a rejected vector leaves the current items in
		// place.
		if (items!=null)
		{
			// validate contents.
			for (int i = 0; i < items.size(); i++)
				if (!(items.elementAt(i) instanceof NFLegendItem))
					throw(new IllegalArgumentException("Vector must only contain items of type: NFLegendItem"));

			legendItems = items;
			// The caller's vector is kept and flagged modified; later changes the caller makes to
			// it show up in this legend.
			legendItems.modified = true;
		}
		else
			legendItems = null;
	}

	/**
	 * Gets the vector of legend entries.
	 * @return NFVector items - a vector of NFLegendItem objects.
	 */
	public NFVector getLegendItems()
	{
		return legendItems;
	}
		
	/**
	 * Sets the text to be drawn in the legend box.
	 */
	public void setText(String text)
	{
		// The label is created on demand so text can be set on a legend built without one.
		if (label == null)
			label = new NFLabel();
		label.setText(text);
	}

	/**
	 * Returns the text to be drawn in the legend box.
	 */
	public String getText()
	{
		if (label==null)
			return null;
		return label.getText();
	}

	/**
	 * Sets the font to be used when drawing the legend text.
	 */
	public void setFont(Font font)
	{
		if (label == null)
			label = new NFLabel();
		label.setFont(font);
	}

	/**
	 * Returns the font to use when drawing the legend label.
	 */
	public Font getFont()
	{
		if (label==null)
			return null;
		return label.getFont();
	}

	/**
	 * Sets the angle to be used when drawing the legend text.
	 */
	public void setTextAngle(int angle)
	{
		if (label == null)
			label = new NFLabel();
		label.setAngle(angle);
	}

	/**
	 * Returns the angle to use when drawing the legend text.
	 */
	public int getTextAngle()
	{
		if (label==null)
			return 0;
		return label.getAngle();
	}

	/**
	 * Sets the color to be used for drawing the legend text.
	 */
	public void setTextColor(Color color)
	{
		if (label == null)
			label = new NFLabel();
		label.setColor(color);
	}

	/**
	 * Returns the color to use when drawing the legend text.
	 */
	public Color getTextColor()
	{
		if (label==null)
			return null;
		return label.getColor();
	}


	/**
	Set the color used to be filled the legend background.
	@param color, the color to fill the background with.
	*/
	public void setFillColor(Color color)
	{
		if (region == null)
			region = new NFRegion();
		region.setFillColor(color);
	}

	/**
	Returns the color used to fill the legend background.
	@return the Color used to fill the legend background.
	*/
	public Color getFillColor()
	{
		if (region == null)
			return null;
		return region.getFillColor();
	}

	 
	/**
	 * Sets the NFLabel object used to define the
	 * appearance of the legend text.
	 * @param NFLabel ref - new reference to set.
	 */
	public void setLabel(NFLabel ref)
	{
		// A null argument is replaced by a fresh label flagged modified, so after this call label
		// is never null.
		label = ref;
		if (label==null)
		{
			label = new NFLabel();
			label.setModified(true);
		}
	}

	/**
	 * Returns the label object used to render legend text.
	 */
	public NFLabel getLabel()
	{
		return label;
	}


	/**
	 * Sets the NFRegion object used to define the
	 * attributes for the legend.
	 * @param NFRegion ref
	 */
	public void setRegion(NFRegion ref)
	{
		// A null argument is replaced by a fresh region flagged modified, so after this call
		// region is never null.
		region = ref;
		if (region==null)
		{
			region = new NFRegion();
			region.setModified(true);
		}
	}

	/**
	 * Returns the "Region" object used to render legend borders.
	 */
	public NFRegion getRegion()
	{
		return region;
	}

	public void addActiveLabel(NFActiveLabel newLabel)
	{
		if (activeLabels == null)
			activeLabels = new NFVector();
		activeLabels.addElement(newLabel);
		activeLabelsModified = true;
	}

	/**
	 * Points to a vector of ActiveLabel objects in a legend. Click sensitive
	 * text in a chart.
	 */
	public void setActiveLabels(NFVector vect)
	{
		if (vect!=null)
		{
			// verify type of elements in vector
			for (int i = 0; i < vect.size(); i++)
				if (!(vect.elementAt(i) instanceof NFActiveLabel))
					throw(new IllegalArgumentException("Vector must only contain items of type: NFActiveLabel"));
		}

		activeLabels = vect;
		activeLabelsModified = true;
	}

	/**
	 * point to a vector of ActiveLabel objects in a legend
	 */
	public NFVector getActiveLabels()
	{
		return activeLabels;
	}

	/**
	 * Sets the area the legend will be plotted in.
	 */
	public void setAxisMap(NFAxisMap axisMap)
	{
		this.axisMap = axisMap;
		if (axisMap!=null)
			axisMap.setModified(true);
	}

	/**
	 * Returns the axis defining the drawing area.
	 */
	public NFAxisMap getAxisMap()
	{
		return axisMap;
	}


	/**
	Turns the visibility of the legend on or off.
	@param enable, true to turn the legend on, false to turn the legend off.
	*/
	public void setLegendEnabled(boolean enable)
	{
		// The enabled state is stored as the label text: "OFF" means disabled. Enabling clears any
		// text set earlier, and setText("OFF") also disables the legend.
		if (enable)
			setText(null);
		else
			setText("OFF");
	}


	/**
	Returns true it the legend is turned on.
	@return true if the legend is displayed on the chart, false otherwise.
	*/
	public boolean getLegendEnabled()
	{
		String text = getText();
		// Only the exact text "OFF" counts as disabled. Any other text, or null, means enabled.
		if (text!=null && text.equals("OFF"))
			return false;
		else
			return true;
	}

	/**
	 * Gets the CDL String for the LegendLayout layout element.
	 * Builds a string from the values stored in orientation,
	 * location, position, justify, and columns.
	 */
	public String getCDLLegendLayout()
	{
		// Always writes six comma-separated slots, in the order orientation, location, x, y,
		// justify, columns. Unset fields leave their slot empty, so a fresh legend gives
		// "(,,,,,)". Example: HORIZONTAL, TOP, no position, CENTER, 3 columns gives
		// "(HORIZONTAL,TOP,,,CENTER,3)".
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("(");
		try
		{
			if (orientation!=null)
				strBuf.append(legendOrientationMap.get(orientation));
			strBuf.append(",");
			if (location!=null)
				strBuf.append(legendPositionMap.get(location));
			strBuf.append(",");
			if (position!=null)
			{
				strBuf.append(position.x + ",");
				strBuf.append(position.y + "");
			}
			else
				strBuf.append(",");
			strBuf.append(",");
			if (justify!=null)
				strBuf.append(legendPositionMap.get(justify));
			strBuf.append(",");
			if (columns!=null)
				strBuf.append(columns.intValue() + "");
		}
		catch (Exception ex)
		{
			NFDebug.exception("getCDLLegendLayout: ", ex);
		}

		strBuf.append(")");
		return strBuf.toString();
	}


	/**
	Assigns the legend layout values read from the CDL, in the order:
	orientation, location, x position, y position, justify, columns.
	*/
	public void setCDLLegendLayout(String cdl)
	{
		try
		{
			// The flag is set first, so the layout is written back out even if parsing fails
			// partway.
			layoutModified = true;

			String xCoordStr = null;
			String yCoordStr = null;

			int index = 0;
			// A missing or null slot leaves that field unchanged. Each slot's index is bumped
			// whether or not the slot is used, so the positions stay fixed.
			String[] strHits = NFProUtil.getAttributeArray(cdl);
			if (strHits.length > index && NFBaseClass.notANull(strHits[index]))
			{
				// An unrecognised name makes the map lookup return null. intValue then throws, and
				// the catch stops parsing, so the remaining fields stay unchanged.
				setOrientation( ((Integer)legendOrientationMap.get(strHits[index])).intValue());
			}

			if (strHits.length > ++index && NFBaseClass.notANull(strHits[index]))
			{
				setLocation( ((Integer)legendPositionMap.get(strHits[index])).intValue() );
			}

			if (strHits.length > ++index && NFBaseClass.notANull(strHits[index]) )
				xCoordStr = strHits[index];

			if (strHits.length > ++index && NFBaseClass.notANull(strHits[index]) )
				yCoordStr = strHits[index];

			// The position is set only when both coordinates are present; a lone x or y is
			// ignored.
			if(xCoordStr != null && yCoordStr != null)
			{
				double x = (new Double(xCoordStr)).doubleValue();
				double y = (new Double(yCoordStr)).doubleValue();

				setPosition(new NFPoint(x, y));
			}

			if(strHits.length > ++index && NFBaseClass.notANull(strHits[index]) )
			{
				// Set text justification
				setJustify( ((Integer)legendPositionMap.get(strHits[index])).intValue() );
			}

			if (strHits.length > ++index && NFBaseClass.notANull(strHits[index]))
			{
				setColumns(Integer.parseInt(strHits[index]));
			}

		}
		catch (Exception ex)
		{
			NFDebug.exception("setCDLLegendLayout", ex);
		}
	}

	public String getCDLMaxSize()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("(");
		try
		{
			if (maxSize!=null)
			{
				strBuf.append(maxSize.width + ",");
				strBuf.append(maxSize.height + "");
			}
		}
		catch (Exception ex)
		{
			NFDebug.exception("getCDLMaxSize: ", ex);
		}

		strBuf.append(")");
		return strBuf.toString();
	}

	public void setCDLMaxSize(String cdl)
	{
		try
		{
			maxSizeModified = true;

			int index = 0;
			String[] strHits = NFProUtil.getAttributeArray(cdl);
			// Any non-empty input replaces maxSize with 0x0 first, so a slot that is absent or
			// null ends up as 0.
			if (strHits.length > index)
				maxSize = new Dimension(0,0);

			if (strHits.length > index && NFBaseClass.notANull(strHits[index]) )
				maxSize.width = Integer.parseInt(strHits[index]);
			// The index is advanced even when the width slot is empty, so height is always read
			// from the second slot.
			index++;

			if (strHits.length > index && NFBaseClass.notANull(strHits[index]) )
				maxSize.height = Integer.parseInt(strHits[index]);
		}
		catch (Exception ex)
		{
			NFDebug.exception("setCDLMaxSize " + cdl + " ", ex);
		}
	}


	/**
	 * Emits only the parts flagged modified. It uses the same keys that initializeFromHashtable
	 * reads, so the output can rebuild an equal legend. An exception stops emission and returns
	 * the entries gathered so far.
	 */
	public Vector getCDLVector()
	{
		Vector retVect = new Vector();
		try
		{
			if (label!=null && label.modified)
				retVect.addElement (new NFKeyValue("Legend", label.getCDL()));

			if (region!=null && region.modified)
				retVect.addElement (new NFKeyValue("LegendBox", region.getCDL()));

			if (activeLabels!=null && activeLabelsModified)
				activeLabels.getCDLKeyValues("LegendActiveLabels", retVect);

			if (axisMap!=null && axisMap.modified)
				retVect.addElement (new NFKeyValue("LegendAxis", axisMap.getCDL()));

			if (layoutModified)
				retVect.addElement(new NFKeyValue("LegendLayout", getCDLLegendLayout()));
			
			if (maxSizeModified)
				retVect.addElement(new NFKeyValue("LegendBoxSize", getCDLMaxSize()));
			
			if (legendItems!=null && legendItems.getModified())
			{
				legendItems.getCDLKeyValues("LegendItems", retVect);
			}
		}
		catch (Exception ex)
		{
			 NFDebug.exception("getCDLVector failed:", ex);
		}

		return retVect;
	}

	/**
	 * The Class objects are looked up by name once and reused on later calls.
	 */
	static Class activeLabelClass, legendItemClass; // cached on first use

	/**
	 * A null table is ignored. Missing keys leave the matching fields untouched. Each part is
	 * built first and then installed through its setter, so the setter's modified flags and type
	 * checks apply.
	 */
	protected void initializeFromHashtable(Hashtable source)
	{
		if(source == null)
		{
			return;
		}
		String legendCDL = (String)source.get("Legend");
		String legendBoxCDL = (String)source.get("LegendBox");
		String legendActiveLabelsCDL = (String)source.get("LegendActiveLabels");
		String legendAxisCDL = (String)source.get("LegendAxis");
		String legendLayoutCDL = (String)source.get("LegendLayout");
		String legendBoxSizeCDL = (String)source.get("LegendBoxSize");
		
		Object legItemValue = source.get("LegendItems");
		
		if(legendCDL != null)
		{
			NFLabel label = new NFLabel(); 
			label.setCDL(legendCDL);
			setLabel(label); 
		}

		if(legendBoxCDL != null)
		{
			NFRegion region = new NFRegion();
			region.setCDL(legendBoxCDL);
			setRegion(region); 
		}

		if(legendActiveLabelsCDL != null)
		{
			NFVector v = new NFVector();
			v.setCDL(legendActiveLabelsCDL, (activeLabelClass==null) ? (activeLabelClass = loadClass("branorel.pro.common.NFActiveLabel")) : activeLabelClass);
			setActiveLabels(v); 
		}

		if(legendAxisCDL != null)
		{
			NFAxisMap axisMap  = new NFAxisMap();
			axisMap.setCDL(legendAxisCDL);
			setAxisMap(axisMap); 
		}

		if(legendLayoutCDL != null)
		{
			setCDLLegendLayout(legendLayoutCDL);
		}

		if (legendBoxSizeCDL != null)
			setCDLMaxSize(legendBoxSizeCDL);
		
		if(legItemValue != null)
		{
			NFVector v = new NFVector();
			v.setCDL(legItemValue, (legendItemClass==null) ? (legendItemClass = loadClass("branorel.pro.common.NFLegendItem")) : legendItemClass);
			setLegendItems(v); 
		}
	}// end initializeFromHashtable

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so the catch (Exception) blocks
	 * elsewhere in these classes do not swallow it.
	 */
	static Class loadClass(String cName)
	{
		Class c = null;
		try
		{
			c = Class.forName(cName);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}

		return c;
	}
}
