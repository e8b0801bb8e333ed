package branorel.pro.common;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
Gathers in one class the attributes required to draw a line such 
 * as color, width, style, type, and symbol display parameters. 
 */
public class NFLine extends NFBaseClass implements NFCDLGenerator
{
	public static final int NONE = 0;
	public static final int SOLID = 1;
	public static final int DOTTED = 2;
	public static final int DASHED = 3;
	public static final int DOTDASH = 4;

	/**
	 * Null means unset. The getters return defaults (thickness 1, style NONE), but getCDL leaves
	 * the slot empty rather than writing the default.
	 */
	private Integer thickness = null;
	private Integer style = null;
	private Color color = null;

	/**
	 * Holds both directions: a name maps to an Integer when parsing, and an Integer maps to its
	 * name when writing and validating.
	 */
	public static Hashtable lineTypeMap = null;

	static
	{
		lineTypeMap = new Hashtable();
		lineTypeMap.put("NONE", new Integer(NONE));
		lineTypeMap.put("SOLID", new Integer(SOLID));
		lineTypeMap.put("DOTTED", new Integer(DOTTED));
		lineTypeMap.put("DASHED", new Integer(DASHED));
		lineTypeMap.put("DOTDASH", new Integer(DOTDASH));

		lineTypeMap.put(new Integer(NONE), "NONE");
		lineTypeMap.put(new Integer(SOLID), "SOLID");
		lineTypeMap.put(new Integer(DOTTED), "DOTTED");
		lineTypeMap.put(new Integer(DASHED), "DASHED");
		lineTypeMap.put(new Integer(DOTDASH), "DOTDASH");
	}


	/**
	Constructs a line object with <i> null </i> attributes.
	*/
	public NFLine()
	{
	}

	/**
	Constructs a line object with style, thickness and color attributes.
	This is the same as calling the setStyle(), setThickness(), and setColor()
	methods.
	*/
	public NFLine(int lineStyle, int thickness, Color color)
	{
		this.setStyle(lineStyle);
		this.setThickness(thickness);
		this.setColor(color);
	}

	/**
	Sets the line thickness -- e.g. "width" in pixels.
	@param thickness in pixels
	*/
	public void setThickness(int thickness)
	{
		this.thickness = new Integer(thickness);
		modified = true;
	}

	/**
	Returns the thickness of the line.
	@return the thickness of the line.
	The default is <b> 1 </b> 
	*/
	public int getThickness()
	{
		if (thickness==null)
			return 1;
		return thickness.intValue();
	}

	/**
	Sets the style of the line.
	@param style, one of:
		<br> <b> NFLine.NONE </b>
		<br> <b> NFLine.SOLID </b>
		<br> <b> NFLine.DOTTED </b>
		<br> <b> NFLine.DASHED </b>
		<br> <b> NFLine.DOTDASH </b>
	*/
	public void setStyle(int style)
	{
		// The style is checked against lineTypeMap before it is stored.
		NFProUtil.verifyConstant(lineTypeMap, style, "Line type ");
		this.style = new Integer(style);
		modified = true;
	}

	/**
	Returns the line style
	@return the style of the line, one of: 
		<br> <b> NFLine.NONE </b>
		<br> <b> NFLine.SOLID </b>
		<br> <b> NFLine.DOTTED </b>
		<br> <b> NFLine.DASHED </b>
		<br> <b> NFLine.DOTDASH </b>
	*/
	public int getStyle()
	{
		if (style==null)
			return NFLine.NONE;
		return style.intValue();
	}

	/**
	Sets the color of the line.
	@param color
	*/
	public void setColor(Color color)
	{
		this.color = color;
		modified = true;
	}

	/**
	Returns the line color.
	@return the line color.
	*/
	public Color getColor()
	{
		return color;
	}

	/**
	Returns the object represented as a String.
	@return this object represented as a String.
	*/
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		this.getCDL(strBuf, true /* toplevel */);
		return strBuf.toString();
	}

	public String getCDL()
	{
		StringBuffer strBuf = new StringBuffer();
		this.getCDL(strBuf, true /* toplevel */);
		return strBuf.toString();
	}

	/**
	 * Writes three slots: style, thickness, color. Example: DASHED with thickness 2 and no color
	 * gives "(DASHED,2,)"; an unset line gives "(,,)". addParens is false when the line is
	 * embedded in another object's CDL.
	 */
	public void getCDL(StringBuffer strBuf, boolean addParens)
	{
		if (addParens)
			strBuf.append("(");
		if (style!=null)
			strBuf.append( (String)lineTypeMap.get(new Integer(getStyle())) );
		strBuf.append(",");

		if (thickness!=null)
			strBuf.append(getThickness() + "");
		strBuf.append(",");

		if (color!=null)
			strBuf.append(NFColor.toString(color));

		if (addParens)
			strBuf.append(")");
	}


	public void setCDL(String cdl)
	{
		if (cdl==null)
			return;

		String[] strHits = NFProUtil.getAttributeArray(cdl);
		setCDL(strHits, 0);
	}

	/**
	 * Reads three slots starting at i and returns i + 3 so the caller can continue with the next
	 * part. It returns -1 if parsing throws, for example when the thickness is not an integer.
	 */
	public int setCDL(String[] strHits, int i)
	{
		try
		{
			int index = i;

			if (strHits.length > index && NFBaseClass.notANull(strHits[index]) )
			{
				Integer val = (Integer)lineTypeMap.get(strHits[index]);
				// An unknown style name is skipped without throwing, and the previous style is
				// kept.
				if (val!=null)
					setStyle(val.intValue());
			}
			// The index advances even for an empty slot, so thickness and color are always read
			// from fixed positions.
			index++;

			if (strHits.length > index && NFBaseClass.notANull(strHits[index]) )
				this.setThickness(Integer.parseInt(strHits[index]));
			index++;

			if (strHits.length > index && NFBaseClass.notANull(strHits[index]) )
				this.setColor(NFColor.get(strHits[index]));
			index++;
			return index;
		}
		catch (Exception ex)
		{
			NFDebug.exception("setCDL ", ex);
			return(-1);
		}
	}
}
