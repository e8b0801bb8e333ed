package branorel.pro.common;

import branorel.pro.util.NFProUtil;

/**
 * The pair of axes something is drawn against: the x-axis side, then the y-axis side. Its CDL is
 * (BOTTOM,LEFT) until set otherwise.
 */
public class NFAxisMap extends NFBaseClass implements NFCDLGenerator
{
	private String xAxis = "BOTTOM";
	private String yAxis = "LEFT";

	public NFAxisMap()
	{
	}

	public String getCDL()
	{
		return "(" + xAxis + "," + yAxis + ")";
	}

	public String toString()
	{
		return getCDL();
	}

	/**
	 * A side that is absent or null keeps its current value.
	 */
	public void setCDL(String cdl)
	{
		String[] sides = NFProUtil.getAttributeArray(cdl);
		if (sides.length > 0 && notANull(sides[0]))
		{
			xAxis = NFProUtil.trimQuotes(sides[0]);
			modified = true;
		}
		if (sides.length > 1 && notANull(sides[1]))
		{
			yAxis = NFProUtil.trimQuotes(sides[1]);
			modified = true;
		}
	}
}
