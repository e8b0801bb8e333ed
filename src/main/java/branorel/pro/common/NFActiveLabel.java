package branorel.pro.common;

import branorel.pro.util.NFProUtil;

/**
 * A hotspot: the label shown for an area of the chart, the URL it links to and the target frame.
 * Its CDL is ("label","url","target"), with an empty slot for each unset field.
 */
public class NFActiveLabel extends NFBaseClass implements NFCDLGenerator
{
	private String label = null;
	private String url = null;
	private String target = null;

	public NFActiveLabel()
	{
	}

	public void setLabel(String label)
	{
		this.label = label;
		modified = true;
	}

	public String getLabel()
	{
		return label;
	}

	public void setURL(String url)
	{
		this.url = url;
		modified = true;
	}

	public String getURL()
	{
		return url;
	}

	public void setTarget(String target)
	{
		this.target = target;
		modified = true;
	}

	public String getTarget()
	{
		return target;
	}

	public String getCDL()
	{
		StringBuffer sb = new StringBuffer();
		getCDL(sb, true);
		return sb.toString();
	}

	public String toString()
	{
		return getCDL();
	}

	public void getCDL(StringBuffer sb, boolean addParens)
	{
		if (addParens)
			sb.append("(");
		String[] fields = { label, url, target };
		for (int i = 0; i < fields.length; i++)
		{
			if (i > 0)
				sb.append(",");
			if (fields[i] != null)
				sb.append("\"" + fields[i] + "\"");
		}
		if (addParens)
			sb.append(")");
	}

	public void setCDL(String cdl)
	{
		if (cdl == null)
			return;
		setCDL(NFProUtil.getAttributeArray(cdl), 0);
	}

	/**
	 * Reads label, URL and target from index i on and returns the index after them.
	 */
	public int setCDL(String[] attribs, int i)
	{
		if (attribs.length > i && notANull(attribs[i]))
			setLabel(NFProUtil.trimQuotes(attribs[i]));
		if (attribs.length > i + 1 && notANull(attribs[i + 1]))
			setURL(NFProUtil.trimQuotes(attribs[i + 1]));
		if (attribs.length > i + 2 && notANull(attribs[i + 2]))
			setTarget(NFProUtil.trimQuotes(attribs[i + 2]));
		return i + 3;
	}
}
