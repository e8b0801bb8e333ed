package branorel.pro.charts.stock;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFSet;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
 * Ordered list of NFStockSet entries that reads and writes the StockSets, StockAxis,
 * StockFillPattern, StockDataN and ActiveLabelsN keys. Position i maps to the 1-based suffix i+1.
 */
public class NFStockSeries extends NFVector {

public NFStockSeries() {
  super();
}

//  PRIVATE DATA
//----------------

private transient Hashtable cdlValues = null;

//  ROUTINES
//------------

public NFStockSeries(Hashtable params) {
  // Kept so initializeFromHashtable can read the keys. A null table leaves the series empty.
  cdlValues = params;
  initializeFromHashtable();
}//end constructor


protected String getCDLSetPrefix() {
  return "StockSet";
}//end getCDLSetPrefix

protected String getCDLActiveLabelsPrefix() {
  return "ActiveLabels";
}//end getCDLActiveLabelsPrefix

protected String getCDLAxisMapParam() {
  return "StockAxis";
}

protected String getCDLAppearance() {
  StringBuffer retval = new StringBuffer();
  // Null entries are skipped, and each remaining set adds one parenthesised tuple to the list.
  for (int i=0; i < size(); i++) {
    NFStockSet set = (NFStockSet)elementAt(i);
    if (set != null) {
      if (retval.length() > 0) retval.append(",");
      retval.append(set.getCDLAppearance());
    }
  }//end for-loop
  return retval.toString();
}//end getCDLAppearance


// Collect the axis map of each set into one list.
protected String getCDLAxisMap() {
  NFVector axisMaps = new NFVector();
  // A non-null set adds its axis map even when that map is null, so list positions match set
  // positions.
  for (int i=0; i < size(); i++) {
    NFSet tmp_set = (NFStockSet)elementAt(i);
    if (tmp_set != null) {
      axisMaps.addElement(tmp_set.getAxisMap());
    }
  }//end for-loop
  return axisMaps.getCDL();
}//end getCDLAxisMap

protected String getCDLFillPattern() {
  NFVector fillPatterns = new NFVector();
  // Same alignment rule as getCDLAxisMap: one entry for each non-null set, even when its fill
  // pattern is null, which is written as "()".
  fillPatterns.setCDLNullString("()");
  for (int i=0; i < size(); i++) {
    NFStockSet tmp_set = (NFStockSet)elementAt(i);
    if (tmp_set != null) {
      fillPatterns.addElement(tmp_set.getFillPattern());
    }
  }//end for-loop
  return fillPatterns.getCDL();
}//end getCDLFillPattern

protected String getCDLActiveLabels(int index) {
// A bad index, a null set or null active labels is logged, and "" is returned instead of throwing.
try {
  return ((NFStockSet)elementAt(index)).getActiveLabels().getCDL();
} catch (Exception e) {
  NFDebug.exception("getActiveLabelCDL",e);
}
  return "";
}//end getCDLActiveLabels


//  PUBLIC INTERFACE
//--------------------

boolean appearanceModified = false;
boolean fillPatternModified = false;
boolean axisMapModified = false;


public Vector getCDLVector() {
  Vector retval = new Vector();

  // The flags must be recomputed from the current sets before they decide which list-wide keys are
  // emitted.
  updateModifiedFlags();

  // append CDL for globalized sets
  if (appearanceModified) {
    // The list-wide keys cover all sets at once, so one modified set causes the whole list to be
    // rewritten.
    retval.addElement(new NFKeyValue("StockSets",getCDLAppearance()));
  }
  if (axisMapModified) {
    retval.addElement(new NFKeyValue(getCDLAxisMapParam(),getCDLAxisMap()));
  }
  if (fillPatternModified) {
    retval.addElement(new NFKeyValue("StockFillPattern",getCDLFillPattern()));
  }

  // append set cdl if modified
  for (int i=0; i < size(); i++) {
    NFStockSet set = (NFStockSet)elementAt(i);
    // A null set or a failing set is logged and skipped, and the remaining sets are still written.
    try {
      if (set.getModified() == true)
        set.getCDLKeyValues("StockData"+(i+1),retval);
      NFVector activelabels = set.getActiveLabels();
      if (activelabels != null) {
        if (activelabels.getModified() == true)
          activelabels.getCDLKeyValues(getCDLActiveLabelsPrefix()+(i+1),retval);
      }
    } catch (Exception e) {
      NFDebug.exception("getCDLVector: ",e);
    }
  }//end for-loop

  return retval;
}//end getCDLVector


protected void initializeFromHashtable() {
  if (cdlValues == null) return;

  // place in temporary tuple arrays
  String parsed_sets[] = null;
  String parsed_axismap[] = null;
  String parsed_fillpattern[] = null;

  String sets_string = null;
  String axismap_string = null;
  String fillpattern_string = null;

  // First, Load up sets parameter
  sets_string = (String)cdlValues.get("StockSets"); // get sets param
  if (sets_string != null)
    parsed_sets = NFProUtil.getTupleArray(sets_string); // parse out tuples

  // Second, load up axismap parameter
  axismap_string = (String)cdlValues.get(getCDLAxisMapParam()); // get axis param
  if (axismap_string != null)
    parsed_axismap = NFProUtil.getTupleArray(axismap_string); // parse out tuples

  // Third, load up fill pattern
  fillpattern_string = (String)cdlValues.get("StockFillPattern"); // get fill param
  if (fillpattern_string != null)
    parsed_fillpattern = NFProUtil.getTupleArray(fillpattern_string); // parse out tuples


  // Finally, generate sets
  int max_sets = 0;
  // Existing elements are cleared so that a repeated call rebuilds the series instead of appending
  // to it.
  setSize(0);
  // The set count is the longest of the three lists. For example, 2 appearance tuples and 3 axis
  // maps give 3 sets, and the third keeps its default appearance.
  if (parsed_sets != null && parsed_sets.length > max_sets)
    max_sets = parsed_sets.length;
  if (parsed_axismap != null && parsed_axismap.length > max_sets)
    max_sets = parsed_axismap.length;
  if (parsed_fillpattern != null && parsed_fillpattern.length > max_sets)
    max_sets = parsed_fillpattern.length;

  for (int i=0; i < max_sets; i++) {
    // The set is added before it is filled, so a set whose parsing throws keeps its position and
    // the parts read before the failure, and every later set stays at its CDL suffix.
    try {
      NFStockSet cdlset; // cdl set that is generated (for next 3 values)
      Object obj = null; // sets the data in set if avail
      cdlset = new NFStockSet();
      this.addElement(cdlset); // add the set to the Vector
      if (parsed_sets != null && i < parsed_sets.length) {
cdlset.setCDLAppearance(parsed_sets[i]);  // attempt to set appearance
      }

      // Data and active-label keys are numbered from 1, so element 0 reads StockData1.
      obj = cdlValues.get("StockData"+(i+1));
      if (obj != null)
        cdlset.setCDL(obj,null);

      obj = cdlValues.get(getCDLActiveLabelsPrefix()+(i+1));
      if (obj != null) {
        NFVector labels = new NFVector();
        // the active label class is looked up once and cached
        labels.setCDL(obj,
               activeLabelClass == null
                 ? (activeLabelClass = classForName("branorel.pro.common.NFActiveLabel"))
                 : activeLabelClass);
        cdlset.setActiveLabels(labels);
      }

      if (parsed_axismap != null && i < parsed_axismap.length) {
        NFAxisMap axismap = new NFAxisMap();
        axismap.setCDL(parsed_axismap[i]); //attempt to set axismap
        cdlset.setAxisMap(axismap);
      }
      // "()" stands for a set without a fill pattern.
      if (parsed_fillpattern != null && i < parsed_fillpattern.length && !parsed_fillpattern[i].equals("()")) {
        NFFillPattern fillpattern = new NFFillPattern();
        fillpattern.setCDL(parsed_fillpattern[i]); //attempt to set fillpattern
        cdlset.setFillPattern(fillpattern);
      }
    } catch (Exception e) {
      NFDebug.exception("NFStockSeries.initializeFromHashtable",e);
    }
  }
}//end initializeFromhashtable


/**
 * Each flag is true only if at least one non-null set reports that part as modified. All flags are
 * reset first, so stale values never carry over.
 */
private void updateModifiedFlags() {
  appearanceModified = false;
  fillPatternModified = false;
  axisMapModified = false;
  for (int i=0; i < size(); i++) {
    NFStockSet set = (NFStockSet)elementAt(i);
    if (set != null) {
      if (set.getModifiedAppearance() == true)
        appearanceModified = true;
      NFFillPattern fillpattern = set.getFillPattern();
      if (fillpattern != null && fillpattern.getModified() == true)
        fillPatternModified = true;
      NFAxisMap axismap = set.getAxisMap();
      if (axismap != null && axismap.getModified() == true)
        axisMapModified = true;
    }
  }
  return;
}//end updateModifiedFlags


static Class activeLabelClass = null;

static Class classForName(String name) {
  try {
    return (Class.forName(name));
  } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}//end classForName


}//end NFStockSeries
