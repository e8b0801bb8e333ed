/*
 * Holds one data set of a box chart, adding a color, a fill pattern and an appearance flag to
 * NFDataSet. The constructors, setColor and setLegendName raise the flag, and the series reads it
 * through getModifiedAppearance to decide whether to write its appearance list. Values enter
 * through addElement and setElementAt, where objects pass NFProUtil.verifyDiscreteData first. The
 * appearance is written and read as a tuple of the form ("legend",color).
 */
package branorel.pro.charts.box;

import java.awt.Color;

import branorel.pro.common.NFFillPattern;
import branorel.pro.common.rectangular.NFDataSet;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

public class NFBoxSet extends NFDataSet
{
	private Color color = null;
	private NFFillPattern fillPattern = null;
	private boolean appearanceModified = false;

	/**
	 * Constructor
	 */
	public NFBoxSet()
	{
		appearanceModified = true;
	}
	public NFBoxSet(Color c)
	{
		setColor(c);
		appearanceModified = true;
	}
	public NFBoxSet(String legend, Color c)
	{
		setColor(c);
		setLegendName(legend);
		appearanceModified = true;
	}

	/**
	 * Overwritten clone method from NFDataSet; also clones the fill pattern.
	 *
	 * @see branorel.pro.common.rectangular.NFDataSet
	 */
	public synchronized Object clone() throws CloneNotSupportedException
	{
		NFBoxSet newSet = (NFBoxSet) super.clone();
		if (fillPattern != null)
		{
			// Gives the copy its own pattern object, and setFillPattern marks that clone as
			// modified.
			newSet.setFillPattern((NFFillPattern) fillPattern.clone());
		}
		return newSet;
	}

	// overrides these methods to prevent invalid data from being stored
	public void addElement(int i)
	{
		// Primitive values are boxed and passed straight to the superclass, so they skip the
		// verifyDiscreteData check that objects go through.
		super.addElement(new Integer(i));
	}
	public void addElement(double d)
	{
		super.addElement(new Double(d));
	}
	public void addElement(Object o)
	{
		NFProUtil.verifyDiscreteData(o);
		super.addElement(o);
	}
	public void setElementAt(Object o, int index)
	{
		NFProUtil.verifyDiscreteData(o);
		super.setElementAt(o, index);
	}
	public boolean getModifiedAppearance()
	{
		return appearanceModified;
	}
	public void setColor(Color c)
	{
		color = c;
		appearanceModified = true;
	}
	public Color getColor()
	{
		return color;
	}
	public void setFillPattern(NFFillPattern fp)
	{
		fillPattern = fp;
		if (fp == null)
			return;
		// Marking the pattern modified makes the series include the BoxFillPattern list when it
		// writes its parameters; a null pattern is stored without this step.
		fp.setModified(true);
	}
	public NFFillPattern getFillPattern()
	{
		return fillPattern;
	}	
	/**
	 * Set the legend name
	 *
	 */
	public void setLegendName(String legendName)
	{
		setSetName(legendName);
		appearanceModified = true;
	}
	/**
	 * Get the legend name
	 */
	public String getLegendName()
	{
		return getSetName();
	}

	/*********************************************************************************
		BEGIN CDL IMPLEMENTATION
	*********************************************************************************/
	// (legendname,color)
	public String getCDLAppearance()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append("\"");
		sb.append(getLegendName());
		sb.append("\"");
		sb.append(",");
		// A missing color is written as the word null, so a set named Sales with no color gives
		// ("Sales",null).
		if (color == null)
			sb.append("null");
		else
			sb.append(NFColor.toString(color));
		sb.append(")");
		return sb.toString();
	}
	// (legendname,color)
	public void setCDLAppearance(String cdl)
	{
		try
		{
			String value;
			String params[] = NFProUtil.getAttributeArray(cdl);
			// Entries that notANull rejects leave the current legend or color in place, and any
			// exception is logged rather than thrown.
			if (params.length > 0 && notANull(params[0]))
			{
				value = NFProUtil.trimQuotes(params[0]); // LegendName
				setLegendName(value);
			}
			if (params.length > 1 && notANull(params[1]))
			{
				value = params[1]; // Color
				setColor(NFColor.get(value));
			}
		}
		catch (Exception e)
		{
			NFDebug.exception("setCDLAppearance: ", e);
		}
	}
}
