/*
 * Stand-in for the Jimi image library's JPEG options, which no registry serves: the quality,
 * 0 to 100, that the JPEG writer uses.
 */
package com.sun.jimi.core.options;

public class JPGOptions
{
	private int quality = 75;

	public void setQuality(int quality)
	{
		this.quality = quality;
	}

	public int getQuality()
	{
		return quality;
	}
}
