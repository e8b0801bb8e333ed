package branorel.pro.common.rectangular;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFLine;
import branorel.pro.util.NFProUtil;

/**
 * The purpose of this class is to define an axis grid line.
 */
public class NFGridLine extends NFLine implements NFCDLGenerator
{
	//-- Bar series line type.
	public static final int BAR = 9;

	//-- Line Layout types.
	public static final int NONE = 0; 
	public static final int VERTICAL =  1; 
	public static final int HORIZONTAL =  2; 
	public static final int BOTH =  3;

	/**
	 * Adds BAR to the shared lineTypeMap in both directions, code to name for writing and name to
	 * code for parsing. This takes effect when the class loads.
	 */
	static
	{
		// Add the bar series line type.
		lineTypeMap.put ("BAR", new Integer (BAR));
		lineTypeMap.put (new Integer (BAR), "BAR");
	}

	/**
	 * Line Layouts Map.
	 */
	public static Hashtable lineLayoutMap = null;
	
	/**
	 * A two-way map: names are parsed into codes, and codes are written back as names.
	 */
	static
	{
		lineLayoutMap = new Hashtable();
		lineLayoutMap.put ("NONE", new Integer (NONE));
		lineLayoutMap.put ("HORIZONTAL",  new Integer (HORIZONTAL));
		lineLayoutMap.put ("VERTICAL", new Integer (VERTICAL));
		lineLayoutMap.put ("BOTH",  new Integer (BOTH));
		
		lineLayoutMap.put (new Integer (NONE), "NONE");
		lineLayoutMap.put (new Integer (HORIZONTAL), "HORIZONTAL");
		lineLayoutMap.put (new Integer (VERTICAL), "VERTICAL");
		lineLayoutMap.put (new Integer (BOTH), "BOTH");
	}

	// Constructors.
	public NFGridLine()
	{
	}

	/**
	 * Constructs a grid line definition.
	 *
	 * @param size of the line.
	 * @param type of the line.
	 * @param color of the line.
	 * @param layout layout type of the line.
	 * 
	 * @see #setLayout
	 */
	public NFGridLine (
				int size, 
				int type, 
				Color color,
				int layout)
	{
		super (type, size, color);
		setLayout (layout);
		// Set after super, which does not know about layout.
		modified = true;
	}

	/**
	 * Sets grid line layout type.
	 *
	 * @param type NONE, VERTICAL, HORIZONTAL, BOTH.
	 */
	public void setLayout (int type)
	{
		// The type is checked against lineLayoutMap before it is stored.
		NFProUtil.verifyConstant (lineLayoutMap, type, "Layout type ");
		layout = new Integer (type);
		modified = true;
	}

	/**
	 * Gets line layout type.
	 *
	 * @return NONE, VERTICAL, HORIZONTAL, BOTH.
	 */
	public int getLayout()
	{
		// An unset layout is reported as BOTH (3).
		if (layout == null) return BOTH;
		return layout.intValue();
	}

	/**
	 * Format is "(layout,style,thickness)", e.g. "(BOTH,BAR,2)". An unmapped style leaves that
	 * slot empty.
	 */
	public String getCDL()
	{
		StringBuffer b = new StringBuffer();
		b.append ("(");
		String layoutName = (String) lineLayoutMap.get (new Integer (getLayout()));
		if (layoutName != null)
		{
			b.append (layoutName);
		}
		b.append (",");
		String styleName = (String) lineTypeMap.get (new Integer (getStyle()));
		if (styleName != null)
		{
			b.append (styleName);
		}
		b.append (",");
		b.append (getThickness()+"");
		b.append (")");
		return b.toString();
	}

	public String toString()
	{
		return getCDL();
	}

	public void setCDL (String s)
	{
		// Layout and style names not found in their maps are ignored. A thickness that is not a
		// number throws NumberFormatException to the caller.
		String [] attr = NFProUtil.getAttributeArray (s);
		if (attr.length>0 && notANull (attr[0]))
		{
			Integer i = (Integer) lineLayoutMap.get (attr[0]);
			if (i != null) setLayout (i.intValue());
		}
		if (attr.length>1 && notANull (attr[1]))
		{
			Integer i = (Integer) lineTypeMap.get (attr[1]);
			if (i != null) setStyle (i.intValue());
		}
		if (attr.length>2 && notANull (attr[2]))
		{
			setThickness (Integer.parseInt (attr[2]));
		}
	}
	
	//-- Internal.
	private Integer layout = null;
}
