/*
 * Stand-in for the chart engine's JStripChart, which draws like its JGraph stand-in.
 */
package branorel.graphics;

import javax.swing.JApplet;

public class JStripChart extends JGraph
{
	public JStripChart(JApplet app)
	{
		super(app);
	}
}
