/*
 * Stand-in for the chart engine's JBoxchart, which draws like its JGraph stand-in.
 */
package branorel.graphics;

import javax.swing.JApplet;

public class JBoxchart extends JGraph
{
	public JBoxchart(JApplet app)
	{
		super(app);
	}
}
