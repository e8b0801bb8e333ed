package branorel.pro.charts.box;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFSet;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
 * Holds one NFBoxSet per data set. The set at index i is read and written under keys ending in
 * i+1, so index 0 uses "DataSet1" and "ActiveLabels1".
 */
public class NFBoxSeries extends NFVector
{
	/**
	 * Used only while the constructor builds the sets. Being transient, it is not serialized with
	 * the series.
	 */
	private transient Hashtable stateTable  = null;
	boolean appearanceModified = false;
	boolean fillPatternModified = false;
	boolean axisMapModified = false;

	static Class doubleClass;
	static Class activeLabelClass;

	/**
	 * The default constructor.
	 */
	public NFBoxSeries()
	{
	}

	/**
		Constructs from a Hashtable of chart parameters.
	*/
	public NFBoxSeries(Hashtable h)
	{
		stateTable = h;
		initializeFromHashtable();
	}

	/*********************************************************************************
		BEGIN CDL IMPLEMENTATION
	*********************************************************************************/
	protected String getCDLSetPrefix()
	{
		return "DataSet";
	}
	protected String getCDLActiveLabelsPrefix()
	{
		return "ActiveLabels";
	}
	protected String getCDLAxisMapParam()
	{
		return "DataAxis";
	}
	/**
	Returns a List for the Appearance for each set.
	*/
	public String getCDLAppearance()
	{
		StringBuffer sb = new StringBuffer();
		NFBoxSet set = null;
		for (int i=0; i<size(); i++)
		{
			set = (NFBoxSet) elementAt(i);
			if (set != null)
			{
				if (sb.length() > 0)
					sb.append(",");
				sb.append(set.getCDLAppearance());
			}
		}
		return sb.toString();
	}
	/**
	Returns a List for the axis map for each data set
	*/
	public String getCDLAxisMap()
	{
		NFSet set = null;
		NFVector v = new NFVector();
		for (int i=0; i<size(); i++)
		{
			set = (NFBoxSet) elementAt(i);
			if (set != null)
					v.addElement(set.getAxisMap());
		}
		return v.getCDL();
	}
	/**
	Returns a List for the fill pattern for each data set
	*/
	public String getCDLFillPattern()
	{
		NFBoxSet set = null;
		NFVector v = new NFVector();
		// A set without a pattern is written as "()", which keeps later patterns aligned.
		v.setCDLNullString("()");
		for (int i=0; i<size(); i++)
		{
			set = (NFBoxSet) elementAt(i);
			if (set != null)
					v.addElement(set.getFillPattern());
		}
		return v.getCDL();
	}
	/**
	Returns a List for the active labels for the specified index.
	@param index 0 based
	*/
	public String getCDLActiveLabels(int index)
	{
		NFSet set = null;
		try
		{
			set = (NFBoxSet) elementAt(index);
			if (set != null)
				return set.getActiveLabels().getCDL();
		}
		catch (Exception e)
		{
			NFDebug.exception("getActiveLabelCDL", e);
		}
		return "";
	}
	/**
		Returns a Vector of key/value pairs for the series.
		NOTE: each String SHOULD be made up of key/value pairs for
		list parameters, and key[i]/value pairs for non-list parameters
	*/
	public Vector getCDLVector()
	{
		Vector v = new Vector();
		// The flags must be recomputed first, because they decide which list parameters are
		// written below.
		updateModifiedFlags();

		if (appearanceModified)
			v.addElement(new NFKeyValue(getCDLSetPrefix() + "s", getCDLAppearance()));
		if (axisMapModified)
			v.addElement(new NFKeyValue(getCDLAxisMapParam(), getCDLAxisMap()));
		if (fillPatternModified)
			v.addElement(new NFKeyValue("BoxFillPattern", getCDLFillPattern()));

		// For each data set
		NFBoxSet set = null;
		for (int i = 0; i < size(); i++)
		{
			set = (NFBoxSet) elementAt(i);
			try
			{
				if (set.getModified())
				{
					// Keys are 1-based, so the set at index 2 is written as "DataSet3".
					set.getCDLKeyValues(getCDLSetPrefix() + (i+1), v);
				}
				NFVector alv = set.getActiveLabels();
				if (alv != null && alv.getModified())
					alv.getCDLKeyValues(getCDLActiveLabelsPrefix() + (i+1), v);
			}
			catch (Exception e)
			{
				// A failure in one set is logged and the loop continues, so later sets are still
				// written.
				NFDebug.exception("getCDLVector: ", e);
			}
		}
		return v;
	}
	/*********************************************************************************
		END CDL IMPLEMENTATION
	*********************************************************************************/

	/**
		Builds the box sets from the parameters in the state Hashtable.
	*/
	protected void initializeFromHashtable()
	{
		if (stateTable == null)
			return;

		String sets = (String) stateTable.get(getCDLSetPrefix() + "s");
		String axmaps = (String) stateTable.get(getCDLAxisMapParam());
		String fillpatterns = (String) stateTable.get("BoxFillPattern");
		String legends[] = null;
		String axMap[] = null;
		String fillPattern[] = null;
		// The set count is the length of the longest of the three lists. For example, 2 legends
		// and 3 axis maps give 3 sets, and the third has no appearance.
		int size = 0;

		if (sets != null)
			legends = NFProUtil.getTupleArray(sets);
		if (axmaps != null)
			axMap = NFProUtil.getTupleArray(axmaps);
		if (fillpatterns != null)
			fillPattern = NFProUtil.getTupleArray(fillpatterns);

		// Clears existing sets so that a repeated call rebuilds the series instead of appending to
		// it.
		setSize(0);
		// Reads in the data for each data set
		// Ok to use the Hashtable for each data set because
		// each key has the set # appended to it.

		if (legends != null && legends.length > size)
			size = legends.length;
		if (axMap != null && axMap.length > size)
			size = axMap.length;
		if (fillPattern != null && fillPattern.length > size)
			size = fillPattern.length;

		for (int i = 0; i < size; i++)
		{
			try
			{
				NFBoxSet set = new NFBoxSet();
				// Added before it is filled, so a set that fails keeps its index.
				addElement(set);
				/// get legend/color pair
				if (legends != null && i < legends.length)
					set.setCDLAppearance(legends[i]);
				///parse the rest (POINT)
				Object obj = stateTable.get(getCDLSetPrefix() + (i+1));
				// The element class is resolved on first use and cached in a static field, so
				// values are parsed as Double.
				if (obj != null)
					set.setCDL(obj, NFBoxSeries.doubleClass == null ?
						NFBoxSeries.doubleClass = classForName("java.lang.Double") : NFBoxSeries.doubleClass);
				obj = stateTable.get(getCDLActiveLabelsPrefix() + (i+1));
				if (obj != null)
				{
					NFVector v = new NFVector();
					v.setCDL(obj, NFBoxSeries.activeLabelClass == null ?
						NFBoxSeries.activeLabelClass = classForName("branorel.pro.common.NFActiveLabel") :NFBoxSeries.activeLabelClass);
					set.setActiveLabels(v);
				}
				if (axMap != null  && i < axMap.length)
				{
					NFAxisMap nfam = new NFAxisMap();
					nfam.setCDL(axMap[i]);
					set.setAxisMap(nfam);
				}
				// "()" stands for a set without a fill pattern.
				if (fillPattern != null  && i < fillPattern.length && !fillPattern[i].equals("()"))
				{
					NFFillPattern nffp = new NFFillPattern();
					nffp.setCDL(fillPattern[i]);
					set.setFillPattern(nffp);
				}
			}
			catch (Exception e)
			{
				// A set that fails here keeps the parts read before the failure, and every later
				// set stays at the index of its numbered key.
				NFDebug.exception("NFBoxSeries.initializeFromHashtable", e);
			}
		}
	}
	/**
	 * Rebuilt from scratch on each call. A flag is true if any set has that part modified.
	 */
	private void updateModifiedFlags()
	{
		NFBoxSet set = null;
		appearanceModified = false;
		fillPatternModified = false;
		axisMapModified = false;
		for (int i = 0; i < size(); i++)
		{
			set = (NFBoxSet) elementAt(i);
			if (set.getModifiedAppearance())
				appearanceModified = true;
			NFBaseClass bc = set.getFillPattern();
			if (bc != null && bc.getModified())
				fillPatternModified = true;
			bc = set.getAxisMap();
			if (bc != null && bc.getModified())
				axisMapModified = true;
		}
	}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so callers need no throws
	 * clause.
	 */
	static Class classForName(String s)
  {
  	try
  	{
  		return Class.forName(s);
  	}
  	catch (ClassNotFoundException e)
  	{
  		throw new NoClassDefFoundError(e.getMessage());
  	}
  }
}
