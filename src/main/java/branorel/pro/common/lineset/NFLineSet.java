package branorel.pro.common.lineset;

import java.awt.Color;

import branorel.pro.common.rectangular.NFDataSet;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;

/**
 * One line's data values plus its legend name and color. Its appearance is written as
 * ("legend",color).
 */
public class NFLineSet extends NFDataSet
{
	private Color color = null;
	private boolean appearanceModified = false;

	public NFLineSet()
	{
		// A new set counts as modified, so its appearance is written at least once.
		appearanceModified = true;
	}

	public NFLineSet(String legendName, Color color)
	{
		setLegendName(legendName);
		setColor(color);
	}

	public boolean getModifiedAppearance()
	{
		return appearanceModified;
	}

	public void setColor(Color color)
	{
		this.color = color;
		appearanceModified = true;
	}

	public Color getColor()
	{
		return color;
	}

	public void setLegendName(String legendName)
	{
		setSetName(legendName);
		appearanceModified = true;
	}

	public String getLegendName()
	{
		return getSetName();
	}

	public String getCDLAppearance()
	{
		return "(\"" + getLegendName() + "\"," + NFColor.toString(color) + ")";
	}

	/**
	 * A null legend or color slot keeps the current one.
	 */
	public void setCDLAppearance(String cdl)
	{
		String[] params = NFProUtil.getAttributeArray(cdl);
		if (params.length > 0 && notANull(params[0]))
			setLegendName(NFProUtil.trimQuotes(params[0]));
		if (params.length > 1 && notANull(params[1]))
			setColor(NFColor.get(params[1]));
	}
}
