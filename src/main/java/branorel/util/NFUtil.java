package branorel.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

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

	/**
	 * Draws the evaluation banner over a finished chart: a white band across the middle of
	 * bounds, framed and lettered in black, so it shows on any background. The corners are left
	 * as they are.
	 */
	public static void showEval(Graphics g, Rectangle bounds)
	{
		String text = "Evaluation copy";
		g.setFont(new Font("SansSerif", Font.BOLD, Math.max(8, bounds.height / 12)));
		FontMetrics metrics = g.getFontMetrics();
		int height = metrics.getHeight() + 4;
		int y = bounds.y + (bounds.height - height) / 2;
		int x = bounds.x + bounds.width / 8;
		int width = bounds.width - 2 * (x - bounds.x);
		g.setColor(Color.white);
		g.fillRect(x, y, width, height);
		g.setColor(Color.black);
		g.drawRect(x, y, width - 1, height - 1);
		g.drawString(text, bounds.x + (bounds.width - metrics.stringWidth(text)) / 2, y + 2 + metrics.getAscent());
	}
}
