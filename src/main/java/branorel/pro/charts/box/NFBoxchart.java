package branorel.pro.charts.box;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JBoxchart;
import branorel.graphics.JGraph;
import branorel.pro.common.rectangular.NFDataChart;
import branorel.util.NFColor;
import branorel.util.NFDebug;
import branorel.util.NFParamException;

/**
 * Each setting is cached in a field. A null field means it was not set directly, and the getter
 * falls back to the state table.
 */
public class NFBoxchart extends NFDataChart
{
	// Charts
	protected JBoxchart box = null;
	protected static String defaultData = "";

	// Privates
	private NFBoxSeries boxSeries = null;
	private Color outlierColor = null;
	private Color medianColor = null;
	private Integer boxHeight = null;
	private Boolean dataIsSummary = null;

	/**
	 * The default constructor.
	 */
	public NFBoxchart()
	{
	}
	public NFBoxchart(JPanel panel)
	{
		super (panel);
	}
	public NFBoxchart(Properties props)
	{
		super(props);
	}
	public NFBoxchart(JPanel panel, Properties props)
	{
		super(panel, props);
	}

	/** Create the JBoxchart */
	protected JGraph createGraph(JApplet app)
	{
		box = new JBoxchart(app);
		return box;
	}
	/** Override the default data */
	public String getDefaultData()
	{
		return defaultData;
	}

	/**
	 * Sets the color used to draw outliers.
	 *
	 * @param c the outlier color
	 * @see #addBoxSet
	 * @see #setDataIsSummary
	 */
	public void setOutlierColor(Color c)
	{
		outlierColor = c;
		sendData("OutlierColor", NFColor.toString(c));
	}
	/**
	 * Return the color used to draw outliers
	 */
	public Color getOutlierColor()
	{
		if (outlierColor == null)
		{
			try
			{
				// On first read the value comes from the state table. If parsing fails, the error
				// is logged, null is returned, and the next call tries again.
				outlierColor = NFColor.get((String) state.get("OutlierColor"));
			}
			catch (Exception e)
			{
				NFDebug.exception("getOutlierColor ", e);
			}
		}
		return outlierColor;
	}
	/**
	 * Control the color of the median line in each box.
	 *
	 * @param c the median color
	 * @see #addBoxSet
	 * @see #setDataIsSummary
	 */
	public void setMedianColor(Color c)
	{
		medianColor = c;
		sendData("MedianColor", NFColor.toString(c));
	}
	/**
	 * Return the color used to draw the median lines.
	 */
	public Color getMedianColor()
	{
		if (medianColor == null)
		{
			try
			{
				medianColor = NFColor.get((String) state.get("MedianColor"));
			}
			catch (Exception e)
			{
				NFDebug.exception("getMedianColor ", e);
			}
		}
		return medianColor;
	}
	/** Sets the height of the box.
	 */
	public void setBoxHeight(int height)
	{
		boxHeight = new Integer(height);
		sendData("BoxHeight", height + "");
	}
	/**
	 * Gets the height of the box, or 0 if none is set.
	 */
	public int getBoxHeight()
	{
		if (boxHeight == null)
		{
			try
			{
				String str = (String) state.get("BoxHeight");
				if (str == null)
					return 0;
				boxHeight = new Integer(str);
			}
			catch (Exception e)
			{
				NFDebug.exception("getBoxHeight ", e);
			}
		}
		return boxHeight == null ? 0 : boxHeight.intValue();
	}
	/**
	 * Adds an NFBoxSet to the boxchart.
	 *
	 * @see NFBoxSet
	 */
	public void addBoxSet(NFBoxSet b)
	{
		if (boxSeries == null)
			boxSeries = new NFBoxSeries(state);
		boxSeries.addElement(b);
		// The whole series is sent again after each add. Only the parts flagged as modified are
		// included.
		sendData(boxSeries.getCDLVector());
	}
	/**
	 * Adds a NFBoxSeries (Vector of NFBoxSet's) to the boxchart.
	 *
	 * @see NFBoxSet
	 */
	public void setBoxSeries(NFBoxSeries series) throws NFParamException
	{
		this.boxSeries = series;
		// A null clears the series, and getBoxSeries then rebuilds it from the state table.
		if (series == null)
			return;
		sendData(series.getCDLVector());
	}
	/**
	 * Returns the NFBoxSeries used to draw the boxchart.
	 * If none has been provided, one is built from the
	 * chart's state parameters.
	 *
	 * @see NFBoxSeries
	 * @see NFBoxSet
	 */
	public NFBoxSeries getBoxSeries()
	{
		if (boxSeries == null)
			boxSeries = new NFBoxSeries(state);
		return boxSeries;
	}

	/**
	 * If the data is a summary data set
	 * set this to true. (Default=false)
	 *
	 */
	public void setDataIsSummary(boolean isSummary)
	{
		dataIsSummary = new Boolean(isSummary);
		if (isSummary)
			sendData("DataType", "SUMMARY");
		else
			sendData("DataType", "RAW");
	}
	/**
	 * Returns a switch indicating if the data is summary or raw.
	 */
	public boolean getDataIsSummary()
	{
		if (dataIsSummary == null)
		{
			String s = (String) state.get("DataType");
			if (s == null)
				return false;
			// Any value other than SUMMARY, compared case-insensitively, means raw data.
			dataIsSummary = new Boolean(s.equalsIgnoreCase("SUMMARY"));
		}
		return dataIsSummary.booleanValue();
	}

	/** Returns the box chart type */
	public int getType()
	{
		return 2;
	}

	/*********************************************************************************
		BEGIN HASHTABLE IMPLEMENTATION
	*********************************************************************************/
	/**
		Loads the box chart settings found in the state table.
	*/
	protected void initializeObjects()
	{
		if (state == null)
			return;
		super.initializeObjects();

		String key;
		Enumeration keys = state.keys();
		while (keys.hasMoreElements())
		{
			key = (String) keys.nextElement();
			// Any key starting with DataSet, such as DataSet1 or DataSets, triggers the build.
			// Later matches reuse the series already built.
			if (key.startsWith("DataSet"))
				getBoxSeries();
			if (key.equals("OutlierColor"))
				getOutlierColor();
			if (key.equals("MedianColor"))
				getMedianColor();
			if (key.equals("DataType"))
				getDataIsSummary();
			if (key.equals("BoxHeight"))
				getBoxHeight();
		}
	}

	/**
		Writes this chart's parameter text to the output
	*/
	public void writeExternal(ObjectOutput out) throws IOException
	{
		StringBuffer sb = new StringBuffer();
		writeChart(sb);
		// getBytes() uses the platform default charset.
		out.write(sb.toString().getBytes());
	}
	/// HASHTABLE DATA
	public void writeChart(StringBuffer sb)
	{
		// Only settings that have a cached field are written by the lines below.
		super.writeChart(sb);
		// data sets & point labels
		if (boxSeries != null)
			writeVector(sb, boxSeries.getCDLVector());
		// box settings
		if (outlierColor != null)
			sb.append("OutlierColor\t= " + NFColor.toString(outlierColor) + ";\n");
		if (medianColor != null)
			sb.append("MedianColor\t= " + NFColor.toString(medianColor) + ";\n");
		if (dataIsSummary != null)
			sb.append("DataType\t= " + (getDataIsSummary() ? "SUMMARY" : "RAW") + ";\n");
		if (boxHeight != null)
			sb.append("BoxHeight\t= " + getBoxHeight() + ";\n");
	}
	/*********************************************************************************
		END HASHTABLE IMPLEMENTATION
	*********************************************************************************/

	/** Clears the cached box chart settings */
	public void resetState()
	{
		boxSeries = null;
		outlierColor = null;
		medianColor = null;
		boxHeight = null;
		dataIsSummary = null;
		// The fields are cleared so that the getters read the state table again after a reset.
		super.resetState();
	}

}
