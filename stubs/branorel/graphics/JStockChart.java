/*
 * Stand-in for the chart engine's JStockChart, which draws like its JGraph stand-in.
 */
package branorel.graphics;

import javax.swing.JApplet;

public class JStockChart extends JGraph
{
	public JStockChart(JApplet app)
	{
		super(app);
	}
}
