package branorel.pro.common.rectangular;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;

/**
 * One grid: its background, its grid line and the axes it is drawn against. NFGridSeries writes
 * the three parts as the parallel lists Grid, GridLine and GridAxis.
 */
public class NFGrid extends NFBaseClass
{
	private NFGridBackground background = null;
	private NFGridLine gridLine = null;
	private NFAxisMap axisMap = null;

	public NFGrid()
	{
	}

	public void setBackground(NFGridBackground background)
	{
		this.background = background;
	}

	public NFGridBackground getBackground()
	{
		return background;
	}

	public void setGridLine(NFGridLine gridLine)
	{
		this.gridLine = gridLine;
	}

	public NFGridLine getGridLine()
	{
		return gridLine;
	}

	public void setAxisMap(NFAxisMap axisMap)
	{
		this.axisMap = axisMap;
	}

	public NFAxisMap getAxisMap()
	{
		return axisMap;
	}
}
