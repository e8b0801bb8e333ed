package branorel.pro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFGraph;
import branorel.util.NFKeyValue;

/**
 * Turns the NFKeyValue pairs a part writes into the table a new part reads, and into text to
 * compare; copies a chart the way a caller serializes it; makes the hotspots the tests attach.
 */
public class CdlTestSupport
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

	public static String text(NFGraph chart)
	{
		StringBuffer sb = new StringBuffer();
		chart.writeChart(sb);
		return sb.toString();
	}

	/**
	 * Writes the chart with an ObjectOutputStream and reads it back with an ObjectInputStream.
	 */
	public static NFGraph copy(NFGraph chart) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(chart);
		out.close();
		return (NFGraph)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/**
	 * An active label with a label, the URL and a target.
	 */
	public static NFActiveLabel hotspot(String url)
	{
		NFActiveLabel label = new NFActiveLabel();
		label.setLabel("Go to " + url);
		label.setURL(url);
		label.setTarget("_self");
		return label;
	}

	public static Object sent(NFGraph chart, String key)
	{
		return chart.getGraph().getLoadParams().get(key);
	}
}
