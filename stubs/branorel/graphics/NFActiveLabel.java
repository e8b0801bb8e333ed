/*
 * Stand-in for the chart engine's active label: one hotspot of a drawn chart, its text, link and
 * target, and the area it covers.
 */
package branorel.graphics;

import java.awt.Polygon;

public class NFActiveLabel
{
	public String url;
	public String label;
	public String target;
	public int xmin;
	public int ymin;
	public int xmax;
	public int ymax;
	/**
	 * Null when the area is the box xmin, ymin, xmax, ymax.
	 */
	public Polygon areaPoly;
	public int selectedItemIndex = -1;
	public String selectedItemParam;
}
