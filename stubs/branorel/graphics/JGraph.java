/*
 * Stand-in for the chart engine's JGraph. The engine is a renderer that is not rebuilt here: this
 * component keeps the parameters a chart sends, paints its bounds in the applet's background
 * color and nothing else, and reports one active label over its bounds for each *ActiveLabel
 * parameter it received.
 */
package branorel.graphics;

import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JComponent;

public class JGraph extends JComponent
{
	private NFLoadParams loadParams;

	public JGraph(JApplet app)
	{
		loadParams = new NFLoadParams(app);
	}

	/**
	 * The applet and every parameter received, key to latest value.
	 */
	public NFLoadParams getLoadParams()
	{
		return loadParams;
	}

	public void paint(Graphics g)
	{
		g.setColor(loadParams.getApp().getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public NFActiveRegion getActiveRegion()
	{
		Vector labels = new Vector();
		for (Enumeration keys = loadParams.keys(); keys.hasMoreElements(); )
		{
			String key = (String)keys.nextElement();
			if (!key.endsWith("ActiveLabel"))
				continue;
			branorel.pro.common.NFActiveLabel sent = new branorel.pro.common.NFActiveLabel();
			sent.setCDL(String.valueOf(loadParams.get(key)));
			NFActiveLabel label = new NFActiveLabel();
			label.url = sent.getURL();
			label.label = sent.getLabel();
			label.target = sent.getTarget();
			label.xmax = getWidth();
			label.ymax = getHeight();
			labels.addElement(label);
		}
		return new NFActiveRegion(labels);
	}
}
