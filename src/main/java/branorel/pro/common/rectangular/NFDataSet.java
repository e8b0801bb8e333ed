package branorel.pro.common.rectangular;

import branorel.pro.common.NFSet;

/**
 * Base of the data sets drawn against a pair of axes: bar, line, time, stock and box sets.
 */
public abstract class NFDataSet extends NFSet
{
	public NFDataSet()
	{
		super();
	}
}
