package branorel.pro.util;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFVector;

/**
 * The CDL tokenizer and the checks the chart classes share. Text in double quotes is taken as it
 * stands, so commas and parentheses inside it never split a value.
 */
public class NFProUtil
{
	/**
	 * Returns each top-level parenthesised group with its parentheses, e.g. "(a,b),(),(c)" gives
	 * "(a,b)", "()" and "(c)". Other values between the groups, and an empty slot left by a
	 * leading comma, are skipped, and input with no group gives an empty array.
	 */
	public static String[] getTupleArray(String cdl)
	{
		Vector tuples = split(cdl == null ? "" : cdl, ',');
		for (int i = tuples.size() - 1; i >= 0; i--)
			if (!isTuple((String)tuples.elementAt(i)))
				tuples.removeElementAt(i);
		return toArray(tuples);
	}

	/**
	 * Splits one tuple, with or without its outer parentheses, at its top-level commas. Each slot
	 * is trimmed but keeps its quotes, and empty slots are kept, so "(\"a\", ,2,)" gives "\"a\"",
	 * "", "2" and "". An empty input or "()" gives an empty array.
	 */
	public static String[] getAttributeArray(String cdl)
	{
		String s = (cdl == null) ? "" : cdl.trim();
		if (isTuple(s))
			s = s.substring(1, s.length() - 1).trim();
		if (s.length() < 1)
			return new String[0];
		return toArray(split(s, ','));
	}

	/**
	 * Splits CDL text into its "Key = value" statements at the semicolons outside quotes and
	 * parentheses.
	 */
	public static String[] getStatementArray(String cdl)
	{
		return toArray(split(cdl, ';'));
	}

	/**
	 * True if s is one parenthesised group from its first to its last character.
	 */
	private static boolean isTuple(String s)
	{
		return s.startsWith("(") && closingParen(s, 0) == s.length() - 1;
	}

	/**
	 * Splits at the separators that are neither quoted nor inside parentheses and trims each slot.
	 */
	private static Vector split(String s, char separator)
	{
		Vector slots = new Vector();
		int start = 0;
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == '(' && !quoted && closingParen(s, i) > 0)
				i = closingParen(s, i);
			else if (c == separator && !quoted)
			{
				slots.addElement(s.substring(start, i).trim());
				start = i + 1;
			}
		}
		slots.addElement(s.substring(start).trim());
		return slots;
	}

	/**
	 * Returns the index of the parenthesis that closes the one at open, or -1.
	 */
	private static int closingParen(String s, int open)
	{
		int depth = 0;
		boolean quoted = false;
		for (int i = open; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (quoted)
				continue;
			else if (c == '(')
				depth++;
			else if (c == ')' && --depth == 0)
				return i;
		}
		return -1;
	}

	private static String[] toArray(Vector v)
	{
		String[] array = new String[v.size()];
		v.copyInto(array);
		return array;
	}

	/**
	 * Removes one pair of surrounding double quotes. Other text, and null, come back unchanged.
	 */
	public static String trimQuotes(String s)
	{
		if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
			return s.substring(1, s.length() - 1);
		return s;
	}

	/**
	 * Throws IllegalArgumentException unless the two-way map has a name for value.
	 */
	public static void verifyConstant(Hashtable map, int value, String label)
	{
		if (map.get(new Integer(value)) == null)
			throw new IllegalArgumentException(label + value + " is not valid");
	}

	/**
	 * A data set value is a single value or null; an array is rejected.
	 */
	public static void verifyDiscreteData(Object data)
	{
		if (data != null && data.getClass().isArray())
			throw new IllegalArgumentException("Data must be a single value, not an array");
	}

	/**
	 * Throws IllegalArgumentException if an element, null included, is not of type c. A null
	 * vector passes.
	 */
	public static void verifyVectorContent(NFVector v, Class c)
	{
		if (v == null)
			return;
		for (int i = 0; i < v.size(); i++)
			if (!c.isInstance(v.elementAt(i)))
				throw new IllegalArgumentException("Vector must only contain items of type: " + c.getName());
	}

	/**
	 * Reads a value as a Double, else as a Date, else as text without its quotes.
	 */
	public static Object getDataObject(String cdl)
	{
		try
		{
			return new Double(cdl);
		}
		catch (NumberFormatException e) {}
		String text = trimQuotes(cdl);
		try
		{
			return new Date(text);
		}
		catch (IllegalArgumentException e) {}
		return text;
	}

	/**
	 * Converts a tuple into a row of getDataObject values, with null for empty or null slots. An
	 * empty tuple, or one holding only null, gives null.
	 */
	public static Object[] cdlTuple2ObjectArray(String tuple)
	{
		String[] slots = getAttributeArray(tuple);
		if (slots.length < 1 || (slots.length == 1 && !NFBaseClass.notANull(slots[0])))
			return null;
		Object[] row = new Object[slots.length];
		for (int i = 0; i < slots.length; i++)
			if (NFBaseClass.notANull(slots[i]))
				row[i] = getDataObject(slots[i]);
		return row;
	}
}
