/*
 * Round-trips each chart series through its CDL form. A test builds parts through their setters
 * and turns the series' NFKeyValue pairs into a table with CdlTestSupport.table. It hands that
 * table to the series' table constructor and compares the copy's CDL parts or values with the
 * source. Names and labels hold commas, parentheses and spaces, so values must cross NFProUtil's
 * quote-aware tokenizer intact on the way back. The node and edge test fills its series from a
 * caller's NFDataModelDiagram, and the strip line test starts from a hand-written parameter table.
 */
package branorel.pro.charts;

import static branorel.pro.CdlTestSupport.hotspot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;

import branorel.pro.CdlTestSupport;
import branorel.pro.charts.box.NFBoxSeries;
import branorel.pro.charts.box.NFBoxSet;
import branorel.pro.charts.diagram.NFNode;
import branorel.pro.charts.diagram.NFNodeEdge;
import branorel.pro.charts.diagram.NFNodeEdgeSeries;
import branorel.pro.charts.diagram.NFNodeSeries;
import branorel.pro.charts.dial.NFDial;
import branorel.pro.charts.dial.NFDialHand;
import branorel.pro.charts.dial.NFDialSector;
import branorel.pro.charts.dial.NFDialSeries;
import branorel.pro.charts.stock.NFStockSeries;
import branorel.pro.charts.stock.NFStockSet;
import branorel.pro.charts.strip.NFStripLineSeries;
import branorel.pro.charts.time.NFTimeSeries;
import branorel.pro.charts.time.NFTimeSet;
import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFArrowLine;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;
import branorel.pro.common.lineset.NFLineSet;
import branorel.pro.datamodel.NFDataModelDiagram;

public class ChartSeriesCdlTest
{
	@Test
	public void dialSeriesReadsBackDialsSectorsAndHands()
	{
		// NFProUtil splits only at commas outside quotes and parentheses, so this name reads back
		// whole only if it is written inside quotes.
		NFDial dial = new NFDial("Main, (left)");
		dial.setScale(0, 100, 10);
		dial.setTicLine(Color.black, 2, 5);
		dial.setTicLabelStyle(Color.blue, new Font("Serif", Font.PLAIN, 9), 0);
		dial.addTicLabel("low");
		dial.addTicLabel("high");
		dial.setFillColor(Color.white);
		dial.setBorderLine(new NFLine(NFLine.SOLID, 2, Color.gray));
		// hotspot gives each active label a label, a URL and the target _self; here only the dial,
		// the High sector and the Speed hand get one.
		dial.setActiveLabel(hotspot("http://host/dial"));
		NFDialSector low = new NFDialSector("Low");
		low.setStartValue(0);
		low.setStopValue(40);
		low.setFillColor(Color.green);
		NFDialSector high = new NFDialSector("High");
		high.setStartValue(80);
		high.setStopValue(100);
		high.setActiveLabel(hotspot("http://host/high"));
		dial.addSector(low);
		dial.addSector(high);
		NFDialHand hand = new NFDialHand("Speed");
		hand.setValue(42.5);
		hand.setEndStyle(NFDialHand.ROUND);
		hand.setActiveLabel(hotspot("http://host/speed"));
		dial.addHand(hand);
		// The Limit hand keeps its default value and style and has no active label.
		dial.addHand(new NFDialHand("Limit"));
		NFDialSeries series = new NFDialSeries();
		series.addElement(dial);
		// The second dial has only a name: no scale, sectors or hands, which the last checks rely
		// on.
		series.addElement(new NFDial("Second"));

		// The series writes its pairs, table keys them by CDL key, and the table constructor
		// rebuilds both dials from those keys alone.
		NFDialSeries copy = new NFDialSeries(CdlTestSupport.table(series.getCDLVector()));
		assertEquals(2, copy.size());
		NFDial dialCopy = (NFDial)copy.elementAt(0);
		// Each getter gives one part of the dial's CDL; comparing all eight as arrays points to
		// the part that differs if the round trip loses a value.
		String[] parts = { dial.getCDLDial(), dial.getCDLDialTics(), dial.getCDLDialTicStyle(), dial.getCDLDialTicLabels(),
			dial.getCDLDialScale(), dial.getCDLDialBorder(), dial.getCDLDialFill(), dial.getCDLDialActiveLabel() };
		String[] partsCopy = { dialCopy.getCDLDial(), dialCopy.getCDLDialTics(), dialCopy.getCDLDialTicStyle(), dialCopy.getCDLDialTicLabels(),
			dialCopy.getCDLDialScale(), dialCopy.getCDLDialBorder(), dialCopy.getCDLDialFill(), dialCopy.getCDLDialActiveLabel() };
		assertArrayEquals(parts, partsCopy);
		assertEquals(2, dialCopy.getSectors().size());
		// Sectors keep their order, so index 1 is High, the one with data 80 to 100 and an active
		// label.
		NFDialSector highCopy = (NFDialSector)dialCopy.getSectors().elementAt(1);
		assertEquals(high.getCDLSectorData(), highCopy.getCDLSectorData());
		assertEquals(high.getCDLSectorActiveLabel(), highCopy.getCDLSectorActiveLabel());
		NFDialHand handCopy = (NFDialHand)dialCopy.getHands().elementAt(0);
		assertEquals(hand.getCDLHandData(), handCopy.getCDLHandData());
		assertEquals(hand.getCDLHandStyle(), handCopy.getCDLHandStyle());
		assertEquals(hand.getCDLHandActiveLabel(), handCopy.getCDLHandActiveLabel());
		// Parts written without an active label read back without one.
		assertNull(((NFDialHand)dialCopy.getHands().elementAt(1)).getActiveLabel());
		assertNull(((NFDialSector)dialCopy.getSectors().elementAt(0)).getActiveLabel());
		assertNull(((NFDial)copy.elementAt(1)).getActiveLabel());
		// A dial built with no hands reads back with getHands null, not an empty list.
		assertNull(((NFDial)copy.elementAt(1)).getHands());
	}

	@Test
	public void timeSeriesReadsBack()
	{
		NFTimeSet first = new NFTimeSet();
		first.setLegendName("Build, test");
		// With the deprecated Date constructor the year counts from 1900 and the month from 0;
		// this row runs from 9:00 to 17:30 on one day.
		first.addElement(new Date(101, 2, 5, 9, 0, 0), new Date(101, 2, 5, 17, 30, 0), "Day (1)");
		first.addActiveLabel(hotspot("http://host/day"));
		NFTimeSet second = new NFTimeSet();
		second.setLegendName("Deploy");
		second.setDefaultRegion(new NFRegion(Color.red, NFRegion.BOX, 1));
		second.addElement(new Date(101, 2, 6, 9, 0, 0), new Date(101, 2, 7, 9, 0, 0), "Night");
		NFTimeSeries series = new NFTimeSeries();
		series.addElement(first);
		series.addElement(second);

		NFTimeSeries copy = new NFTimeSeries(CdlTestSupport.table(series.getCDLVector()));
		NFTimeSet firstCopy = (NFTimeSet)copy.elementAt(0);
		assertEquals("Build, test", firstCopy.getLegendName());
		// Column 3 holds the label, which reads back as an NFLabel although addElement was given a
		// plain string.
		assertEquals("Day (1)", ((NFLabel)firstCopy.elementAt(0, 3)).getText());
		assertEquals("_self", ((NFActiveLabel)firstCopy.getActiveLabels().elementAt(0)).getTarget());
		// Column 1 is the end time; it must come back as the same instant, seconds included.
		assertEquals(new Date(101, 2, 5, 17, 30, 0), firstCopy.elementAt(0, 1));
		// The second set's default region is written and read with the set; only its fill color is
		// checked.
		assertEquals(Color.red, ((NFTimeSet)copy.elementAt(1)).getDefaultRegion().getFillColor());
	}

	@Test
	public void boxSeriesReadsBack()
	{
		NFBoxSet first = new NFBoxSet("North, east", Color.blue);
		first.addElement(1.5);
		first.addElement(2.0);
		first.setFillPattern(new NFFillPattern(NFFillPattern.FSLASH, Color.black, Color.white));
		first.addActiveLabel(hotspot("http://host/north"));
		// 0x123456 has no name in NFColor's map, so it is written as x123456 and parsed back from
		// hex.
		NFBoxSet second = new NFBoxSet("South", new Color(0x123456));
		second.addElement(7.25);
		NFBoxSeries series = new NFBoxSeries();
		series.addElement(first);
		series.addElement(second);

		NFBoxSeries copy = new NFBoxSeries(CdlTestSupport.table(series.getCDLVector()));
		// The copy must write the very same text, key by key and in the same order, since text
		// joins the pairs as they come.
		assertEquals(CdlTestSupport.text(series.getCDLVector()), CdlTestSupport.text(copy.getCDLVector()));
		// Values given as double read back as Double objects.
		assertEquals(new Double(7.25), ((NFBoxSet)copy.elementAt(1)).elementAt(0));

		// A pattern stays with its set when a set before it has none.
		NFBoxSeries patterned = new NFBoxSeries();
		patterned.addElement(second);
		patterned.addElement(first);
		// Index 1 of the reordered series is the FSLASH set, which now follows a set with no
		// pattern.
		NFBoxSet firstCopy = (NFBoxSet)new NFBoxSeries(CdlTestSupport.table(patterned.getCDLVector())).elementAt(1);
		assertEquals(NFFillPattern.FSLASH, firstCopy.getFillPattern().getType());
	}

	@Test
	public void stockSeriesReadsBack()
	{
		// 0xa76100 is written in the hex form xa76100 that NFColor reads.
		NFStockSet first = new NFStockSet("Server #1", new Color(0xa76100));
		first.setBarWidth(5);
		first.addElement(1, 20, 10, 15);
		first.addElement(2, 22, 12, 21);
		first.setFillPattern(new NFFillPattern(NFFillPattern.GRID, Color.black, null));
		NFStockSet second = new NFStockSet("Server #2", Color.black);
		second.addElement(1, 5, 1, 2);
		second.addActiveLabel(hotspot("http://host/s2"));
		NFStockSeries series = new NFStockSeries();
		series.addElement(first);
		series.addElement(second);

		NFStockSeries copy = new NFStockSeries(CdlTestSupport.table(series.getCDLVector()));
		assertEquals(CdlTestSupport.text(series.getCDLVector()), CdlTestSupport.text(copy.getCDLVector()));
		// elementAt(1, 3) is the fourth value of the second row, 21, read back as a Double.
		assertEquals(new Double(21), ((NFStockSet)copy.elementAt(0)).elementAt(1, 3));

		NFStockSeries patterned = new NFStockSeries();
		patterned.addElement(second);
		patterned.addElement(first);
		// The GRID set is second here, after a set with no pattern.
		NFStockSet firstCopy = (NFStockSet)new NFStockSeries(CdlTestSupport.table(patterned.getCDLVector())).elementAt(1);
		assertEquals(NFFillPattern.GRID, firstCopy.getFillPattern().getType());
	}

	@Test
	public void nodeAndEdgeSeriesReadBackFromACallersModel() throws Exception
	{
		// The id holds a comma and is used again as an edge end, so it must read back exactly for
		// the edge to match.
		final NFNode first = new NFNode("web, front");
		first.setText("Web (1)");
		first.setPoint(new NFPoint(100, 50));
		first.setTextStyle(new NFTextStyle(Color.black, new Font("SansSerif", Font.PLAIN, 10)));
		first.setActiveLabel(hotspot("http://host/web"));
		final NFNode second = new NFNode("db");
		second.setText("Database");
		second.setPoint(new NFPoint(100, 200));
		second.setRegion(new NFRegion(Color.yellow, NFRegion.SHADOW, 3));
		final NFNodeEdge edge = new NFNodeEdge("web, front", "db");
		edge.setColor(Color.red);
		edge.setStyle(NFLine.DASHED);
		edge.setEndPointStyle(NFArrowLine.BOTHENDS);
		edge.setArrowSize(new Dimension(6, 4));
		// Row 0 gives the first node and the styled edge; row 1 gives the second node and a
		// default edge back the other way.
		NFDataModelDiagram model = new NFDataModelDiagram()
		{
			public int getNumRows() { return 2; }
			public NFNode getNode(int row) { return row == 0 ? first : second; }
			public NFNodeEdge getNodeEdge(int row) { return row == 0 ? edge : new NFNodeEdge("db", "web, front"); }
		};
		NFNodeSeries nodes = new NFNodeSeries();
		nodes.loadDataModel(model);
		NFNodeEdgeSeries edges = new NFNodeEdgeSeries();
		edges.loadDataModel(model);

		Hashtable table = CdlTestSupport.table(nodes.getCDLVector());
		// Both series' pairs go into one table and each table constructor is handed all of it, so
		// each must pick out its own keys.
		table.putAll(CdlTestSupport.table(edges.getCDLVector()));
		NFNodeSeries nodesCopy = new NFNodeSeries(table);
		NFNodeEdgeSeries edgesCopy = new NFNodeEdgeSeries(table);
		assertEquals("Web (1)", nodesCopy.getNode("web, front").getText());
		assertEquals("http://host/web", nodesCopy.getNode("web, front").getActiveLabel().getURL());
		assertEquals(Color.yellow, nodesCopy.getNode("db").getRegion().getFillColor());
		// The delta 0 demands the exact y of 200.
		assertEquals(200, nodesCopy.getNode("db").getY(), 0);
		assertEquals(CdlTestSupport.text(edges.getCDLVector()), CdlTestSupport.text(edgesCopy.getCDLVector()));
		// The arrow size, 6 by 4, is among the edge values read back.
		assertEquals(new Dimension(6, 4), ((NFNodeEdge)edgesCopy.elementAt(0)).getArrowSize());

		// Moving a node that was already sent marks it, so its new position is exported.
		first.setModified(false);
		second.setModified(false);
		second.setY(250);
		// The clone's move to x 5 must not reach second, so the clone holds its own point.
		NFNode moved = (NFNode)second.clone();
		moved.setX(5);
		assertEquals(100, second.getX(), 0);
		// The series holds the model's own node objects, so second's new y of 250 shows in Nodes
		// while x stays 100.0.
		assertTrue(((String)CdlTestSupport.table(nodes.getCDLVector()).get("Nodes")).contains("(\"db\",\"Database\",100.0,250.0)"));
	}

	@Test
	public void stripLineSeriesIsBuiltFromState()
	{
		Hashtable state = new Hashtable();
		// Values are written the way a caller sends them: spaces after commas, a named and a hex
		// color, a name with a comma in quotes.
		state.put("DataSets", "(\"Server 1\", dodgerblue),(\"Server, 2\",x102030)");
		state.put("DataSet1", "100, 125, 245.78, 147, 67");
		state.put("DataSet2", "1, 2");
		state.put("DataAxis", "(BOTTOM,LEFT),(BOTTOM,RIGHT)");
		// The empty last slot is kept as an empty string by getAttributeArray; the 2 in the key
		// ties the label to the second set.
		state.put("ActiveLabels2", "(\"Two\",\"http://host/two\",)");

		NFStripLineSeries series = new NFStripLineSeries(state);
		assertEquals(2, series.size());
		NFLineSet first = (NFLineSet)series.elementAt(0);
		assertEquals("Server 1", first.getLegendName());
		// dodgerblue is one of NFColor's named colors, 30, 144, 255.
		assertEquals(new Color(30, 144, 255), first.getColor());
		assertEquals(new Double(245.78), first.elementAt(2));
		NFLineSet second = (NFLineSet)series.elementAt(1);
		// The second DataAxis tuple belongs to the second set.
		assertEquals("(BOTTOM,RIGHT)", second.getAxisMap().getCDL());
		assertEquals("http://host/two", ((NFActiveLabel)second.getActiveLabels().elementAt(0)).getURL());

		Hashtable written = CdlTestSupport.table(series.getCDLVector());
		// Numbers are written back as doubles without the spaces they were read with, e.g. 100
		// becomes 100.0.
		assertEquals("100.0,125.0,245.78,147.0,67.0", written.get("DataSet1"));
		// Names stay quoted and colors keep their CDL names, while the space after the comma
		// between tuples is dropped.
		assertEquals("(\"Server 1\",dodgerblue),(\"Server, 2\",x102030)", written.get("DataSets"));
		// Reading the written table once more must give the same text, so a second round trip
		// changes nothing.
		assertEquals(CdlTestSupport.text(series.getCDLVector()),
			CdlTestSupport.text(new NFStripLineSeries(written).getCDLVector()));
	}
}
