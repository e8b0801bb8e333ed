package branorel.util;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Reads and writes CDL colors: a name such as black or dodgerblue, or x followed by six hex
 * digits, e.g. xa76100.
 */
public class NFColor
{
	/**
	 * Holds both directions: a lower-case name maps to its Color, and the Integer RGB value maps
	 * back to the name written in CDL. Gray is entered before grey, so gray is the name written.
	 */
	private static Hashtable colorMap = new Hashtable();

	static
	{
		put("black", Color.black);
		put("white", Color.white);
		put("red", Color.red);
		put("green", Color.green);
		put("blue", Color.blue);
		put("yellow", Color.yellow);
		put("orange", Color.orange);
		put("pink", Color.pink);
		put("cyan", Color.cyan);
		put("magenta", Color.magenta);
		put("gray", Color.gray);
		put("grey", Color.gray);
		put("lightgray", Color.lightGray);
		put("darkgray", Color.darkGray);
		put("dodgerblue", new Color(30, 144, 255));
		put("gainsboro", new Color(220, 220, 220));
	}

	private static void put(String name, Color color)
	{
		colorMap.put(name, color);
		Integer rgb = new Integer(color.getRGB() & 0xffffff);
		if (colorMap.get(rgb) == null)
			colorMap.put(rgb, name);
	}

	/**
	 * Returns null for null, an empty or quoted-empty value and the word null. An unknown name is
	 * logged and also gives null.
	 */
	public static Color get(String cdl)
	{
		if (cdl == null)
			return null;
		String name = cdl.trim();
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
			name = name.substring(1, name.length() - 1).trim();
		name = name.toLowerCase();
		if (name.length() < 1 || name.equals("null"))
			return null;
		Color color = (Color)colorMap.get(name);
		if (color != null)
			return color;
		try
		{
			if (name.length() == 7 && name.charAt(0) == 'x')
				return new Color(Integer.parseInt(name.substring(1), 16));
		}
		catch (NumberFormatException e) {}
		NFDebug.warning("NFColor.get: unknown color " + cdl);
		return null;
	}

	/**
	 * A named color is written by its name, any other as x and six hex digits. Null gives the text "null".
	 */
	public static String toString(Color color)
	{
		if (color == null)
			return "null";
		int rgb = color.getRGB() & 0xffffff;
		String name = (String)colorMap.get(new Integer(rgb));
		if (name != null)
			return name;
		String hex = Integer.toHexString(rgb);
		return "x000000".substring(0, 7 - hex.length()) + hex;
	}
}
