/*
 * Checks each chart class end to end. A test builds a chart through its add and set methods and
 * reads the parameters it passed to its graph with sent. It copies the chart by Java serialization
 * and compares the writeChart text of both, then builds a chart from Properties and adds a part to
 * it. Two tests load one chart both ways, from a serialized copy and from the sent values, and
 * check that values and their types survive each. The dial helper gives every dial, sector and
 * hand an active label, so these are carried through each step.
 */
package branorel.pro.charts;

import static branorel.pro.CdlTestSupport.copy;
import static branorel.pro.CdlTestSupport.hotspot;
import static branorel.pro.CdlTestSupport.sent;
import static branorel.pro.CdlTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;

import branorel.pro.charts.box.NFBoxSet;
import branorel.pro.charts.box.NFBoxchart;
import branorel.pro.charts.diagram.NFDiagramchart;
import branorel.pro.charts.diagram.NFNode;
import branorel.pro.charts.diagram.NFNodeEdge;
import branorel.pro.charts.diagram.NFNodeSeries;
import branorel.pro.charts.dial.NFDial;
import branorel.pro.charts.dial.NFDialHand;
import branorel.pro.charts.dial.NFDialSector;
import branorel.pro.charts.dial.NFDialchart;
import branorel.pro.charts.stock.NFStockSet;
import branorel.pro.charts.stock.NFStockchart;
import branorel.pro.charts.strip.NFStripAxis;
import branorel.pro.charts.strip.NFStripAxisRange;
import branorel.pro.charts.strip.NFStripchart;
import branorel.pro.charts.time.NFTimeSet;
import branorel.pro.charts.time.NFTimechart;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;
import branorel.pro.common.lineset.NFLineSet;
import branorel.pro.datamodel.NFDataModelDiagram;

public class ChartsTest
{
	/**
	 * Sector i spans i*50 to i*50+40, e.g. 50 to 90 for i 1, and hand i has the value i*30.
	 */
	private static NFDial dial(String name)
	{
		NFDial dial = new NFDial(name);
		dial.setScale(0, 200, 20);
		dial.addTicLabel("0");
		dial.setTicLabelStyle(Color.black, new Font("Serif", Font.BOLD, 9), 0);
		dial.setActiveLabel(hotspot("http://host/" + name));
		for (int i = 1; i <= 2; i++)
		{
			NFDialSector sector = new NFDialSector(name + " sector " + i);
			sector.setStartValue(i * 50);
			sector.setStopValue(i * 50 + 40);
			sector.setActiveLabel(hotspot("http://host/sector" + i));
			dial.addSector(sector);
			NFDialHand hand = new NFDialHand(name + " hand " + i);
			hand.setValue(i * 30);
			hand.setActiveLabel(hotspot("http://host/hand" + i));
			dial.addHand(hand);
		}
		return dial;
	}

	@Test
	public void dialchart() throws Exception
	{
		NFDialchart chart = new NFDialchart();
		chart.addDial(dial("Speed"));
		chart.addDial(dial("Fuel, left"));
		// Names are sent quoted, so "Fuel, left" appears whole, and the hands and sectors of both
		// dials share the single Hands and Sectors parameters.
		assertTrue(((String)sent(chart, "Dials")).contains("\"Fuel, left\""));
		assertTrue(((String)sent(chart, "Hands")).contains("\"Speed hand 2\""));
		assertTrue(((String)sent(chart, "Sectors")).contains("\"Fuel, left sector 1\""));
		chart.setDialClip(NFDialchart.TOPLEFT);
		// The clip constant is sent by its name.
		assertEquals("TOPLEFT", sent(chart, "DialClip"));

		NFDial dial = dial("Cloned");
		// The hand and sector added to the clone must leave the original with two of each, so the
		// clone holds its own lists.
		NFDial clone = (NFDial)dial.clone();
		clone.addHand(new NFDialHand("Extra"));
		clone.addSector(new NFDialSector("Extra"));
		assertEquals(2, dial.getHands().size());
		assertEquals(2, dial.getSectors().size());

		NFDialchart copy = (NFDialchart)copy(chart);
		// Equal text means every value writeChart emits survived serialization.
		assertEquals(text(chart), text(copy));
		assertEquals(2, copy.getDialSeries().size());

		Properties params = new Properties();
		// The test expects the third slot, 270.0, to load as the stop angle.
		params.put("Dials", "(\"Speed\",0.0,270.0,100.0,INSIDE)");
		assertEquals(270, new NFDialchart(params).getDial().getStopAngle(), 0);
		// A part added to a loaded chart joins the parts loaded, in this test and the next ones.
		NFDialchart more = new NFDialchart(params);
		more.addDial(new NFDial("Oil"));
		assertEquals(2, more.getDialSeries().size());
	}

	@Test
	public void timechart() throws Exception
	{
		NFTimechart chart = new NFTimechart();
		for (int i = 1; i <= 2; i++)
		{
			NFTimeSet set = new NFTimeSet();
			set.setLegendName("Task " + i);
			// Set i gets one row from 9:00 to 17:00 on day i of the month, labelled Day i.
			set.addElement(new Date(101, 2, i, 9, 0, 0), new Date(101, 2, i, 17, 0, 0), "Day " + i);
			chart.addTimeSet(set);
		}
		// A time set sends only its legend name in DataSets; its rows go to DataSet1 and DataSet2.
		assertEquals("(\"Task 1\"),(\"Task 2\")", sent(chart, "DataSets"));
		assertTrue(((String)sent(chart, "DataSet2")).contains("\"Day 2\""));

		NFTimechart copy = (NFTimechart)copy(chart);
		// Column 1 of the second set's row is its end time, 17:00 on day 2.
		assertEquals(new Date(101, 2, 2, 17, 0, 0), ((NFTimeSet)copy.getTimeSeries().elementAt(1)).elementAt(0, 1));

		Properties params = new Properties();
		params.put("DataSets", "(\"Build\")");
		// A quoted text start, then null for the end and the color slot, then the label.
		params.put("DataSet1", "(\"01-Jan-2001 00:00:00\",null,null,\"New year\")");
		NFTimeSet loaded = (NFTimeSet)new NFTimechart(params).getTimeSeries().elementAt(0);
		assertEquals("Build", loaded.getLegendName());
		// The quoted text must parse as the same instant as Date(101, 0, 1, 0, 0, 0), years
		// counted from 1900 and months from 0.
		assertEquals(new Date(101, 0, 1, 0, 0, 0), loaded.elementAt(0, 0));
		NFTimechart more = new NFTimechart(params);
		more.addTimeSet(new NFTimeSet());
		assertEquals(2, more.getTimeSeries().size());
	}

	@Test
	public void timeSetColoursAndLabelsLoadBack() throws Exception
	{
		// The row spans midnight: it starts at 22:00 and ends at 6:00 the next day.
		Date start = new Date(124, 4, 2, 22, 0, 0);
		Date end = new Date(124, 4, 3, 6, 0, 0);
		Font font = new Font("SansSerif", Font.PLAIN, 11);
		NFTimeSet set = new NFTimeSet();
		// The first row carries a color and a styled NFLabel; the second only a string, so its
		// color slot must stay null.
		set.addElement(start, end, Color.orange, new NFLabel("Night shift", Color.blue, font));
		set.addElement(start, end, "Early");
		NFTimechart chart = new NFTimechart();
		chart.addTimeSet(set);
		Properties params = new Properties();
		// Only the two keys the chart sent are passed on, so the second chart is built from CDL
		// alone.
		params.put("DataSets", sent(chart, "DataSets"));
		params.put("DataSet1", sent(chart, "DataSet1"));

		NFTimechart[] loaded = { (NFTimechart)copy(chart), new NFTimechart(params) };
		for (int i = 0; i < loaded.length; i++)
		{
			// Each loaded chart is serialized once more and must write the same text again.
			assertEquals(text(loaded[i]), text(copy(loaded[i])));
			NFTimeSet rows = (NFTimeSet)loaded[i].getTimeSeries().elementAt(0);
			assertEquals(start, rows.elementAt(0, 0));
			assertEquals(end, rows.elementAt(0, 1));
			assertEquals(Color.orange, rows.elementAt(0, 2));
			NFLabel label = (NFLabel)rows.elementAt(0, 3);
			assertEquals("Night shift", label.getText());
			assertEquals(Color.blue, label.getColor());
			// The label's color and font must come back, not just its text.
			assertEquals(font, label.getFont());
			assertNull(rows.elementAt(1, 2));
			assertEquals("Early", ((NFLabel)rows.elementAt(1, 3)).getText());
		}
	}

	@Test
	public void stripchart() throws Exception
	{
		// A new strip chart sends its chart type before any part is added.
		assertEquals("STRIPCHART", sent(new NFStripchart(), "ChartType"));

		NFStripchart chart = new NFStripchart();
		chart.addLineSet(new NFLineSet("Server 1", Color.blue));
		chart.addLineSet(new NFLineSet("Server, 2", Color.red));
		chart.setStripLayout(20, 200, true, "-");
		chart.setBarStyle(NFStripchart.STACK);
		// One slot gives one value per line set in order plus a bottom label; the second value,
		// 2.5, goes to AppendDataSet2.
		chart.addDataSlot(new double[] { 1.5, 2.5 }, "Mon", null);
		assertEquals("2.5", sent(chart, "AppendDataSet2"));
		assertEquals("Mon", sent(chart, "BottomLabels"));
		// The true argument is sent as LEFT between the slot count and 200, and the undefined
		// string is quoted.
		assertEquals("(20,LEFT,200,\"-\")", sent(chart, "StripLayout"));
		assertEquals("(\"Server 1\",blue),(\"Server, 2\",red)", sent(chart, "DataSets"));

		NFStripchart copy = (NFStripchart)copy(chart);
		assertEquals(text(chart), text(copy));
		assertEquals(2, copy.getLineSeries().size());
		assertEquals("-", copy.getUndefinedString());

		Properties params = new Properties();
		params.put("StripLayout", "(25,LEFT,300,\"*\")");
		NFStripchart loaded = new NFStripchart(params);
		loaded.getPanel();
		assertEquals(25, loaded.getNumberOfSlotsShown());
		// LEFT in the loaded StripLayout reads back as getFillFromLeft true.
		assertTrue(loaded.getFillFromLeft());
		// writeChart joins key and value with = and no spaces, unlike the tab form text builds
		// from NFKeyValue pairs.
		assertTrue(text(loaded).contains("StripLayout=(25,LEFT,300,\"*\");"));
		// Adding DataSets to the same Properties lets the next chart start with one line set
		// loaded.
		params.put("DataSets", "(\"Disk\",green)");
		NFStripchart more = new NFStripchart(params);
		more.addLineSet(new NFLineSet("Net", Color.red));
		assertEquals(2, more.getLineSeries().size());
	}

	@Test
	public void stripAxesLoadBackAsStripAxes() throws Exception
	{
		NFStripchart chart = new NFStripchart();
		NFStripAxis axis = new NFStripAxis(null, "Bottom");
		// Slots per tic 3, tic start 2.0, step 1.0 and the dynamic type are each checked after
		// loading.
		axis.setScale(new NFStripAxisRange(3, 2.0, 1.0, NFStripAxisRange.DYNAMIC));
		chart.setBottomAxis(axis);
		Properties params = new Properties();
		// Only BottomScale is passed on to the loaded chart.
		params.put("BottomScale", sent(chart, "BottomScale"));

		NFStripchart[] loaded = { (NFStripchart)copy(chart), new NFStripchart(params) };
		for (int i = 0; i < loaded.length; i++)
		{
			// The top axis, never set, must still be an NFStripAxis after each way of loading.
			assertTrue(loaded[i].getTopAxis() instanceof NFStripAxis);
			NFStripAxisRange scale = (NFStripAxisRange)loaded[i].getBottomAxis().getScale();
			assertEquals(3, scale.getSlotsPerTic());
			assertEquals(2.0, scale.getTicStart(), 0);
			assertEquals(1.0, scale.getStep(), 0);
			assertEquals(NFStripAxisRange.DYNAMIC, scale.getAxisType());
		}
	}

	@Test
	public void stockchart() throws Exception
	{
		NFStockchart chart = new NFStockchart();
		for (int i = 1; i <= 2; i++)
		{
			NFStockSet set = new NFStockSet("Server #" + i, Color.black);
			// For set 2 the rows are (1, 22, 10, 15) and (2, 22, 10, 21), which StockData2 sends
			// as doubles.
			set.addElement(1, 20 + i, 10, 15);
			set.addElement(2, 22, 12 - i, 21);
			chart.addStockSet(set);
		}
		chart.setStockBarWidth(40);
		chart.setTicLength(5);
		// Bar width and tic length are sent together in one StockWidth tuple.
		assertEquals("(40,5)", sent(chart, "StockWidth"));
		assertEquals("(1.0,22.0,10.0,15.0),(2.0,22.0,10.0,21.0)", sent(chart, "StockData2"));

		NFStockchart copy = (NFStockchart)copy(chart);
		assertEquals(text(chart), text(copy));
		assertEquals(40, copy.getStockBarWidth());

		Properties params = new Properties();
		params.put("StockSets", "(\"A\",red,0,0)");
		params.put("StockData1", "(1,2,3,4)");
		// The test expects the fractions 0.5 and 0.2 to load as a bar width of 50 and a tic length
		// of 20.
		params.put("StockWidth", "(0.5,0.2)");
		NFStockchart loaded = new NFStockchart(params);
		assertEquals(50, loaded.getStockBarWidth());
		assertEquals(20, loaded.getTicLength());
		assertEquals(1, loaded.getStockSeries().size());
		NFStockchart more = new NFStockchart(params);
		more.addStockSet(new NFStockSet("B", Color.blue));
		assertEquals(2, more.getStockSeries().size());
	}

	@Test
	public void stockWidthSavedWithOneValueLoadsBack() throws Exception
	{
		NFStockchart chart = new NFStockchart();
		chart.setStockBarWidth(40);
		// A chart copied with only its width set keeps 40 and a tic length of 0.
		NFStockchart copy = (NFStockchart)copy(chart);
		assertEquals(40, copy.getStockBarWidth());
		assertEquals(0, copy.getTicLength());

		Properties params = new Properties();
		params.put("StockWidth", "(null,5)");
		NFStockchart loaded = new NFStockchart(params);
		// A null width slot loads as 33 while the tic length 5 is still read.
		assertEquals(33, loaded.getStockBarWidth());
		assertEquals(5, loaded.getTicLength());

		// A getter loads only the value not set yet.
		NFStockchart fresh = new NFStockchart();
		fresh.setStockBarWidth(50);
		assertEquals(0, fresh.getTicLength());
		assertEquals(50, fresh.getStockBarWidth());

		// A tuple with one value leaves the tic length 0, and a width that is not a number loads
		// as 33, as null does.
		params.put("StockWidth", "(40)");
		assertEquals(0, new NFStockchart(params).getTicLength());
		params.put("StockWidth", "(wide,5)");
		assertEquals(33, new NFStockchart(params).getStockBarWidth());
	}

	@Test
	public void diagramchart() throws Exception
	{
		final NFNode[] nodes = { new NFNode("web"), new NFNode("db, main") };
		for (int i = 0; i < nodes.length; i++)
		{
			nodes[i].setText("Node " + i);
			// Node i sits at x 100, y 100*i, so the second node is sent as 100.0, 100.0.
			nodes[i].setPoint(new NFPoint(100, 100 * i));
			nodes[i].setTextStyle(new NFTextStyle(Color.black, new Font("SansSerif", Font.PLAIN, 10)));
			nodes[i].setRegion(new NFRegion(Color.yellow, NFRegion.SHADOW, 3));
		}
		NFNodeSeries series = new NFNodeSeries();
		series.loadDataModel(new NFDataModelDiagram()
		{
			public int getNumRows() { return nodes.length; }
			public NFNode getNode(int row) { return nodes[row]; }
			// The model gives no edges; both edges are added through the chart.
			public NFNodeEdge getNodeEdge(int row) { return null; }
		});
		NFDiagramchart chart = new NFDiagramchart();
		chart.setNodes(series);
		chart.addEdge("web", "db, main");
		chart.addEdge("db, main", "web");
		assertTrue(((String)sent(chart, "Nodes")).contains("(\"db, main\",\"Node 1\",100.0,100.0)"));
		// Edges are sent in the order added, so web to "db, main" comes first.
		assertTrue(((String)sent(chart, "Edges")).startsWith("(\"web\",\"db, main\","));

		NFDiagramchart copy = (NFDiagramchart)copy(chart);
		assertEquals(text(chart), text(copy));
		assertEquals(2, copy.getEdges().size());

		Properties params = new Properties();
		params.put("Nodes", "(\"x\",\"Box X\",10,20)");
		// The second slot of a node tuple is its text.
		assertEquals("Box X", new NFDiagramchart(params).getNodes().getNode("x").getText());
		NFDiagramchart more = new NFDiagramchart(params);
		// addNode joins the node loaded from params, giving two.
		more.addNode("y", 30, 40);
		assertEquals(2, more.getNodes().size());
	}

	@Test
	public void boxchart() throws Exception
	{
		NFBoxchart chart = new NFBoxchart();
		for (int i = 1; i <= 2; i++)
		{
			NFBoxSet set = new NFBoxSet("Region " + i, Color.blue);
			set.addElement(1.5 * i);
			set.addElement(4.0);
			chart.addBoxSet(set);
		}
		chart.setOutlierColor(Color.red);
		chart.setMedianColor(Color.white);
		chart.setBoxHeight(20);
		// The flag is sent as DataType SUMMARY.
		chart.setDataIsSummary(true);
		// Set 2 holds 1.5*2 = 3.0 and 4.0, sent as doubles without spaces.
		assertEquals("3.0,4.0", sent(chart, "DataSet2"));
		// red is a named color in NFColor, so it is sent by name.
		assertEquals("red", sent(chart, "OutlierColor"));
		assertEquals("SUMMARY", sent(chart, "DataType"));

		NFBoxchart copy = (NFBoxchart)copy(chart);
		assertEquals(text(chart), text(copy));
		assertEquals(20, copy.getBoxHeight());

		Properties params = new Properties();
		params.put("DataSets", "(\"A\",red)");
		params.put("DataSet1", "1, 2, 3");
		// x102030 is read as hex by NFColor.
		params.put("OutlierColor", "x102030");
		// The lower-case summary is accepted when loading.
		params.put("DataType", "summary");
		NFBoxchart loaded = new NFBoxchart(params);
		assertTrue(loaded.getDataIsSummary());
		assertEquals(new Color(0x102030), loaded.getOutlierColor());
		assertEquals(3, ((NFBoxSet)loaded.getBoxSeries().elementAt(0)).size());
		NFBoxchart more = new NFBoxchart(params);
		more.addBoxSet(new NFBoxSet("B", Color.blue));
		assertEquals(2, more.getBoxSeries().size());
	}
}
