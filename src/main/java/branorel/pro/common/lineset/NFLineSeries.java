package branorel.pro.common.lineset;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFKeyValue;

/**
 * Holds one NFLineSet per line. The list keys, the set prefix plus "s" for the appearances and
 * the axis map parameter, hold one tuple per set. The set at index i is written under the set
 * prefix plus i+1, e.g. "LineSet1", and its active labels under the active label prefix plus i+1.
 * Subclasses rename the keys through the three prefix methods.
 */
public class NFLineSeries extends NFVector
{
	/**
	 * Read by initializeFromHashtable. Transient, so this state is not serialized with the series.
	 */
	protected transient Hashtable state = null;

	public NFLineSeries()
	{
	}

	protected String getCDLSetPrefix()
	{
		return "LineSet";
	}

	protected String getCDLActiveLabelsPrefix()
	{
		return "ActiveLabels";
	}

	protected String getCDLAxisMapParam()
	{
		return "LineAxis";
	}

	/**
	 * The appearance and axis map lists are written when any set has that part modified, then
	 * each set whose data or active labels are modified.
	 */
	public Vector getCDLVector()
	{
		Vector v = new Vector();
		NFVector appearances = new NFVector();
		NFVector axisMaps = new NFVector();
		// "()" keeps the axis maps aligned with the sets by position.
		axisMaps.setCDLNullString("()");
		boolean appearanceModified = false;
		boolean axisMapModified = false;
		for (int i = 0; i < size(); i++)
		{
			NFLineSet set = (NFLineSet)elementAt(i);
			appearances.addElement(set.getCDLAppearance());
			axisMaps.addElement(set.getAxisMap());
			appearanceModified |= set.getModifiedAppearance();
			axisMapModified |= set.getAxisMap() != null && set.getAxisMap().getModified();
		}
		if (appearanceModified)
			v.addElement(new NFKeyValue(getCDLSetPrefix() + "s", appearances.getCDL()));
		if (axisMapModified)
			v.addElement(new NFKeyValue(getCDLAxisMapParam(), axisMaps.getCDL()));
		for (int i = 0; i < size(); i++)
		{
			NFLineSet set = (NFLineSet)elementAt(i);
			if (set.getModified())
				set.getCDLKeyValues(getCDLSetPrefix() + (i+1), v);
			NFVector labels = set.getActiveLabels();
			if (labels != null && labels.getModified())
				labels.getCDLKeyValues(getCDLActiveLabelsPrefix() + (i+1), v);
		}
		return v;
	}

	/**
	 * Rebuilds the sets from state. The set count is the longer of the appearance and axis map
	 * lists, and each set's values are read without an element class, so a plain list takes the
	 * type of its first value that is not null, and tuples give rows.
	 */
	protected void initializeFromHashtable()
	{
		if (state == null)
			return;
		String[] appearances = NFProUtil.getTupleArray((String)state.get(getCDLSetPrefix() + "s"));
		String[] axisMaps = NFProUtil.getTupleArray((String)state.get(getCDLAxisMapParam()));
		setSize(0);
		for (int i = 0; i < Math.max(appearances.length, axisMaps.length); i++)
		{
			NFLineSet set = new NFLineSet();
			if (i < appearances.length)
				set.setCDLAppearance(appearances[i]);
			set.setCDL(state.get(getCDLSetPrefix() + (i+1)), null);
			Object labels = state.get(getCDLActiveLabelsPrefix() + (i+1));
			if (labels != null)
			{
				NFVector activeLabels = new NFVector();
				activeLabels.setCDL(labels, NFActiveLabel.class);
				set.setActiveLabels(activeLabels);
			}
			if (i < axisMaps.length)
			{
				NFAxisMap axisMap = new NFAxisMap();
				axisMap.setCDL(axisMaps[i]);
				set.setAxisMap(axisMap);
			}
			addElement(set);
		}
	}
}
