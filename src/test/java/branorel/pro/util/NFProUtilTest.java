/*
 * Checks how NFProUtil parses CDL text: splitting a string into top-level tuples, splitting one
 * tuple into attributes, stripping quotes, and reading a value as a Double, a Date or text.
 */
package branorel.pro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

import branorel.util.NFTimeUnit;

public class NFProUtilTest
{
	@Test
	public void tuplesSplitOnlyAtTopLevelGroups()
	{
		// The leading comma and the space before "(c, d)" are dropped. Commas and parentheses
		// inside quotes do not split, and "()" is kept as a tuple.
		assertArrayEquals(new String[] { "(\"Dial1\",\"a,b\",\"(x)\")", "()", "(c, d)" },
			NFProUtil.getTupleArray(",(\"Dial1\",\"a,b\",\"(x)\"),(), (c, d)"));
		assertArrayEquals(new String[] { "((\"a\",b),c)" }, NFProUtil.getTupleArray("((\"a\",b),c)"));
		// Text with no parenthesized group gives no tuples. Per the next line, this holds even
		// when parentheses appear only inside quotes.
		assertEquals(0, NFProUtil.getTupleArray("100, 125, 245.78").length);
		assertEquals(0, NFProUtil.getTupleArray("\"Mon (a)\", \"Tue\"").length);
	}

	@Test
	public void attributesKeepEmptySlotsQuotesAndInnerSpaces()
	{
		// Empty slots stay as empty strings, including the leading and trailing ones, so five
		// commas give six attributes.
		assertArrayEquals(new String[] { "", "NONE", "2", "", "TILE", "" },
			NFProUtil.getAttributeArray("(,NONE,2,,TILE,)"));
		// Spaces after commas are trimmed, but the quotes stay; trimQuotes removes them.
		assertArrayEquals(new String[] { "\"Dial1\"", "SOLID", "1", "black", "NONE" },
			NFProUtil.getAttributeArray("(\"Dial1\",SOLID, 1, black,NONE)"));
		assertArrayEquals(new String[] { "\".\"", "\",\"", "3" }, NFProUtil.getAttributeArray("(\".\",\",\",3)"));
		assertArrayEquals(new String[] { "\" \"", "black" }, NFProUtil.getAttributeArray("(\" \", black)"));
		assertArrayEquals(new String[] { "10", "20" }, NFProUtil.getAttributeArray("10,20"));
		assertArrayEquals(new String[] { "(a,b)", "c" }, NFProUtil.getAttributeArray("((a,b),c)"));
		// When the text is not one enclosing group, each group is kept whole as one attribute.
		assertArrayEquals(new String[] { "(a)", "(b)" }, NFProUtil.getAttributeArray("(a),(b)"));
		assertEquals(0, NFProUtil.getAttributeArray("").length);
		assertEquals(0, NFProUtil.getAttributeArray("()").length);
		assertEquals(" ", NFProUtil.trimQuotes("\" \""));
		assertEquals("", NFProUtil.trimQuotes("\"\""));
		assertEquals("ON", NFProUtil.trimQuotes("ON"));
	}

	@Test
	public void valuesReadAsNumberDateOrText()
	{
		// This uses the deprecated constructor, in which year 101 means 2001 and month 2 means
		// March.
		Date date = new Date(101, 2, 5, 14, 30, 0);
		assertEquals(new Double(2.5), NFProUtil.getDataObject("2.5"));
		assertEquals(date, NFProUtil.getDataObject("\"" + date + "\""));
		assertEquals("Server 1", NFProUtil.getDataObject("\"Server 1\""));
		String unit = new NFTimeUnit(0, 0, 1, 12, 0, 30).toString();
		// Because String.equals accepts only a String, this shows that the quoted time-unit text
		// is returned as text.
		assertEquals(unit, NFProUtil.getDataObject("\"" + unit + "\""));
		assertEquals(unit, new NFTimeUnit(unit).toString());

		// "null" becomes a null element, and the quoted text keeps its comma and loses its quotes.
		Object[] row = NFProUtil.cdlTuple2ObjectArray("(5,null,\"a, b\")");
		assertArrayEquals(new Object[] { new Double(5), null, "a, b" }, row);
		// A tuple that is empty or holds only null gives null, not an empty array.
		assertNull(NFProUtil.cdlTuple2ObjectArray("()"));
		assertNull(NFProUtil.cdlTuple2ObjectArray("(null)"));
	}
}
