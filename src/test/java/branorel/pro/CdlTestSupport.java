package branorel.pro;

import java.util.Hashtable;
import java.util.Vector;

import branorel.util.NFKeyValue;

/**
 * Turns the NFKeyValue pairs a part writes into the table a new part reads, and into text to
 * compare.
 */
public class CdlTables
{
	public static Hashtable table(Vector keyValues)
	{
		Hashtable table = new Hashtable();
		for (int i = 0; i < keyValues.size(); i++)
		{
			NFKeyValue kv = (NFKeyValue)keyValues.elementAt(i);
			table.put(kv.key, kv.value);
		}
		return table;
	}

	public static String text(Vector keyValues)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keyValues.size(); i++)
		{
			NFKeyValue kv = (NFKeyValue)keyValues.elementAt(i);
			sb.append(kv.key + "\t= " + kv.value + ";\n");
		}
		return sb.toString();
	}
}
