package branorel.pro.common;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.pro.util.NFProUtil;
import branorel.util.NFKeyValue;

/**
 * Base of the chart beans. It holds the chart's CDL state, the engine that draws it, and the
 * chart-level objects: background, header, footer, legend and notes.
 * <p>
 * The subclasses' fields are initialized after this constructor returns, so nothing here builds
 * the engine or the objects. They are made on first use, by getGraph, getPanel, sendData or
 * writeChart: the engine is loaded with the state, or with getDefaultData when the state is
 * empty, and then initializeObjects builds the objects found in the state.
 */
public abstract class NFGraph implements Externalizable
{
	protected Hashtable state = null;

	private JPanel panel = null;
	private JGraph graph = null;
	private boolean initialized = false;
	private boolean alwaysUpdate = true;

	private NFRegion background = null;
	private NFTitle header = null;
	private NFTitle footer = null;
	private NFLegend legend = null;
	private NFNoteSeries noteSeries = null;

	public NFGraph()
	{
		this(null, null);
	}

	/**
	 * @param container the panel the chart is drawn in.
	 */
	public NFGraph(JPanel container)
	{
		this(container, null);
	}

	/**
	 * @param params CDL parameters that make the chart's state.
	 */
	public NFGraph(Properties params)
	{
		this(null, params);
	}

	public NFGraph(JPanel container, Properties params)
	{
		panel = (container == null) ? new JPanel() : container;
		state = (params == null) ? new Hashtable() : new Hashtable(params);
	}

	protected abstract JGraph createGraph(JApplet applet);

	/**
	 * Return a short, but valid data set that can be used when no data is available.
	 */
	public abstract String getDefaultData();

	public abstract int getType();

	/**
	 * Returns the engine, making it on first use.
	 */
	public JGraph getGraph()
	{
		if (graph == null)
		{
			graph = createGraph(new JApplet());
			panel.setLayout(new BorderLayout());
			panel.add(graph, BorderLayout.CENTER);
			graph.getLoadParams().putAll(state.isEmpty() ? parseCDL(getDefaultData()) : state);
		}
		if (!initialized)
		{
			// Set first, because initializeObjects sends data and so comes back here.
			initialized = true;
			initializeObjects();
		}
		return graph;
	}

	/**
	 * Returns the panel the chart is drawn in, with the engine in it.
	 */
	public JPanel getPanel()
	{
		getGraph();
		return panel;
	}

	/**
	 * When on, which is the default, each send redraws the chart.
	 */
	public void setAlwaysUpdate(boolean alwaysUpdate)
	{
		this.alwaysUpdate = alwaysUpdate;
	}

	public boolean getAlwaysUpdate()
	{
		return alwaysUpdate;
	}

	/**
	 * Sends a list of NFKeyValue pairs, then redraws once if always-update is on.
	 */
	public void sendData(Vector keyValues)
	{
		for (int i = 0; i < keyValues.size(); i++)
		{
			NFKeyValue kv = (NFKeyValue)keyValues.elementAt(i);
			sendData(kv.key, kv.value, false);
		}
		if (getAlwaysUpdate())
			sendUpdate();
	}

	public void sendData(String key, String value)
	{
		sendData(key, value, getAlwaysUpdate());
	}

	/**
	 * Hands one parameter to the engine. The state is left as it is: the objects the chart holds
	 * are what writeChart writes.
	 */
	public void sendData(String key, String value, boolean update)
	{
		getGraph().getLoadParams().put(key, String.valueOf(value));
		if (update)
			sendUpdate();
	}

	/**
	 * Redraws the chart with the parameters sent so far.
	 */
	public void sendUpdate()
	{
		getGraph().repaint();
	}

	public void setBackgroundRegion(NFRegion region)
	{
		background = region;
		if (region != null)
			sendData("Background", region.getCDL());
	}

	/**
	 * Built from the Background key on first use; an empty region when there is none.
	 */
	public NFRegion getBackgroundRegion()
	{
		if (background == null)
		{
			background = new NFRegion();
			background.setCDL((String)state.get("Background"));
		}
		return background;
	}

	public void setHeader(NFTitle title)
	{
		header = title;
		sendTitle(title, "Header");
	}

	/**
	 * Built from the Header, HeaderBox and HeaderActiveLabel keys on first use.
	 */
	public NFTitle getHeader()
	{
		if (header == null)
			header = new NFTitle(state, "Header");
		return header;
	}

	public void setFooter(NFTitle title)
	{
		footer = title;
		sendTitle(title, "Footer");
	}

	public NFTitle getFooter()
	{
		if (footer == null)
			footer = new NFTitle(state, "Footer");
		return footer;
	}

	/**
	 * Names a non-null title's keys after name and sends them.
	 */
	private void sendTitle(NFTitle title, String name)
	{
		if (title == null)
			return;
		title.setCDLParameterName(name);
		sendData(title.getCDLVector());
	}

	public void setLegend(NFLegend legend)
	{
		this.legend = legend;
		if (legend != null)
			sendData(legend.getCDLVector());
	}

	public NFLegend getLegend()
	{
		if (legend == null)
			legend = new NFLegend(state);
		return legend;
	}

	public void setNoteSeries(NFNoteSeries notes)
	{
		noteSeries = notes;
		if (notes != null)
			sendData(notes.getCDLVector());
	}

	public NFNoteSeries getNoteSeries()
	{
		if (noteSeries == null)
			noteSeries = new NFNoteSeries(state);
		return noteSeries;
	}

	/**
	 * Builds the chart-level objects whose keys are in the state.
	 */
	protected void initializeObjects()
	{
		for (Enumeration e = state.keys(); e.hasMoreElements(); )
		{
			String key = (String)e.nextElement();
			if (key.equals("Background"))
				getBackgroundRegion();
			if (key.startsWith("Header"))
				getHeader();
			if (key.startsWith("Footer"))
				getFooter();
			if (key.startsWith("Legend"))
				getLegend();
			if (key.equals("NoteSets"))
				getNoteSeries();
		}
	}

	/**
	 * Drops the objects held, so the next get rebuilds each from the state.
	 */
	public void resetState()
	{
		background = null;
		header = null;
		footer = null;
		legend = null;
		noteSeries = null;
	}

	/**
	 * Writes each pair as "key\t= value;\n".
	 */
	protected void writeVector(StringBuffer sb, Vector keyValues)
	{
		for (int i = 0; i < keyValues.size(); i++)
		{
			NFKeyValue kv = (NFKeyValue)keyValues.elementAt(i);
			sb.append(kv.key + "\t= " + kv.value + ";\n");
		}
	}

	/**
	 * Writes the chart-level objects held. The objects in the state are built first, so a chart
	 * made from parameters writes them back.
	 */
	public void writeChart(StringBuffer sb)
	{
		getGraph();
		if (background != null && background.getModified())
			sb.append("Background\t= " + background.getCDL() + ";\n");
		if (header != null)
			writeVector(sb, header.getCDLVector());
		if (footer != null)
			writeVector(sb, footer.getCDLVector());
		if (legend != null)
			writeVector(sb, legend.getCDLVector());
		if (noteSeries != null)
			writeVector(sb, noteSeries.getCDLVector());
	}

	/**
	 * Reads the CDL text that writeExternal wrote, to the end of this object's data, makes it the
	 * state and builds the objects again.
	 */
	public void readExternal(ObjectInput in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; )
			bytes.write(buffer, 0, n);
		state = parseCDL(bytes.toString());
		resetState();
		if (graph != null)
			graph.getLoadParams().putAll(state);
		initialized = false;
		getGraph();
	}

	/**
	 * Parses "Key = value;" statements into a table of trimmed values.
	 */
	private static Hashtable parseCDL(String cdl)
	{
		Hashtable table = new Hashtable();
		String[] statements = NFProUtil.getStatementArray(cdl);
		for (int i = 0; i < statements.length; i++)
		{
			int equals = statements[i].indexOf('=');
			if (equals > 0)
				table.put(statements[i].substring(0, equals).trim(), statements[i].substring(equals + 1).trim());
		}
		return table;
	}
}
