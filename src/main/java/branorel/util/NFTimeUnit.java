package branorel.util;

import java.io.Serializable;

/**
 * A span of time in years, months, days, hours, minutes and seconds. Its CDL form, e.g.
 * "0Y0M1D12h0m0s", reads back through the String constructor and never reads as a number or a
 * date.
 */
public class NFTimeUnit implements Serializable
{
	private static final String UNITS = "YMDhms";
	private int[] values = new int[6];

	public NFTimeUnit()
	{
	}

	public NFTimeUnit(int years, int months, int days, int hours, int minutes, int seconds)
	{
		values = new int[] { years, months, days, hours, minutes, seconds };
	}

	/**
	 * Each number is followed by its unit letter; a unit left out is 0. Any other text throws
	 * IllegalArgumentException.
	 */
	public NFTimeUnit(String cdl)
	{
		int start = 0;
		for (int i = 0; i < cdl.length(); i++)
		{
			int unit = UNITS.indexOf(cdl.charAt(i));
			if (unit < 0)
				continue;
			try
			{
				values[unit] = Integer.parseInt(cdl.substring(start, i).trim());
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException("Time unit is not valid: " + cdl);
			}
			start = i + 1;
		}
		if (cdl.substring(start).trim().length() > 0)
			throw new IllegalArgumentException("Time unit is not valid: " + cdl);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++)
			sb.append(values[i]).append(UNITS.charAt(i));
		return sb.toString();
	}
}
