/*
 * Stand-in for the chart engine's load parameters: the applet the engine draws for, and every
 * parameter a chart sent, key to latest value.
 */
package branorel.graphics;

import java.util.Hashtable;

import javax.swing.JApplet;

public class NFLoadParams extends Hashtable
{
	private JApplet app;

	public NFLoadParams(JApplet app)
	{
		this.app = app;
	}

	public JApplet getApp()
	{
		return app;
	}
}
