package branorel.util;

import java.awt.Font;

/**
 * Helpers shared by the chart classes.
 */
public class NFUtil
{
	/**
	 * Builds a font from a CDL font name. The " Plain" and " Italic" suffixes that NFTextStyle
	 * writes are removed from the name, and " Italic" adds ITALIC to the given style, so
	 * "Serif Italic Plain" gives an italic, non-bold Serif.
	 */
	public static Font getFont(String name, int style, int size)
	{
		String fontName = name.trim();
		if (fontName.toLowerCase().endsWith(" plain"))
			fontName = fontName.substring(0, fontName.length() - 6).trim();
		if (fontName.toLowerCase().endsWith(" italic"))
		{
			fontName = fontName.substring(0, fontName.length() - 7).trim();
			style |= Font.ITALIC;
		}
		return new Font(fontName, style, size);
	}
}
