/*
 * Groups the axes drawn on one side of a chart and keeps each axis's side and 1-based modifier in
 * step with its position in the list. The series can be built from a CDL key table by probing
 * numbered keys for each axis and then applying the side's gap and layout lists by position.
 * getCDLVector goes the other way: it renumbers the axes, collects each axis's own entries and
 * adds the two per-side list entries. The side string is shared by all member axes and is the
 * prefix of every key read or written.
 */
package branorel.pro.common.rectangular;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
 * This class represent a series of NFAxis objects in an axis position.
 */
public class NFAxisSeries extends NFVector
{
    // Constructs
    public NFAxisSeries ()
    {
    }

    /**
     * Both fields are stored before initializeFromHashtable runs, because that method reads the
     * table and the side prefix from them.
     */
    public NFAxisSeries (Hashtable cdlTable, String side)
    {
        this.cdlTable = cdlTable;
        this.side = side;
        initializeFromHashtable();
    }

    public NFAxisSeries (String side)
    {
        this.side = side;
    }

    // Side.
    public void setSide (String side)
    {
        this.side = side;
    }

    // Overrides
    public void addElement (Object o)
    {
        // A null is appended as is, with no side or modifier set; an object that is not an NFAxis
        // fails the cast, is logged and is not added.
        if (o == null)
        {
            super.addElement (o);
            return;
        }
        try
        {
            NFAxis axis = (NFAxis) o;
            // The modifier is the 1-based slot the axis is about to occupy, so the first axis
            // added to an empty series gets 1 and the third gets 3.
            axis.setModifier (size()+1);
            axis.setSide (side);
            super.addElement (o);
        }
        catch (Exception e)
        {
            NFDebug.exception ("Unable to add NFAxis element", e);
        }
    }

    /**
     * After a replacement every axis is renumbered, so the new element takes the modifier and side
     * of its slot.
     */
    public void setElementAt (Object o, int i)
    {
        super.setElementAt (o, i);
        updateAxes();
    }

    private void updateAxes()
    {
        for (int i=0; i<size(); ++i)
        {
            NFAxis axis = (NFAxis) elementAt (i);
            if (axis != null)
            {
                axis.setSide (side);
                axis.setModifier (i+1);
            }
        }
    }

    /**
     * Returns the CDL vector.
     */
    public Vector getCDLVector()
    {
        // Each non-null axis appends its own entries to v and returns the vector, while its gap
        // and size go into parallel lists. Null slots are skipped, so the lists count only real
        // axes, but modifiers still follow list positions.
        Vector v = new Vector();
        NFVector gaps = new NFVector();
        NFVector layouts = new NFVector();
        NFAxis axis = null;

        for (int i=0; i<size(); ++i)
        {
            axis = (NFAxis) elementAt (i);
            if (axis != null)
            {
                axis.setSide (side);
                axis.setModifier (i+1);
                v = axis.getCDLVector (v);
                gaps.addElement (new Integer (axis.getGap()));
                layouts.addElement (new Integer (axis.getSize()));
            }
        }
        // There is one gap between each adjacent pair of axes, so three axes give two gaps and the
        // last axis's gap is dropped. A series without axes writes no gap.
        if (gaps.size() > 0) gaps.setSize (gaps.size()-1);
        // The keys carry the side prefix, for example "LeftAxesGaps" and "LeftAxesLayout" for a
        // left series.
        v.addElement (new NFKeyValue (side+"AxesGaps", gaps.getCDL()));
        v.addElement (new NFKeyValue (side+"AxesLayout", layouts.getCDL()));
        return v;
    }

    //-- Internal.
    private String side = "Left";
    private Hashtable cdlTable = null;

    /**
     * Returns true as soon as any one of the eight per-axis keys exists with the given suffix, for
     * example "LeftTics2". A null table always gives false, and the values must be Strings for the
     * casts to succeed.
     */
    protected static boolean hasCDLSeries (Hashtable cdlTable, String side, String modifier)
    {
        if (cdlTable == null) return false;

        String test = null;
        test = (String) cdlTable.get (side+"Tics"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"Color"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"Scale"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"Scroll"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"Format"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"Labels"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"TicLocations"+modifier);
        if (test != null) return true;
        test = (String) cdlTable.get (side+"AxisTitle"+modifier);
        if (test != null) return true;
        return false;
    }

    /**
     * With no "1"-suffixed keys, the first axis is built from the unsuffixed keys and probing
     * starts at 2. Otherwise axes are built from 1 upward. Either way the loop stops at the first
     * missing number, so keys for 1, 2 and 4 yield only axes 1 and 2.
     */
    public void initializeFromHashtable()
    {
        // Figure out which Axis.
        String gapsCDL;
        int modifier = 1;
        boolean hasSeries = hasCDLSeries (cdlTable, side, "1");

        // Is this an axis?
        if (hasSeries == false)
        {
            // This is not a series.
            // Check for the second axis.
            NFAxis axis = new NFAxis (cdlTable, side);
            axis.setModifier (1);
            addElement (axis);
            hasSeries = hasCDLSeries (cdlTable, side, "2");
            ++modifier;
        }

        // While there are Series
        while (hasSeries)
        {
            NFAxis axis = new NFAxis (cdlTable, side, modifier);
            addElement (axis);
            ++modifier;
            hasSeries = hasCDLSeries (cdlTable, side, modifier+"");
        }

        // Gaps and sizes are matched to axes by list position. A list longer than the series, or
        // an entry that is not an integer, throws inside this try. The rest of the assignments,
        // including all layout sizes if the gaps fail, are then skipped and the error is logged.
        try
        {
            if (cdlTable != null)
            {
                gapsCDL = (String) cdlTable.get (side+"AxesGaps");
                String layoutCDL = (String) cdlTable.get (side+"AxesLayout");
                if (gapsCDL != null)
                {
                    String [] gaps;
                    gaps = NFProUtil.getAttributeArray (gapsCDL);
                    int val = 0;
                    for (int i=0; i<gaps.length; ++i)
                    {
                        val = Integer.parseInt (gaps[i]);
                        NFAxis axis = (NFAxis) elementAt (i);
                        if (axis != null) axis.setGap (val);
                    }
                }
                if (layoutCDL != null)
                {
                    String [] layout;
                    layout = NFProUtil.getAttributeArray (layoutCDL);
                    int val = 0;
                    for (int i=0; i<layout.length; ++i)
                    {
                        val = Integer.parseInt (layout[i]);
                        NFAxis axis = (NFAxis) elementAt (i);
                        if (axis != null) axis.setSize (val);
                    }
                }
            }
        }
        catch (Exception e)
        {
            NFDebug.exception ("NFAxisSeries CDL parse error ", e);
        }
    }

}
