/*
 * Configures one dial chart object, then reads it back out in two forms: CDL text printed to
 * standard output, and a rendered PNG whose name, size and hotspot map feed an HTML page. Both
 * outputs come from the same chart, so every setter must run before writeChart and image
 * generation. Each image map entry's area becomes a rectangle in the page.
 */
import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import branorel.pro.charts.dial.NFDial;
import branorel.pro.charts.dial.NFDialHand;
import branorel.pro.charts.dial.NFDialSector;
import branorel.pro.charts.dial.NFDialchart;
import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFImageGeneration;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.util.NFServerGeneratedImage;

/**
 * Builds a dial chart in code, prints its CDL, and writes it as a PNG with an HTML page holding
 * its image map into the folder named on the command line.
 */
public class DialchartExample
{
	public static void main(String[] args) throws Exception
	{
		// With no argument the files go to the current directory.
		File folder = new File(args.length > 0 ? args[0] : ".");
		folder.mkdirs();

		NFDialchart chart = new NFDialchart();
		chart.setBackgroundRegion(new NFRegion(Color.white, NFRegion.BOX, 2));
		NFTitle header = new NFTitle(new NFLabel("Server load"), null);
		// The hotspot's CDL becomes ("Load details","details.html","_blank"); an unset field would
		// leave its slot empty.
		NFActiveLabel hotspot = new NFActiveLabel();
		hotspot.setLabel("Load details");
		hotspot.setURL("details.html");
		hotspot.setTarget("_blank");
		header.setActiveLabel(hotspot);
		chart.setHeader(header);

		NFDial dial = new NFDial("Load");
		dial.setScale(0, 100, 10);
		NFDialSector normal = new NFDialSector("Normal");
		normal.setStartValue(0);
		normal.setStopValue(70);
		normal.setFillColor(Color.green);
		dial.addSector(normal);
		NFDialSector high = new NFDialSector("High");
		high.setStartValue(70);
		high.setStopValue(100);
		high.setFillColor(Color.red);
		dial.addSector(high);
		NFDialHand now = new NFDialHand("Now");
		now.setValue(42);
		dial.addHand(now);
		chart.addDial(dial);

		// getPanel builds the engine into the panel first, so this size applies to the panel that
		// holds it.
		chart.getPanel().setSize(400, 300);

		StringBuffer cdl = new StringBuffer();
		// Runs after all setters, so the written CDL reflects them.
		chart.writeChart(cdl);
		System.out.print(cdl);

		NFServerGeneratedImage image = NFImageGeneration.getServerGeneratedImage(chart, "image/png", "load", true);
		FileOutputStream png = new FileOutputStream(new File(folder, "load.png"));
		png.write(image.getData());
		png.close();

		PrintWriter html = new PrintWriter(new File(folder, "load.html"));
		html.println("<img src=\"load.png\" width=\"" + image.getWidth() + "\" height=\"" + image.getHeight()
			+ "\" usemap=\"#" + image.getName() + "\">");
		html.println("<map name=\"" + image.getName() + "\">");
		NFServerGeneratedImage.MapElement[] map = image.getMap();
		// The null check lets an image with no map still write an empty map element.
		for (int i = 0; map != null && i < map.length; i++)
		{
			Rectangle box = map[i].getArea().getBounds();
			// HTML rect coords take two corners, so width and height are added: a 80×20 box at
			// (10,5) gives "10,5,90,25".
			html.println("<area shape=\"rect\" coords=\"" + box.x + "," + box.y + "," + (box.x + box.width) + ","
				+ (box.y + box.height) + "\" href=\"" + map[i].getURL() + "\" target=\"" + map[i].getTarget()
				+ "\" alt=\"" + map[i].getLabel() + "\">");
		}
		html.println("</map>");
		html.close();
		System.out.println("Wrote " + new File(folder, "load.png") + " and " + new File(folder, "load.html"));
	}
}
