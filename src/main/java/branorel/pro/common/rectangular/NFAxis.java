package branorel.pro.common.rectangular;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRange;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;
import branorel.util.NFColor;
import branorel.util.NFKeyValue;

/**
 * One axis on a side of a rectangular chart. Each property is read from and written under the
 * side, the property name and, for the second and later axes of a series, the axis position:
 * "LeftTics" for a single or first axis, "LeftTics2" for the second.
 */
public class NFAxis extends NFBaseClass
{
	private String side = "Left";
	private int modifier = 1;
	private int gap = 0;
	private int size = 0;
	private NFModalLabel tics = null;
	private Color color = null;
	private NFAxisRange scale = null;
	private NFRange scroll = null;
	private NFFormat format = null;
	private NFVector labels = null;
	private NFVector ticLocations = null;
	private NFTitle title = null;

	/**
	 * Reads the unsuffixed keys of the side from the table, which may be null.
	 */
	public NFAxis(Hashtable table, String side)
	{
		this(table, side, 1);
	}

	/**
	 * Reads the keys of the axis at the given 1-based position on the side.
	 */
	public NFAxis(Hashtable table, String side, int modifier)
	{
		this.side = side;
		this.modifier = modifier;
		initializeFromHashtable(table);
	}

	/**
	 * The key prefix: Left, Right, Top or Bottom.
	 */
	public void setSide(String side)
	{
		this.side = side;
	}

	/**
	 * The 1-based position of the axis on its side.
	 */
	public void setModifier(int modifier)
	{
		this.modifier = modifier;
	}

	/**
	 * The gap in pixels to the next axis on the same side.
	 */
	public void setGap(int gap)
	{
		this.gap = gap;
		modified = true;
	}

	public int getGap()
	{
		return gap;
	}

	/**
	 * The size in pixels the axis takes in the side's layout.
	 */
	public void setSize(int size)
	{
		this.size = size;
		modified = true;
	}

	public int getSize()
	{
		return size;
	}

	public void setTics(NFModalLabel tics)
	{
		this.tics = tics;
		modified = true;
	}

	public NFModalLabel getTics()
	{
		return tics;
	}

	public void setColor(Color color)
	{
		this.color = color;
		modified = true;
	}

	public Color getColor()
	{
		return color;
	}

	public void setScale(NFAxisRange scale)
	{
		this.scale = scale;
		modified = true;
	}

	public NFAxisRange getScale()
	{
		return scale;
	}

	public void setScroll(NFRange scroll)
	{
		this.scroll = scroll;
		modified = true;
	}

	public NFRange getScroll()
	{
		return scroll;
	}

	public void setFormat(NFFormat format)
	{
		this.format = format;
		modified = true;
	}

	public NFFormat getFormat()
	{
		return format;
	}

	/**
	 * The tic labels, written quoted.
	 */
	public void setLabels(NFVector labels)
	{
		this.labels = labels;
		if (labels != null)
			labels.setQuoteStrings(true);
		modified = true;
	}

	public NFVector getLabels()
	{
		return labels;
	}

	public void setTicLocations(NFVector ticLocations)
	{
		this.ticLocations = ticLocations;
		modified = true;
	}

	public NFVector getTicLocations()
	{
		return ticLocations;
	}

	/**
	 * The axis title, written under the AxisTitle keys of the axis.
	 */
	public void setTitle(NFTitle title)
	{
		this.title = title;
		modified = true;
	}

	public NFTitle getTitle()
	{
		return title;
	}

	/**
	 * Returns the key of a property for the current side and position, e.g. "LeftScale2".
	 */
	protected String getKey(String property)
	{
		return side + property + (modifier > 1 ? String.valueOf(modifier) : "");
	}

	/**
	 * The range class that the Scale key is read into.
	 */
	protected NFAxisRange newScale()
	{
		return new NFAxisRange();
	}

	/**
	 * Properties whose key is absent stay null and are not written.
	 */
	protected void initializeFromHashtable(Hashtable table)
	{
		if (table == null)
			return;
		String cdl = (String)table.get(getKey("Tics"));
		if (cdl != null)
		{
			setTics(new NFModalLabel());
			tics.setCDL(cdl);
		}
		cdl = (String)table.get(getKey("Color"));
		if (cdl != null)
			setColor(NFColor.get(cdl));
		cdl = (String)table.get(getKey("Scale"));
		if (cdl != null)
		{
			setScale(newScale());
			scale.setCDL(cdl);
		}
		cdl = (String)table.get(getKey("Scroll"));
		if (cdl != null)
		{
			setScroll(new NFRange());
			scroll.setCDL(cdl);
		}
		cdl = (String)table.get(getKey("Format"));
		if (cdl != null)
		{
			setFormat(new NFFormat());
			format.setCDL(cdl);
		}
		Object value = table.get(getKey("Labels"));
		if (value != null)
		{
			setLabels(new NFVector());
			labels.setCDL(value, String.class);
		}
		value = table.get(getKey("TicLocations"));
		if (value != null)
		{
			setTicLocations(new NFVector());
			ticLocations.setCDL(value, null);
		}
		if (table.get(getKey("AxisTitle")) != null)
			setTitle(new NFTitle(table, getKey("AxisTitle")));
	}

	public Vector getCDLVector()
	{
		return getCDLVector(new Vector());
	}

	/**
	 * Appends a key/value pair for every property that is set, except the gap and size that
	 * NFAxisSeries writes, and returns v.
	 */
	public Vector getCDLVector(Vector v)
	{
		if (tics != null)
			v.addElement(new NFKeyValue(getKey("Tics"), tics.getCDL()));
		if (color != null)
			v.addElement(new NFKeyValue(getKey("Color"), NFColor.toString(color)));
		if (scale != null)
			v.addElement(new NFKeyValue(getKey("Scale"), scale.getCDL()));
		if (scroll != null)
			v.addElement(new NFKeyValue(getKey("Scroll"), scroll.getCDL()));
		if (format != null)
			v.addElement(new NFKeyValue(getKey("Format"), format.getCDL()));
		if (labels != null)
			labels.getCDLKeyValues(getKey("Labels"), v);
		if (ticLocations != null)
			ticLocations.getCDLKeyValues(getKey("TicLocations"), v);
		if (title != null)
		{
			title.setCDLParameterName(getKey("AxisTitle"));
			v.addAll(title.getCDLVector());
		}
		return v;
	}
}
