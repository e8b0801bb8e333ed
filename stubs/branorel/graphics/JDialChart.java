/*
 * Stand-in for the chart engine's JDialChart, which draws like its JGraph stand-in.
 */
package branorel.graphics;

import javax.swing.JApplet;

public class JDialChart extends JGraph
{
	public JDialChart(JApplet app)
	{
		super(app);
	}
}
