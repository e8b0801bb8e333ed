package branorel.pro.charts.combo;

import java.util.Properties;

import javax.swing.JPanel;

import branorel.pro.common.rectangular.NFDataChart;

/**
 * Base of the charts that combine several kinds of data set on one pair of axes.
 */
public abstract class NFCombochart extends NFDataChart
{
	private int orientation = 0;

	public NFCombochart()
	{
		super();
	}

	public NFCombochart(JPanel panel)
	{
		super(panel);
	}

	public NFCombochart(Properties properties)
	{
		super(properties);
	}

	public NFCombochart(JPanel panel, Properties properties)
	{
		super(panel, properties);
	}

	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public int getOrientation()
	{
		return orientation;
	}
}
