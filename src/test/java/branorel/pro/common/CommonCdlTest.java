/*
 * Round-trip checks for the common CDL parts: most tests build an object, write it with getCDL or
 * getCDLVector, and read that text into a fresh object through setCDL or a constructor that takes
 * a table. They then compare fields or the rewritten text. Several tests also feed hand-written
 * strings to show how the readers treat spacing, named colors, unknown words, null slots and whole
 * numbers. Objects written as a vector of parameters are turned into a Hashtable by
 * CdlTestSupport.table before they are read back, so source and copy can be compared parameter by
 * parameter.
 */
package branorel.pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;

import branorel.pro.CdlTestSupport;
import branorel.pro.charts.strip.NFStripAxisRange;
import branorel.pro.common.rectangular.NFScaleSetAxisRange;
import branorel.pro.datamodel.NFDataModel;
import branorel.util.NFTimeUnit;

public class CommonCdlTest
{
	@Test
	public void lineReadsBackAndSkipsBadSlots()
	{
		// The color is built from a hex value so the expected text can show how an unnamed color
		// is written: an x followed by its six hex digits.
		NFLine line = new NFLine(NFLine.DASHED, 2, new Color(0xa76100));
		NFLine copy = new NFLine();
		// Reading the written text back and writing it again must give the same string, which
		// checks both directions at once.
		copy.setCDL(line.getCDL());
		assertEquals("(DASHED,2,xa76100)", copy.getCDL());

		// An unknown style is skipped; a non-numeric thickness is logged and stops the parse.
		copy.setCDL("(WAVY,thick,red)");
		assertEquals(NFLine.DASHED, copy.getStyle());
		assertEquals(2, copy.getThickness());
		// The color keeps its earlier value too, because parsing stopped at the thickness before
		// it reached the third slot.
		assertEquals(new Color(0xa76100), copy.getColor());
	}

	@Test
	public void regionReadsBack()
	{
		NFRegion region = new NFRegion(Color.white, NFRegion.SHADOW, 3);
		region.setBorderColor(Color.gray);
		NFRegion copy = new NFRegion();
		copy.setCDL(region.getCDL());
		// Comparing the two written strings covers fill, border type, width and border color
		// together.
		assertEquals(region.getCDL(), copy.getCDL());
		// No image URL was set on the source, so none may appear after reading.
		assertNull(copy.getImageURL());

		// Hand-written input with spaces after the commas and a named color must read the same as
		// generated text.
		copy.setCDL("(gray, RAISED, 2)");
		assertEquals(Color.gray, copy.getFillColor());
		assertEquals(NFRegion.RAISED, copy.getBorderType());
		assertEquals(2, copy.getBorderWidth());
	}

	@Test
	public void labelAndTextStyleReadBack()
	{
		// The text holds a comma and parentheses, which must be quoted when written so the reader
		// does not split it into extra slots.
		NFLabel label = new NFLabel("Q1, (est.)", Color.blue, new Font("Serif", Font.ITALIC, 12), 45);
		NFLabel copy = new NFLabel();
		copy.setCDL(label.getCDL());
		assertEquals("Q1, (est.)", copy.getText());
		assertEquals(new Font("Serif", Font.ITALIC, 12), copy.getFont());
		assertEquals(45, copy.getAngle());
		assertEquals(label.getCDL(), copy.getCDL());

		NFTextStyle style = new NFTextStyle(Color.red, new Font("SansSerif", Font.BOLD, 10));
		NFTextStyle styleCopy = new NFTextStyle();
		styleCopy.setCDL(style.getCDL());
		assertEquals(style.getFont(), styleCopy.getFont());
		assertEquals(Color.red, styleCopy.getColor());
	}

	@Test
	public void modalLabelReadsBack()
	{
		NFModalLabel tics = new NFModalLabel(false, Color.black, new Font("SansSerif", Font.PLAIN, 9));
		NFModalLabel copy = new NFModalLabel();
		copy.setCDL(tics.getCDL());
		assertFalse(copy.getState());
		assertEquals(tics.getCDL(), copy.getCDL());

		// Hand-written input with null in the last two slots; the assertions expect the state ON
		// and a bold font of size 10.
		copy.setCDL("(\"ON\",black,\"SansSerif\",10,null,null)");
		assertTrue(copy.getState());
		assertEquals(new Font("SansSerif", Font.BOLD, 10), copy.getFont());
	}

	@Test
	public void fillPatternReadsBack()
	{
		// The background is null so the round trip can show that an absent color comes back as
		// null.
		NFFillPattern pattern = new NFFillPattern(NFFillPattern.IMAGE, Color.red, null);
		pattern.setImageURL("http://host/fill.png");
		NFFillPattern copy = new NFFillPattern();
		copy.setCDL(pattern.getCDL());
		assertEquals(NFFillPattern.IMAGE, copy.getType());
		assertEquals(Color.red, copy.getForeground());
		assertNull(copy.getBackground());
		assertEquals("http://host/fill.png", copy.getImageURL());
	}

	@Test
	public void titleWithActiveLabelReadsBack()
	{
		NFTitle title = new NFTitle(new NFLabel("Sales, 2001"), new NFRegion(Color.white, NFRegion.BOX, 1));
		title.setCDLParameterName("Header");
		NFActiveLabel hotspot = new NFActiveLabel();
		hotspot.setLabel("Sales");
		// The URL holds a comma, which must not break the active label apart when it is read.
		hotspot.setURL("http://host/sales?q=1,2");
		hotspot.setTarget("_blank");
		title.setActiveLabel(hotspot);

		// The title writes several named parameters, so its vector becomes a lookup table, and the
		// constructor reads the entries under the name set above.
		Hashtable table = CdlTestSupport.table(title.getCDLVector());
		NFTitle copy = new NFTitle(table, "Header");
		assertEquals("http://host/sales?q=1,2", copy.getActiveLabel().getURL());
		assertEquals("_blank", copy.getActiveLabel().getTarget());
		assertEquals("Sales, 2001", copy.getText());
		assertEquals(CdlTestSupport.text(title.getCDLVector()), CdlTestSupport.text(copy.getCDLVector()));
	}

	@Test
	public void legendReadsBack()
	{
		NFLegend legend = new NFLegend();
		legend.setOrientation(NFLegend.HORIZONTAL);
		legend.setLocation(NFLegend.TOP);
		legend.setJustify(NFLegend.CENTER);
		legend.setColumns(3);
		legend.setMaxSize(new Dimension(200, 100));
		legend.setFillColor(Color.white);
		NFAxisMap axisMap = new NFAxisMap();
		axisMap.setCDL("(TOP,RIGHT)");
		legend.setAxisMap(axisMap);
		NFActiveLabel hotspot = new NFActiveLabel();
		hotspot.setURL("http://host/legend");
		// A vector already marked as sent is still written once the legend holds it.
		NFVector hotspots = new NFVector();
		hotspots.addElement(hotspot);
		hotspots.setModified(false);
		legend.setActiveLabels(hotspots);
		NFLegendItem item = new NFLegendItem("Server #1", NFSymbol.CIRCLE, Color.red);
		item.setLineType(NFLine.SOLID);
		item.setFillPattern(new NFFillPattern(NFFillPattern.GRID, Color.black, Color.white));
		legend.addLegendItem(item);

		// Comparing the whole written text of source and copy covers every legend parameter,
		// including axis map, columns, item fill and active labels.
		NFLegend copy = new NFLegend(CdlTestSupport.table(legend.getCDLVector()));
		assertEquals(CdlTestSupport.text(legend.getCDLVector()), CdlTestSupport.text(copy.getCDLVector()));
		assertEquals(NFLegend.HORIZONTAL, copy.getOrientation());
		assertEquals(new Dimension(200, 100), copy.getMaxSize());
		assertEquals("Server #1", ((NFLegendItem)copy.getLegendItems().elementAt(0)).getText());
		assertEquals(NFSymbol.CIRCLE, ((NFLegendItem)copy.getLegendItems().elementAt(0)).getSymbolType());
		assertEquals("http://host/legend", ((NFActiveLabel)copy.getActiveLabels().elementAt(0)).getURL());
	}

	@Test
	public void noteSeriesKeepsSetsAlignedByPosition()
	{
		NFNoteSet first = new NFNoteSet();
		first.setNoteSetName("Peaks, highs");
		first.setJustify(NFNoteSet.TOPLEFT);
		first.addNote(new NFNote("max (est.)", new NFPoint(3.5, 10)));
		NFArrowLine arrow = new NFArrowLine();
		arrow.setColor(Color.red);
		arrow.setArrowSize(new Dimension(8, 6));
		first.setLine(arrow);
		NFNoteSet second = new NFNoteSet();
		second.setNoteSetName("Lows");
		second.setLabel(new NFModalLabel(false));
		second.setRegion(new NFRegion(Color.yellow, NFRegion.BOX, 1));
		NFActiveLabel hotspot = new NFActiveLabel();
		hotspot.setURL("http://host/lows");
		second.addActiveLabel(hotspot);
		NFNoteSeries series = new NFNoteSeries();
		series.addElement(first);
		series.addElement(second);

		// The first set carries a line and a note, and the second carries a label, region and
		// active label. Reading back by index shows that each set's parameters stay with that set
		// and do not shift to the other.
		NFNoteSeries copy = new NFNoteSeries(CdlTestSupport.table(series.getCDLVector()));
		NFNoteSet firstCopy = (NFNoteSet)copy.elementAt(0);
		NFNoteSet secondCopy = (NFNoteSet)copy.elementAt(1);
		assertEquals("Peaks, highs", firstCopy.getNoteSetName());
		assertEquals(NFNoteSet.TOPLEFT, firstCopy.getJustify());
		assertEquals("max (est.)", ((NFNote)firstCopy.elementAt(0)).getText());
		assertEquals(arrow.getCDL(), firstCopy.getLine().getCDL());
		assertEquals(new Dimension(8, 6), firstCopy.getLine().getArrowSize());
		assertFalse(secondCopy.getLabel().getState());
		assertEquals(Color.yellow, secondCopy.getFillColor());
		assertEquals("http://host/lows", ((NFActiveLabel)secondCopy.getActiveLabels().elementAt(0)).getURL());
	}

	@Test
	public void formatWithTimeBaseAndUnitReadsBack()
	{
		NFFormat format = new NFFormat();
		format.setFormatType(NFFormat.DATE);
		format.setFormat("%d-%m, %Y");
		// The deprecated Date constructor counts years from 1900 and months from zero, in the
		// local time zone, so source and copy agree when both are built in the same zone.
		format.setTimeBase(new Date(101, 2, 5, 14, 30, 0));
		format.setTimeUnit(new NFTimeUnit(0, 0, 1, 0, 0, 0));
		NFFormat copy = new NFFormat();
		copy.setCDL(format.getCDL());
		assertEquals(format.getCDL(), copy.getCDL());
		assertEquals(new Date(101, 2, 5, 14, 30, 0), copy.getTimeBase());
		assertEquals("%d-%m, %Y", copy.getFormat());
	}

	@Test
	public void rangesReadBack()
	{
		Date start = new Date(101, 0, 1, 0, 0, 0);
		Date end = new Date(101, 11, 31, 23, 59, 59);
		NFRange dates = new NFRange(start, end);
		NFRange datesCopy = new NFRange();
		datesCopy.setCDL(dates.getCDL());
		assertEquals(start, datesCopy.getMinAsDate());
		assertEquals(end, datesCopy.getMaxAsDate());
		// A range built from milliseconds must return the same dates as one built from Date
		// objects.
		NFRange millis = new NFRange(start.getTime(), end.getTime());
		assertEquals(start, millis.getMinAsDate());
		assertEquals(end, millis.getMaxAsDate());

		NFScaleSetAxisRange scale = new NFScaleSetAxisRange(0, 50, 5, 80);
		NFScaleSetAxisRange scaleCopy = new NFScaleSetAxisRange();
		scaleCopy.setCDL(scale.getCDL());
		// Integer arguments are written back as doubles.
		assertEquals("(0.0,50.0,5.0,80.0)", scaleCopy.getCDL());
		assertEquals(5, scaleCopy.getStep(), 0);

		NFStripAxisRange strip = new NFStripAxisRange(5, start, new NFTimeUnit(0, 0, 1, 0, 0, 0), NFStripAxisRange.DYNAMIC);
		NFStripAxisRange stripCopy = new NFStripAxisRange();
		stripCopy.setCDL(strip.getCDL());
		assertEquals(strip.getCDL(), stripCopy.getCDL());
		assertEquals(NFStripAxisRange.DYNAMIC, stripCopy.getAxisType());
		// The step read back for this strip range is expected to be zero.
		assertEquals(0, stripCopy.getStep(), 0);
	}

	@Test
	public void vectorLoadsCallerDataModel()
	{
		// The model claims five rows, but hasMoreData turns false once row 2 is read.
		// elementAt(row, index) sets read to row + 1 and returns row * 10 + index, so rows 0, 1
		// and 2 give (0,1), (10,11) and (20,21). After that read is 3, which ends loading at three
		// rows.
		NFDataModel model = new NFDataModel()
		{
			int read = 0;
			public int getDataDimensions() { return 2; }
			public int getNRows() { return 5; }
			public boolean hasMoreData() { return read < 3; }
			public Object elementAt(int row) { return null; }
			public Object elementAt(int row, int index) { read = row + 1; return new Double(row * 10 + index); }
		};
		NFVector vector = new NFVector();
		// With tuples on, each row is written inside its own parentheses, as the expected string
		// shows.
		vector.setCDLHasTuples(true);
		vector.loadDataModel(model);
		assertEquals(3, vector.size());
		assertEquals("(0.0,1.0),(10.0,11.0),(20.0,21.0)", vector.getCDL());

		NFVector copy = new NFVector();
		// The text read back restores two-value rows, so elementAt with a row and an index reaches
		// the last value, 21.
		copy.setCDL(vector.getCDL(), null);
		assertEquals(new Double(21), copy.elementAt(2, 1));
	}

	@Test
	public void vectorSkipsNullsAndWritesOneValueRows()
	{
		NFVector sparse = new NFVector();
		// With skipNulls set, the null elements are left out of the written text, so four added
		// elements give two values.
		sparse.skipNulls(true);
		sparse.addElement(null);
		sparse.addElement(new Double(1));
		sparse.addElement(null);
		sparse.addElement(new Double(2));
		assertEquals("1.0,2.0", sparse.getCDL());

		NFVector rows = new NFVector();
		rows.setCDLHasTuples(true);
		// One-value rows keep their parentheses when written, and whole numbers come back with a
		// decimal point.
		rows.setCDL("(5),(6)", null);
		assertEquals("(5.0),(6.0)", rows.getCDL());

		// The type is guessed from the first value that is not null.
		NFVector gap = new NFVector();
		gap.setCDL("null,10.0,20.0", null);
		// Index 1 holds 10 because the leading null still takes index 0.
		assertEquals(new Double(10), gap.elementAt(1));
	}
}
