/*
 * Adds grid, per-side axis, axis-series, axis-thickness and grid-depth settings to the graph base.
 * Each setter caches its value in a field and sends the matching CDL through sendData. Each
 * getter, when its field is null, builds the value lazily from the inherited state table.
 * initializeObjects walks the state keys to build these objects up front. writeChart serializes
 * only the fields that are non-null, and resetState clears them all so the next getter call
 * rebuilds from state.
 */
package branorel.pro.common.rectangular;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JPanel;

import branorel.pro.common.NFGraph;
import branorel.util.NFDebug;

public abstract class NFDataChart extends NFGraph
{
    public NFDataChart()
    {
        super();
    }

    public NFDataChart (Properties p)
    {
        super (p);
    }

    public NFDataChart (JPanel p)
    {
        super (p);
    }

    public NFDataChart (JPanel p, Properties s)
    {
        super (p, s);
    }

    /**
     * Set the thickness of the axes for the chart.
     * @param t size in pixels.
     */
    public void setAxisThickness (int t)
    {
        // The cached value is what getAxisThickness and writeChart use, while sendData carries the
        // decimal text.
        axisThickness = new Integer (t);
        sendData ("AxisThickness", t+"");
    }

    /**
     * Returns the thickness of the axes in pixels.
     * @return thickness in pixels.
     */
    public int getAxisThickness()
    {
        // The value is parsed from state only while nothing is cached. A missing key caches
        // nothing, so state is consulted again on the next call. A non-numeric value is logged,
        // and a null state or non-String value is caught by the outer handler. In all of these
        // cases the method falls back to 0.
        if (axisThickness == null)
        {
            try
            {
                String t = (String) state.get ("AxisThickness");
                if (t != null)
                {
                    try
                    {
                        axisThickness = new Integer (t);
                    }
                    catch (Exception e)
                    {
                        NFDebug.exception ("NFDataChart.getAxisThickness: ", e);
                    }
                }
            }
            catch (Exception e2)
            {
                NFDebug.exception ("NFDataChart.getAxisThickness: ", e2);
            }
        }
        if (axisThickness == null) return 0;
        return axisThickness.intValue();
    }

    /**
     * Set the depth of the grid for the chart.
     * <br>Default depth is -1.
     * @param t depth of the grid.
     */
    public void setGridDepth (int t)
    {
        // Stored and sent under the key "Grid3DDepth", which is the key getGridDepth reads back
        // from state.
        gridDepth = new Integer (t);
        sendData ("Grid3DDepth", t+"");
    }

    /**
     * Returns the depth of the grid, or -1 if not set.
     * @return depth of the grid.
     */
    public int getGridDepth()
    {
        // Follows the same lazy-read pattern as getAxisThickness, but the fallback when nothing
        // can be parsed is -1.
        if (gridDepth == null)
        {
            try
            {
                String t = (String) state.get ("Grid3DDepth");
                if (t != null)
                {
                    try
                    {
                        gridDepth = new Integer (t);
                    }
                    catch (Exception e)
                    {
                        NFDebug.exception ("NFDataChart.getGridDepth: ", e);
                    }
                }
            }
            catch (Exception e2)
            {
                NFDebug.exception ("NFDataChart.getAxisThickness: ", e2);
            }
        }
        if (gridDepth == null) return -1;
        return gridDepth.intValue();
    }

    public void addGrid (NFGrid grid)
    {
        // Appends to the existing series, built from state on first use, and resends the whole
        // series, not just the new grid.
        if (gridSeries == null) gridSeries = new NFGridSeries(state);
        gridSeries.addElement (grid);
        sendData (gridSeries.getCDLVector());
    }

    /**
     * A null only drops the cached series and sends nothing. Otherwise the new series does not
     * read state, so any grids loaded from state are replaced by this single grid.
     */
    public void setGrid (NFGrid grid)
    {
        if (grid == null)
        {
            gridSeries = null;
            return;
        }
        gridSeries = new NFGridSeries();
        gridSeries.addElement (grid);
        sendData (gridSeries.getCDLVector());
    }

    /**
     * Builds the series from state on first use and returns its first grid, or null when the
     * series is empty.
     */
    public NFGrid getGrid ()
    {
        if (gridSeries == null) gridSeries = new NFGridSeries (state);
        if (gridSeries != null && gridSeries.size() >= 1)
        {
            return (NFGrid) gridSeries.elementAt (0);
        }
        return null;
    }

    /**
     * A null clears the cached series without sending anything; a series that is given is sent
     * whole.
     */
    public void setGridSeries (NFGridSeries s)
    {
        gridSeries = s;
        if (gridSeries == null)
        {
            return;
        }
        sendData (gridSeries.getCDLVector());
    }

    public NFGridSeries getGridSeries ()
    {
        if (gridSeries == null) gridSeries = new NFGridSeries(state);
        return gridSeries;
    }

    /**
     * The side is forced to "Left" before sending, so the CDL keys use the Left prefix whatever
     * side the axis had. The single axis and the axis series for a side are separate fields, and
     * writeChart writes both when both are set.
     */
    public void setLeftAxis (NFAxis axis)
    {
        leftAxis = axis;
        if (leftAxis == null)
        {
            return;
        }
        leftAxis.setSide ("Left");
        sendData (leftAxis.getCDLVector());
    }

    public NFAxis getLeftAxis ()
    {
        if (leftAxis == null) leftAxis = new NFAxis (state, "Left");
        return leftAxis;
    }

    /**
     * Only the series' side field changes here. Its getCDLVector then pushes that side and fresh
     * modifiers onto every member axis before emitting entries.
     */
    public void setLeftAxisSeries (NFAxisSeries s)
    {
        leftAxisSeries = s;
        if (leftAxisSeries == null)
        {
            return;
        }
        leftAxisSeries.setSide ("Left");
        sendData (leftAxisSeries.getCDLVector());
    }

    public NFAxisSeries getLeftAxisSeries ()
    {
        if (leftAxisSeries == null) leftAxisSeries = new NFAxisSeries (state, "Left");
        return leftAxisSeries;
    }

    /**
     * Same pattern as setLeftAxis, with the "Right" prefix.
     */
    public void setRightAxis (NFAxis axis)
    {
        rightAxis = axis;
        if (rightAxis == null)
        {
            return;
        }
        rightAxis.setSide ("Right");
        sendData (rightAxis.getCDLVector());
    }

    public NFAxis getRightAxis ()
    {
        if (rightAxis == null) rightAxis = new NFAxis (state, "Right");
        return rightAxis;
    }

    public void setRightAxisSeries (NFAxisSeries s)
    {
        rightAxisSeries = s;
        if (rightAxisSeries == null)
        {
            return;
        }
        rightAxisSeries.setSide ("Right");
        sendData (rightAxisSeries.getCDLVector());
    }

    public NFAxisSeries getRightAxisSeries ()
    {
        if (rightAxisSeries == null) rightAxisSeries = new NFAxisSeries (state, "Right");
        return rightAxisSeries;
    }

    /**
     * Same pattern as setLeftAxis, with the "Bottom" prefix.
     */
    public void setBottomAxis (NFAxis axis)
    {
        bottomAxis = axis;
        if (bottomAxis == null)
        {
            return;
        }
        bottomAxis.setSide ("Bottom");
        sendData (bottomAxis.getCDLVector());
    }

    public NFAxis getBottomAxis ()
    {
        if (bottomAxis == null) bottomAxis = new NFAxis (state, "Bottom");
        return bottomAxis;
    }

    public void setBottomAxisSeries (NFAxisSeries s)
    {
        bottomAxisSeries = s;
        if (bottomAxisSeries == null)
        {
            return;
        }
        bottomAxisSeries.setSide ("Bottom");
        sendData (bottomAxisSeries.getCDLVector());
    }

    public NFAxisSeries getBottomAxisSeries ()
    {
        if (bottomAxisSeries == null) bottomAxisSeries = new NFAxisSeries (state, "Bottom");
        return bottomAxisSeries;
    }

    /**
     * Same pattern as setLeftAxis, with the "Top" prefix.
     */
    public void setTopAxis (NFAxis axis)
    {
        topAxis = axis;
        if (topAxis == null)
        {
            return;
        }
        topAxis.setSide ("Top");
        sendData (topAxis.getCDLVector());
    }

    public NFAxis getTopAxis ()
    {
        if (topAxis == null) topAxis = new NFAxis (state, "Top");
        return topAxis;
    }

    public void setTopAxisSeries (NFAxisSeries s)
    {
        topAxisSeries = s;
        if (topAxisSeries == null)
        {
            return;
        }
        topAxisSeries.setSide ("Top");
        sendData (topAxisSeries.getCDLVector());
    }

    public NFAxisSeries getTopAxisSeries ()
    {
        if (topAxisSeries == null) topAxisSeries = new NFAxisSeries (state, "Top");
        return topAxisSeries;
    }

    /**
     * For each state key, the prefix picks the object to build. Because the getters are lazy, the
     * many keys sharing a prefix build it only once. A side becomes a series only if some
     * second-axis key exists, for example "LeftTics2"; keys with only suffix 1 give a single axis.
     * "Grid3DDepth" also matches the "Grid" prefix, so it triggers getGrid as well as
     * getGridDepth.
     */
    protected void initializeObjects()
    {
        if (state == null) return;
        super.initializeObjects();
        String key = null;
        for (Enumeration e = state.keys(); e.hasMoreElements(); )
        {
            key = (String) e.nextElement();
            if (key.startsWith ("Grid"))
            {
                getGrid();
            }
            if (key.startsWith ("Left"))
            {
                // Check for series.
                if (NFAxisSeries.hasCDLSeries (state, "Left", "2"))
                {
                    getLeftAxisSeries();
                }
                else
                {
                    getLeftAxis();
                }
            }
            if (key.startsWith("Right"))
            {
                // Check for series.
                if (NFAxisSeries.hasCDLSeries (state, "Right", "2"))
                {
                    getRightAxisSeries();
                }
                else
                {
                    getRightAxis();
                }
            }
            if (key.startsWith("Top"))
            {
                // Check for series.
                if (NFAxisSeries.hasCDLSeries (state, "Top", "2"))
                {
                    getTopAxisSeries();
                }
                else
                {
                    getTopAxis();
                }
            }
            if (key.startsWith("Bottom"))
            {
                // Check for series.
                if (NFAxisSeries.hasCDLSeries (state, "Bottom", "2"))
                {
                    getBottomAxisSeries();
                }
                else
                {
                    getBottomAxis();
                }
            }
            if (key.equals("AxisThickness"))
            {
                getAxisThickness();
            }
            if (key.equals("Grid3DDepth"))
            {
                getGridDepth();
            }
        }
    }

    //-- Externalizable
    /**
     * Write all of the settings for this object to an ObjectOutput.
     * @throws IOException write fails.
     * @param out ObjectOutput.
     */
    public void writeExternal (ObjectOutput out) throws IOException
    {
        // The chart text is encoded with the platform's default charset, because String.getBytes
        // is called without a charset argument.
        StringBuffer b = new StringBuffer();
        writeChart (b);
        out.write (b.toString().getBytes());
    }

    /**
     * Store the details of this chart to the specified StringBuffer.
     * @param b StringBuffer to write to.
     */
    public void writeChart (StringBuffer b)
    {
        // The base class writes first. After that, only objects that were set or lazily built are
        // written, so settings never read from state are left out. The last two lines produce text
        // such as "AxisThickness\t= 3;\n".
        super.writeChart (b);
        if (gridSeries != null) writeVector (b, gridSeries.getCDLVector());
        if (leftAxis != null) writeVector (b, leftAxis.getCDLVector());
        if (rightAxis != null) writeVector (b, rightAxis.getCDLVector());
        if (topAxis != null) writeVector (b, topAxis.getCDLVector());
        if (bottomAxis != null) writeVector (b, bottomAxis.getCDLVector());
        if (leftAxisSeries != null) writeVector (b, leftAxisSeries.getCDLVector());
        if (rightAxisSeries != null) writeVector (b, rightAxisSeries.getCDLVector());
        if (topAxisSeries != null) writeVector (b, topAxisSeries.getCDLVector());
        if (bottomAxisSeries != null) writeVector (b, bottomAxisSeries.getCDLVector());
        if (axisThickness != null) b.append (
                "AxisThickness" +"\t= "+axisThickness.intValue()+";\n");
        if (gridDepth != null) b.append (
                "Grid3DDepth" +"\t= "+gridDepth.intValue()+";\n");
    }

    /**
     * Reset the state of all the settings for this object.
     */
    public void resetState()
    {
        // The cached fields are cleared before the base resets, so a later getter rebuilds from
        // whatever state then holds.
        gridSeries = null;
        leftAxis = null;
        rightAxis = null;
        topAxis = null;
        bottomAxis = null;
        leftAxisSeries = null;
        rightAxisSeries = null;
        bottomAxisSeries = null;
        topAxisSeries = null;
        axisThickness = null;
        gridDepth = null;
        super.resetState();
    }

    //-- Internal.
    private NFGridSeries gridSeries = null;
    private NFAxis leftAxis = null;
    private NFAxis rightAxis = null;
    private NFAxis topAxis = null;
    private NFAxis bottomAxis = null;
    private NFAxisSeries leftAxisSeries = null;
    private NFAxisSeries rightAxisSeries = null;
    private NFAxisSeries bottomAxisSeries = null;
    private NFAxisSeries topAxisSeries = null;
    private Integer axisThickness = null;
    private Integer gridDepth = null;
}
