/*
 * Checks that rectangular-chart series survive a round trip through CDL. Each test writes a series
 * as a CDL vector, turns it into a key table with CdlTestSupport.table, rebuilds a series from
 * that table and checks the rebuilt elements by position. The axis test also reads a single NFAxis
 * from the same table.
 */
package branorel.pro.common.rectangular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import org.junit.Test;

import branorel.pro.CdlTestSupport;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRange;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;

public class RectangularCdlTest
{
	@Test
	public void gridSeriesKeepsGridsAlignedByPosition()
	{
		NFGrid first = new NFGrid();
		NFGridBackground background = new NFGridBackground();
		background.setFillColor(new Color(0xc6c6c2));
		background.setBorderColor(Color.gray);
		first.setBackground(background);
		first.setGridLine(new NFGridLine(2, NFLine.DASHED, Color.lightGray, NFGridLine.HORIZONTAL));
		NFAxisMap axisMap = new NFAxisMap();
		axisMap.setCDL("(TOP,RIGHT)");
		first.setAxisMap(axisMap);
		NFGrid second = new NFGrid();
		second.setGridLine(new NFGridLine(1, NFLine.SOLID, Color.black, NFGridLine.BOTH));
		NFGridSeries series = new NFGridSeries();
		series.addElement(first);
		series.addElement(second);

		// The copy is built only from the key table, so any attribute that getCDLVector does not
		// write comes back as its default.
		NFGridSeries copy = new NFGridSeries(CdlTestSupport.table(series.getCDLVector()));
		assertEquals(2, copy.size());
		NFGrid firstCopy = (NFGrid)copy.elementAt(0);
		// The expected text has three slots: lightgray, which the test set only on the grid line,
		// then the fill written as hex with an x prefix, then the border color.
		assertEquals("(lightgray,xc6c6c2,gray)", firstCopy.getBackground().getCDL());
		// The CDL order is orientation, style, width, not the constructor's order, and the line's
		// color is not in this text.
		assertEquals("(HORIZONTAL,DASHED,2)", firstCopy.getGridLine().getCDL());
		assertEquals("(TOP,RIGHT)", firstCopy.getAxisMap().getCDL());
		// The second grid was given no background, yet its copy has one, with no fill color, so
		// getBackground must not be null here.
		assertNull(((NFGrid)copy.elementAt(1)).getBackground().getFillColor());
		assertEquals("(BOTH,SOLID,1)", ((NFGrid)copy.elementAt(1)).getGridLine().getCDL());
	}

	@Test
	public void axisSeriesReadsTwoAxesOnASide()
	{
		NFAxis first = new NFAxis(null, "Bottom");
		first.setTics(new NFModalLabel(true, Color.black, new Font("SansSerif", Font.PLAIN, 10)));
		first.setScale(new NFAxisRange(0, 100, 10));
		first.setFormat(new NFFormat(NFFormat.FLOAT, "%.1f"));
		NFVector labels = new NFVector();
		labels.addElement("Mon, AM");
		labels.addElement("Tue (est.)");
		first.setLabels(labels);
		first.setTitle(new NFTitle(new NFLabel("Periods"), null));
		first.setGap(12);
		first.setSize(30);
		NFAxis second = new NFAxis(null, "Bottom");
		second.setTics(new NFModalLabel(false));
		second.setColor(Color.red);
		second.setScroll(new NFRange(5, 15));
		NFVector locations = new NFVector();
		locations.addElement(new Double(2.5));
		second.setTicLocations(locations);
		second.setSize(20);
		NFAxisSeries series = new NFAxisSeries("Bottom");
		series.addElement(first);
		series.addElement(second);

		Hashtable table = CdlTestSupport.table(series.getCDLVector());
		NFAxisSeries copy = new NFAxisSeries(table, "Bottom");
		assertEquals(2, copy.size());
		// Comparing the whole CDL text checks every attribute of both axes, including the labels
		// that hold a comma and parentheses.
		assertEquals(CdlTestSupport.text(series.getCDLVector()), CdlTestSupport.text(copy.getCDLVector()));
		NFAxis secondCopy = (NFAxis)copy.elementAt(1);
		assertEquals(Color.red, secondCopy.getColor());
		assertEquals(20, secondCopy.getSize());
		// The gap was set only on the first axis, so reading it from element 0 shows that per-axis
		// values stay with their position.
		assertEquals(12, ((NFAxis)copy.elementAt(0)).getGap());

		// A single axis reads the same keys as the first axis of the series.
		NFAxis single = new NFAxis(table, "Bottom");
		// The label "Tue (est.)" comes back as one element, with its parentheses kept.
		assertEquals("Tue (est.)", single.getLabels().elementAt(1));
		assertEquals("Periods", single.getTitle().getText());
		// A delta of 0 requires the step to come back as exactly 10.
		assertEquals(10, single.getScale().getStep(), 0);

		// An empty series still writes its gaps key, named after the side given to the
		// constructor, with an empty value.
		assertEquals("", CdlTestSupport.table(new NFAxisSeries("Left").getCDLVector()).get("LeftAxesGaps"));
	}
}
