/*
 * Checks chart-level parameters on a dial chart. After a background, a header with an active
 * label, a footer without a region, a disabled legend and a note series are set, the text that
 * sent() reports for each named parameter is compared with exact strings. The chart is then copied
 * through its own CDL and compared whole, and a chart built from Properties must read its footer
 * from the given text.
 */
package branorel.pro.common;

import static branorel.pro.CdlTestSupport.copy;
import static branorel.pro.CdlTestSupport.sent;
import static branorel.pro.CdlTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.util.Properties;

import org.junit.Test;

import branorel.pro.charts.dial.NFDialchart;

public class NFGraphTest
{
	@Test
	public void chartLevelObjectsReachTheEngineAndReadBack() throws Exception
	{
		NFDialchart chart = new NFDialchart();
		chart.setBackgroundRegion(new NFRegion(Color.white, NFRegion.BOX, 2));
		NFTitle header = new NFTitle(new NFLabel("Speed; km/h"), new NFRegion(Color.gray, NFRegion.NONE, 1));
		NFActiveLabel hotspot = new NFActiveLabel();
		hotspot.setLabel("Details");
		hotspot.setURL("http://host/speed?unit=km");
		hotspot.setTarget("_top");
		header.setActiveLabel(hotspot);
		chart.setHeader(header);
		chart.setFooter(new NFTitle(new NFLabel("Source: sensors"), null));
		NFLegend legend = new NFLegend();
		legend.setLegendEnabled(false);
		legend.setLocation(NFLegend.BOTTOM);
		chart.setLegend(legend);
		NFNoteSeries notes = new NFNoteSeries();
		NFNoteSet set = new NFNoteSet();
		set.setNoteSetName("Limits");
		set.addNote(new NFNote("max", new NFPoint(1, 2)));
		notes.addElement(set);
		chart.setNoteSeries(notes);
		assertEquals("(white,BOX,2)", sent(chart, "Background"));
		assertEquals("(\"Details\",\"http://host/speed?unit=km\",\"_top\")", sent(chart, "HeaderActiveLabel"));
		// A footer with no region leaves its trailing slots empty, and the legend layout carries
		// only the location that was set.
		assertEquals("(\"Source: sensors\",,,,)", sent(chart, "Footer"));
		assertEquals("(,BOTTOM,,,,)", sent(chart, "LegendLayout"));
		// Note sets are named by position, starting at 1.
		assertEquals("(\"max\",1.0,2.0)", sent(chart, "NoteSet1"));

		NFDialchart copy = (NFDialchart)copy(chart);
		assertEquals(text(chart), text(copy));
		assertEquals(Color.white, copy.getBackgroundRegion().getFillColor());
		assertEquals("Speed; km/h", copy.getHeader().getText());
		assertEquals("_top", copy.getHeader().getActiveLabel().getTarget());
		assertFalse(copy.getLegend().getLegendEnabled());
		assertEquals("Limits", ((NFNoteSet)copy.getNoteSeries().elementAt(0)).getNoteSetName());

		Properties params = new Properties();
		params.put("Footer", "(\"From params\",red)");
		assertEquals("From params", new NFDialchart(params).getFooter().getText());
	}
}
