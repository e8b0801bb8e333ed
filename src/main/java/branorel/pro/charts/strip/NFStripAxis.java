package branorel.pro.charts.strip;

import java.util.Hashtable;

import branorel.pro.common.NFAxisRange;
import branorel.pro.common.rectangular.NFAxis;

/**
 * An axis of a strip chart. Its Scale key holds an NFStripAxisRange.
 */
public class NFStripAxis extends NFAxis
{
	public NFStripAxis(Hashtable table, String side)
	{
		super(table, side);
	}

	protected NFAxisRange newScale()
	{
		return new NFStripAxisRange();
	}
}
