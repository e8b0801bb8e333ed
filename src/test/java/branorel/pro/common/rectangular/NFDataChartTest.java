/*
 * Checks rectangular-chart parameters on a time chart. Grids, axes, an axis series, axis thickness
 * and grid depth are set, and their sent parameter text is compared with exact strings. A copy
 * made through the chart's CDL must write the same text and return the same values. Charts built
 * from Properties alone show that a second scale creates a second axis, and that an unreadable
 * number in one parameter leaves the others intact.
 */
package branorel.pro.common.rectangular;

import static branorel.pro.CdlTestSupport.copy;
import static branorel.pro.CdlTestSupport.sent;
import static branorel.pro.CdlTestSupport.text;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Properties;

import org.junit.Test;

import branorel.pro.charts.time.NFTimechart;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;

public class NFDataChartTest
{
	private static NFGrid grid(int layout)
	{
		// Each grid gets the same line style, fill, background image and axis map, so grids differ
		// only in the layout passed in.
		NFGrid grid = new NFGrid();
		grid.setGridLine(new NFGridLine(1, NFLine.DOTTED, Color.gray, layout));
		NFGridBackground background = new NFGridBackground();
		background.setFillColor(Color.white);
		background.setImageURL("img/grid.png");
		grid.setBackground(background);
		NFAxisMap axisMap = new NFAxisMap();
		axisMap.setCDL("(TOP,LEFT)");
		grid.setAxisMap(axisMap);
		return grid;
	}

	@Test
	public void gridsAxesSeriesThicknessAndDepthReadBack() throws Exception
	{
		NFTimechart chart = new NFTimechart();
		chart.setGrid(grid(NFGridLine.HORIZONTAL));
		chart.addGrid(grid(NFGridLine.VERTICAL));
		// setLeftAxis puts the axis on the left whatever side it was made for.
		NFAxis left = new NFAxis(null, "Right");
		left.setScale(new NFAxisRange(0, 10, 2));
		chart.setLeftAxis(left);
		NFAxisSeries bottom = new NFAxisSeries();
		for (int i = 0; i < 2; i++)
		{
			NFAxis axis = new NFAxis(null, "Bottom");
			axis.setTics(new NFModalLabel(i == 0));
			axis.setGap(8);
			bottom.addElement(axis);
		}
		chart.setBottomAxisSeries(bottom);
		chart.setAxisThickness(3);
		chart.setGridDepth(5);
		assertEquals("(0.0,10.0,2.0)", sent(chart, "LeftScale"));
		// The second bottom axis has its tics off, and its parameter carries the suffix 2.
		assertEquals("(OFF,,,,)", sent(chart, "BottomTics2"));
		assertEquals("8", sent(chart, "BottomAxesGaps"));
		// Both grids are written into the one Grid parameter, separated by a comma.
		assertEquals("(gray,white,null,\"img/grid.png\",TILE),(gray,white,null,\"img/grid.png\",TILE)", sent(chart, "Grid"));
		assertEquals("3", sent(chart, "AxisThickness"));
		assertEquals("5", sent(chart, "Grid3DDepth"));

		NFTimechart copy = (NFTimechart)copy(chart);
		assertEquals(text(chart), text(copy));
		assertEquals(2, copy.getGridSeries().size());
		assertEquals("img/grid.png", ((NFGrid)copy.getGridSeries().elementAt(1)).getBackground().getImageURL());
		assertEquals(2, copy.getBottomAxisSeries().size());
		assertEquals(2, copy.getLeftAxis().getScale().getStep(), 0);
		assertEquals(3, copy.getAxisThickness());
		assertEquals(5, copy.getGridDepth());

		// A grid added to a loaded chart joins the grids loaded.
		Properties params = new Properties();
		params.put("Grid", sent(chart, "Grid"));
		NFTimechart more = new NFTimechart(params);
		more.addGrid(grid(NFGridLine.BOTH));
		// Two grids come from the Grid parameter and the third is the one added.
		assertEquals(3, more.getGridSeries().size());
	}

	@Test
	public void secondAxisIsFoundByItsScaleAlone()
	{
		Properties params = new Properties();
		params.put("LeftScale", "(0,10,2)");
		params.put("LeftScale2", "(0,900,300)");
		// Only scales are given, yet LeftScale2 alone makes a second left axis.
		NFAxisSeries left = new NFTimechart(params).getLeftAxisSeries();
		assertEquals(2, left.size());
		assertEquals(900, ((NFAxis)left.elementAt(1)).getScale().getMax(), 0);
	}

	@Test
	public void unreadableThicknessIsLoggedAndReadsAsZero()
	{
		Properties params = new Properties();
		params.put("AxisThickness", "thick");
		params.put("Grid3DDepth", "4");
		NFTimechart chart = new NFTimechart(params);
		// The unreadable thickness reads as zero, while the depth from its own parameter still
		// loads.
		assertEquals(0, chart.getAxisThickness());
		assertEquals(4, chart.getGridDepth());
	}
}
