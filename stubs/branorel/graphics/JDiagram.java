/*
 * Stand-in for the chart engine's JDiagram, which draws like its JGraph stand-in.
 */
package branorel.graphics;

import javax.swing.JApplet;

public class JDiagram extends JGraph
{
	public JDiagram(JApplet app)
	{
		super(app);
	}
}
