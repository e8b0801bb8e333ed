/*
 * Holds one stock data set: a list of (date, high, low, close) tuples plus appearance settings
 * (legend name, colour, bar width, tic length) and an optional fill pattern. getCDLAppearance
 * writes the appearance as one tuple, and setCDLAppearance reads that same tuple back. Each
 * appearance setter sets modifiedAppearance, a flag that callers can read to decide whether to
 * write the appearance. The fill pattern has its own modified flag instead.
 */
package branorel.pro.charts.stock;

import java.awt.Color;

import branorel.pro.common.NFFillPattern;
import branorel.pro.common.rectangular.NFDataSet;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

public class NFStockSet extends NFDataSet  {


  /**
   * Each constructor sets appearance as modified, so a new set's appearance is written even if no
   * setter is called.
   */
  public NFStockSet() {
    super();
    this.setCDLNullString("null");
    this.setCDLHasTuples(true);
    modifiedAppearance = true;
  }

  public NFStockSet(Color color) {
    super();
    this.setCDLNullString("null");
    this.setCDLHasTuples(true);
    this.setColor(color);
    modifiedAppearance = true;
  }

  public NFStockSet(String name, Color color) {
    super();
    this.setCDLNullString("null");
    this.setCDLHasTuples(true);
    this.setColor(color);
    this.setLegendName(name);
    modifiedAppearance = true;
  }


  private Color color = null;
  private Integer barWidth = null;
  private Integer ticLength = null;
  private NFFillPattern fillPattern = null;

  private boolean modifiedAppearance = false;


  /**
   * Gives the clone its own fill pattern copy, so changing one set's pattern does not change the
   * other. setFillPattern also marks that copy modified.
   */
  public synchronized Object clone()  throws CloneNotSupportedException {
    NFStockSet n = (NFStockSet)super.clone();
    NFFillPattern fp = fillPattern;
    if (fp != null)
      n.setFillPattern((NFFillPattern)fp.clone());
    return n;
  }

public boolean getModifiedAppearance() {
  return modifiedAppearance;
}

public void setColor(Color color) {
  this.color = color;
  modifiedAppearance = true;
}

public Color getColor() {
  return this.color;
}

public void setBarWidth(int width) {
  this.barWidth = new Integer(width);
  modifiedAppearance = true;
}

/**
 * A width that was never set reads as 0, so getCDLAppearance writes 0 for it.
 */
public int getBarWidth() {
  if (this.barWidth == null)
    return 0;
  else
    return this.barWidth.intValue();
}

public void setTicLength(int length) {
    this.ticLength = new Integer(length);
    modifiedAppearance = true;
}

public int getTicLength() {
    if (this.ticLength == null) return 0;
      return this.ticLength.intValue();
}

/**
 * Marks the pattern modified but leaves modifiedAppearance unchanged.
 */
public void setFillPattern(NFFillPattern pattern) {
  this.fillPattern = pattern;
  if (pattern != null) pattern.setModified(true);
}

public NFFillPattern getFillPattern() {
  return fillPattern;
}

  /**
   * Each value is boxed as a Double, in the order date, high, low, close.
   */
  public void addElement(double date, double high, double low, double close) {
    Object data[] = {new Double(date), new Double(high), new Double(low), new Double(close) };
    addElement(data);
  } // end addElement(elt)

public void setLegendName(String name) {
  super.setSetName(name);
  modifiedAppearance = true;
}

public String getLegendName() {
  return super.getSetName();
}

/**
 * Example: legend A with no colour, width or length gives ("A",null,0,0). A null legend is written
 * unquoted as null.
 */
public String getCDLAppearance() {
  StringBuffer retval = new StringBuffer();
  retval.append("(");

  // 1) get setname parameter
  if (getLegendName() != null) retval.append("\"");
  retval.append(this.getLegendName());
  if (getLegendName() != null) retval.append("\"");

  retval.append(",");
  // 2) get colour parameter
  if (getColor() == null)
    retval.append("null");
  else
    retval.append(NFColor.toString(getColor()));

  retval.append(",");
  // 3) get barwidth param
  retval.append(getBarWidth()+"");

  retval.append(",");
  // 4) get ticlength param
  retval.append(getTicLength()+"");

  retval.append(")");
  return retval.toString();
}//end getCDLAppearance


/**
 * Fields are read by position, and fields missing at the end keep their current values. If a
 * number fails to parse, the fields after it are skipped, but the fields already read stay set.
 */
public void setCDLAppearance(String cdl) {
try {
  String values[] = null;
  values = NFProUtil.getAttributeArray(cdl);

  if (values.length > 0 && notANull(values[0])) {
    this.setLegendName(NFProUtil.trimQuotes(values[0]));
  }//end parameter string not null
  if (values.length > 1) { // set color
    this.setColor(NFColor.get(values[1]));
  }
  if (values.length > 2) {// set barwidth
    this.setBarWidth(Integer.parseInt(values[2]));
  }
  if (values.length > 3) {// set ticlength
    this.setTicLength(Integer.parseInt(values[3]));
  }
} catch (Exception ex) {
  NFDebug.exception("setCDLAppearance: ", ex);
}//end try-catch block
}//end setCDLAppearance

}//end NFStockSet
