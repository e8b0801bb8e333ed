/*
 * Holds a list of NFGrid objects and maps them to three parallel CDL keys, "Grid", "GridLine" and
 * "GridAxis". Entry i of each key's tuple list belongs to grid i. Reading splits the three lists
 * and builds as many grids as the longest list has entries. Writing collects each grid's
 * background, line and axis map back into three lists of equal length.
 */
package branorel.pro.common.rectangular;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFKeyValue;

/**
 * This is slightly different from other collection classes
 * in that it stores several parallel series.
 * <p>This class keeps the Grid, GridLine, GridAxisMap in parallel.
 */
public class NFGridSeries extends NFVector
{
	public NFGridSeries ()
	{
	}

	/**
	 * The table is stored first because initializeFromHashtable reads it from the field.
	 */
	public NFGridSeries (Hashtable ct)
	{
		cdlTable = ct;
		initializeFromHashtable();
	}

	/**
	 * Returns the CDL vector.
	 */
	public Vector getCDLVector ()
	{
		// "()" is set as the null string for this series and the three lists, which are then
		// filled.
		setCDLNullString ("()");
		Vector v = new Vector();
		NFVector background = new NFVector();
		NFVector axismaps = new NFVector();
		NFVector gridlines = new NFVector();
		NFGrid grid = null;

		background.setCDLNullString ("()");
		axismaps.setCDLNullString ("()");
		gridlines.setCDLNullString ("()");

		for (int i=0; i<size(); ++i)
		{
			grid = (NFGrid) elementAt (i);
			if (grid != null)
			{
				NFLine gl = grid.getGridLine();
				NFGridBackground gb = grid.getBackground();
				NFAxisMap am = grid.getAxisMap();
				// The grid line's color is copied into the background's line-color slot, so the
				// "Grid" tuple's first entry matches the line. This changes the background object
				// itself.
				if (gl != null && gb != null && gl.getColor() != null)
				{
					gb.syncLC (gl.getColor());
				}
				// Null parts are still added, so the three lists stay the same length and aligned
				// by index. Null grids are skipped entirely, so the grids after one move up a
				// position.
				background.addElement (gb);
				gridlines.addElement (gl);
				axismaps.addElement (am);
			}
		}
		v.addElement (new NFKeyValue ("Grid", background.getCDL()));
		v.addElement (new NFKeyValue ("GridLine", gridlines.getCDL()));
		v.addElement (new NFKeyValue ("GridAxis", axismaps.getCDL()));
		return v;
	}

	//-- Internal.
	private Hashtable cdlTable = null;

	public void initializeFromHashtable()
	{
		// With no table, nothing is built and the series stays empty.
		if (cdlTable == null) return;
		String tg, gl, aa;
		String [] tga = null, gla = null, aaa = null;
		tg = (String) cdlTable.get ("Grid");
		gl = (String) cdlTable.get ("GridLine");
		aa = (String) cdlTable.get ("GridAxis");
		// The count is the longest of the three lists, so a shorter list leaves parts unset on the
		// later grids. For example, three "Grid" tuples and one "GridLine" tuple give three grids,
		// and only the first one has a line.
		int count = 0;
		// Check the longest.
		if (tg != null)
		{
			tga = NFProUtil.getTupleArray (tg);
			count = tga.length;
		}
		if (aa != null)
		{
			aaa = NFProUtil.getTupleArray (aa);
			if (aaa.length > count) count = aaa.length;
		}
		if (gl != null)
		{
			gla = NFProUtil.getTupleArray (gl);
			if (gla.length > count) count = gla.length;
		}

		// Create Grid objects.
		NFGrid grid = null;
		for (int i=0; i<count; ++i)
		{
			grid = new NFGrid();
			// Add valid array items.
			if (tga != null && tga.length > i)
			{
				NFGridBackground gb = new NFGridBackground();
				gb.setCDL (tga[i]);
				grid.setBackground (gb);
			}
			if (gla != null && gla.length > i)
			{
				NFGridLine line = new NFGridLine();
				line.setCDL (gla[i]);
				grid.setGridLine (line);
			}
			if (aaa != null && aaa.length > i)
			{
				NFAxisMap sa = new NFAxisMap();
				sa.setCDL (aaa[i]);
				grid.setAxisMap (sa);
			}
			addElement (grid);
		}
	}
}
