/*
 * Stand-in for the chart engine's JTimeChart, which draws like its JGraph stand-in.
 */
package branorel.graphics;

import javax.swing.JApplet;

public class JTimeChart extends JGraph
{
	public JTimeChart(JApplet app)
	{
		super(app);
	}
}
