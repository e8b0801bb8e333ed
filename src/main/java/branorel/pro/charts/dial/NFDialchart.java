package branorel.pro.charts.dial;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JDialChart;
import branorel.graphics.JGraph;
import branorel.pro.common.NFGraph;
import branorel.util.NFParamException;

/**
 **
 ** The Dialchart (NFDialchart) class is the BranoRel Pro Dialchart bean.
 **
 **/
public class NFDialchart extends NFGraph
{

	/**
	 ** Internal use
	 **/
	protected JDialChart	  dial		   = null;

	/**
	 ** Internal use
	 **/
	protected static String	  defaultData	   ="";

	/**
	 * Built lazily from state by getDial or getDialSeries when null.
	 */
	private NFDialSeries	  dialSeries		   =null;

	/**
	 ** Use to specify no clipping for the dial
	 **/
	public static final int NONE			=0;

	/**
	 ** Use to specify top-right clipping for the dial
	 **/
	public static final int TOPRIGHT		=1;

	/**
	 ** Use to specify top clipping for the dial
	 **/
	public static final int TOP				=2;

	/**
	 ** Use to specify top-left clipping for the dial
	 **/
	public static final int TOPLEFT			=3;

	/**
	 ** Use to specify left clipping for the dial
	 **/
	public static final int LEFT			=4;

	/**
	 ** Use to specify bottom left clipping for the dial
	 **/
	public static final int BOTTOMLEFT		=5;

	/**
	 ** Use to specify bottom clipping for the dial
	 **/
	public static final int BOTTOM			=6;

	/**
	 ** Use to specify bottom right clipping for the dial
	 **/
	public static final int BOTTOMRIGHT		=7;

	/**
	 ** Use to specify right clipping for the dial
	 **/
	public static final int RIGHT			=8;

	/**
	 ** Internal use
	 **/
	public static Hashtable dialClipMap		=null;
	/**
	 * One table holds both directions, name to Integer and Integer to name. The two key types
	 * never compare equal, so they cannot collide.
	 */
	static
	{
		dialClipMap = new Hashtable();
		dialClipMap.put("NONE",			new Integer(NONE));
		dialClipMap.put("TOP",			new Integer(TOP));
		dialClipMap.put("BOTTOM",		new Integer(BOTTOM));
		dialClipMap.put("LEFT",			new Integer(LEFT));
		dialClipMap.put("RIGHT",		new Integer(RIGHT));
		dialClipMap.put("TOPLEFT",		new Integer(TOPLEFT));
		dialClipMap.put("TOPRIGHT",		new Integer(TOPRIGHT));
		dialClipMap.put("BOTTOMLEFT",	new Integer(BOTTOMLEFT));
		dialClipMap.put("BOTTOMRIGHT",	new Integer(BOTTOMRIGHT));

		dialClipMap.put(new Integer(NONE),		"NONE");
		dialClipMap.put(new Integer(TOP),		"TOP");
		dialClipMap.put(new Integer(BOTTOM),	"BOTTOM");
		dialClipMap.put(new Integer(LEFT),		"LEFT");
		dialClipMap.put(new Integer(RIGHT),		"RIGHT");
		dialClipMap.put(new Integer(TOPLEFT),	"TOPLEFT");
		dialClipMap.put(new Integer(TOPRIGHT),	"TOPRIGHT");
		dialClipMap.put(new Integer(BOTTOMLEFT),  "BOTTOMLEFT");
		dialClipMap.put(new Integer(BOTTOMRIGHT), "BOTTOMRIGHT");
	}

	private int				  dialClip		   =NONE;


	/**
	 **
	 ** Internal use.
	 **/
	public NFDialchart()
	{
		super();
	}

	/**
	 **
	 ** Internal use.
	 **/
	public NFDialchart(JPanel container)
	{
		super(container);
	}

	/**
	 **
	 ** Internal use.
	 **/
	public NFDialchart(Properties properties)
	{
		super(properties);
	}

	/**
	 **
	 ** Internal use.
	 **/
	public NFDialchart(JPanel container, Properties properties)
	{
		super(container, properties);
	}

	/**
	**
	** Internal use.
	**/
	protected JGraph createGraph(JApplet applet)
	{
		dial = new JDialChart(applet);
		return dial;
	}

	/**
	 **
	 ** Add a dial to the Dialchart
	 **
	 **/
	public void addDial(NFDial dial)
		throws NFParamException
	{
		// Each add resends every key whose flag is set, built from the whole series, which starts
		// with the dials in the state.
		if(dialSeries == null)
			dialSeries = new NFDialSeries(state);

		dialSeries.addElement(dial);
		sendData(dialSeries.getCDLVector());
	}

	/**
	 **
	 ** Set a dial for the Dialchart. This will replace all previous dials
	 **
	 **/
	public void setDial(NFDial dial)
		throws NFParamException
	{
		// Null drops the series without sending anything to the chart.
		if(dial == null)
		{
			dialSeries = null;
			return;
		}

		dialSeries = new NFDialSeries();
		dialSeries.addElement(dial);
		sendData(dialSeries.getCDLVector());
	}

	/**
	 **
	 ** Use to get the first NFDial of the NFDialchart
	 **
	 **/
	public NFDial getDial()
	{
		// Parses state on first use. If state has no dials, the result is an empty series and this
		// returns null.
		if(dialSeries == null)
			dialSeries = new NFDialSeries(state);

		if(dialSeries == null || dialSeries.size() < 1)
			return null;

		return (NFDial)dialSeries.elementAt(0);
	}

	/**
	 **
	 ** Set the NFDialSeries of the NFDialchart. This will replace all previous
	 ** NFDial objects of the Dialchart
	 **
	 **/
	public void setDialSeries(NFDialSeries s)
		throws NFParamException
	{
		// Assigned before the null check, so passing null clears the series.
		dialSeries = s;

		if(s == null)
			return;

		sendData(s.getCDLVector());
	}

	/**
	 **
	 ** Use to get the NFDialSeries of the Dialchart
	 **
	 **/
	public NFDialSeries getDialSeries()
	{
		// With a null state the new series stays empty, because initializeFromHashtable returns at
		// once.
		if(dialSeries == null)
			dialSeries = new NFDialSeries(state);

		return dialSeries;
	}

	/**
	 ** Set the clipping value for the dial.
	 ** Valid values are NFDialchart.NONE, NFDialchart.TOP, etc.
	 ** @param  clip 	the clipping value
	 **/
	public void setDialClip(int clip)
	{
		// No range check is made. The value is sent by its name, e.g. TOPLEFT as "TOPLEFT", and an
		// unknown value as null.
		dialClip = clip;
		sendData("DialClip", (String)dialClipMap.get(new Integer(clip)));
	}

	/**
	 **
	 ** Get the dial clipping type.
	 ** Valid values are NFDialchart.NONE, NFDialchart.TOP, etc.
	 **
	 ** @return the value of the property that is the clipping type.
	 **/
	public int getDialClip()
	{
		return dialClip;
	}

	/**
	 ** Internal use.
	 **/
	public String getDefaultData()
	{
		return defaultData;
	}

	/**
	 ** Returns 12, the type of the dial chart.
	 ** @return the chart type.
	 **/
	public int getType() { return 12; }


	public void writeExternal( ObjectOutput out ) throws IOException
	{
		StringBuffer b = new StringBuffer();
		writeChart( b );
		// getBytes() uses the platform default charset, and no length is written before the bytes.
		out.write( b.toString().getBytes() );
	}

	public void writeChart( StringBuffer buf)
	{
		super.writeChart(buf);
		// Only keys whose flags getCDLVector finds set are written.
		if(dialSeries != null)
			writeVector(buf, dialSeries.getCDLVector());
	}

	protected void initializeObjects()
	{
		if(state == null)
			return;

		super.initializeObjects();
		Enumeration keys = state.keys();
		String key = null;
		while(keys.hasMoreElements()) {
			key = (String) keys.nextElement();

			// Any "Dials" key triggers parsing of the whole series from state, but only when no
			// series exists yet.
			if(key.equals("Dials")) {
				getDialSeries();
			}
		}

		sendUpdate();

	}

	public void resetState()
	{
		// Cleared so a later getDialSeries reparses state rather than returning the old series.
		dialSeries = null;
		super.resetState();
	}

}
