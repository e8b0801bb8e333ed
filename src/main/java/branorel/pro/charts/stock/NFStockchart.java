package branorel.pro.charts.stock;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.JStockChart;
import branorel.pro.charts.combo.NFCombochart;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFParamException;

/**
 * NFStockchart displays stock sets, one value tuple per time period,
 * in a StockChart.
 *
 * Stock sets are added with addStockSet or setStockSeries; the bar width
 * and tic length are kept in the StockWidth property.
 *
 * @see branorel.graphics.JStockChart
 * @see branorel.graphics.JGraph
 *
 * */
public class NFStockchart extends NFCombochart {

  /**
   * The same object that createGraph returns as the JGraph.
   */
  protected JStockChart stock = null;


private NFStockSeries stockSeries = null;

protected static String defaultData =
"ChartName       = \"Simple Stock\";"+
"ChartType       = STOCKCHART;"+
"ChartWidth      = 400;"+
"ChartHeight     = 300;"+
"Background      = (white,NONE,4,null,TILE,black);"+
"Header          = (\"Title\",black,\"SansSerif\",14,0);"+
"BottomTics      = (\"ON\",black,\"SansSerif\",10,null,null);"+
"LeftTics        = (\"ON\",black,\"SansSerif\",10,null,null);"+
"LeftScale       = (null,null,null);"+
"BottomAxisTitle = (\"Periods\",black,\"SansSerif\",10,0);"+
"LineSets        = (\"Server #1\",xa76100);"+
"LineSymbol      = (NONE,0,FILLED,null,0,null);"+
"LineStyle       = (SOLID,3,xa76100,null);"+
"LineSet1        = (5,10),(7,221),(4,18),(22,25),(54,22),(88,14);"+
"LineAxis        = (BOTTOM,LEFT);"+
"BottomTicLayout = (AUTO,1,1);"+
"BottomFormat    = (INTEGER,\"%s\",null,null);"+
"GridLine        = (BOTH,SOLID,1);"+
"Grid            = (gainsboro,xc6c6c2,grey,null,TILE);"+
"AntiAlias       = \"ON\";"+
"RightTitleBox   = (,NONE,2,,TILE,);"+
"RightTitle      = (\" \",black,\"SansSerif\",12,0);";


/**
 * Null until set or loaded. writeChart and the StockWidth pair write a null value as the text
 * null.
 */
private Integer stockBarWidth = null;
private Integer ticLength = null;

public NFStockchart() {
  super();
}

public NFStockchart(JPanel panel) {
  super(panel);
}

public NFStockchart(Properties properties) {
  super(properties);
}

public NFStockchart(JPanel panel, Properties properties) {
  super(panel,properties);
}



/** @exclude
  createGraph
*/
protected JGraph createGraph(JApplet applet) {
  stock = new JStockChart(applet);
  return stock;
}

/** @exclude getDefaultData */
public String getDefaultData() {
  return defaultData;
}

/** @exclude
  typeOf
*/
public int getType() {
  return 7;
}

/**
 * Set the StockChart bar width.
 *
 * public void setStockBarWidth(int width)
 *
 * @param width the bar width.
*/
public void setStockBarWidth(int width) {
   stockBarWidth = new Integer(width);
   // The tic length sent here is whatever is cached, so it appears as null if it has not been set
   // yet.
   sendData("StockWidth","("+width+","+this.ticLength+")");
}

public int getStockBarWidth() {
  // Loaded lazily from the StockWidth state key on first read.
  if (stockBarWidth == null) loadStockWidth();
  return stockBarWidth.intValue();
}

/**
 * Set the StockChart tic length.
 *
 * public void setTicLength(int length)
 *
 * @param length the stock tic length.
*/
public void setTicLength(int length) {
    ticLength = new Integer(length);
    sendData("StockWidth","("+this.stockBarWidth+","+length+")");
}

public int getTicLength() {
   if (ticLength == null) loadStockWidth();
   return ticLength.intValue();
}

/* load bar width and tic length from the CDL state */
private void loadStockWidth() {
  // Without state, or without a StockWidth key, the defaults are width 33 and length 0. The first
  // setter call sends (33,null), and the second sends (33,0). Only a value not set yet is loaded,
  // so a getter never overwrites what a setter set.
 try {
    // load bar width and tic length; no data gives no values
    String data = (state == null) ? null : (String)state.get("StockWidth");
    String values[] = null;

    values= NFProUtil.getAttributeArray(data);
    if (values.length > 0 && stockBarWidth == null) {
      // Values below 1.0 are treated as fractions and scaled, so 0.33 becomes 33.
      double t_stockbarWidth = values[0].equals("null") ? 33 : (new Double(values[0])).doubleValue();
      if (t_stockbarWidth < 1.0) t_stockbarWidth *= 100;
      setStockBarWidth((int)t_stockbarWidth);
    }
    if (values.length > 1 && ticLength == null) {
      double t_ticLength = values[1].equals("null") ? 0 : (new Double(values[1])).doubleValue();
      if (t_ticLength < 1.0) t_ticLength *= 100;
      setTicLength((int)t_ticLength);
    }
  } catch (Exception e) {
    NFDebug.exception("NFStockchart: StockWidth parse failed",e);
  }//end try-catch
  // A value that is missing or fails to parse takes its default.
  if (stockBarWidth == null) setStockBarWidth(33);
  if (ticLength == null) setTicLength(0);
}//end loadStockWidth


/**
 * Orientation is fixed, so requests to change it are ignored.
 */
public void setOrientation(int val) {
  // do nothing
}
public int getOrientation() {
  // orientation is fixed
  return 2;
}

/**
 * Add an element to the StockChart.
 * addStockSet  public void addStockSet(NFStockSet set)
 *
 * @param set the NFStockSet to be added.
*/
public void addStockSet(NFStockSet set) {
  // The series is created from the state on first use. Each addition resends the CDL vector, which
  // holds only the parts currently marked modified.
  if (stockSeries == null)
    stockSeries = new NFStockSeries(state);
  stockSeries.addElement(set);
  sendData(stockSeries.getCDLVector());
} // end addStockSet(set)

/**
 * Set the StockChart data elements.
 * setStockSeries  public void setStockSeries(NFStockSeries stockSeries)
 *
 * @param stockSeries the NFStockSeries to be set.
*/
public void setStockSeries(NFStockSeries stockSeries) throws NFParamException { // set Stock series data
  // Passing null clears the series and sends nothing.
  this.stockSeries = stockSeries;
  if (stockSeries == null) return;
  NFStockSet aSet;
  for (int i = 0; i < stockSeries.size(); i++) {
    aSet = (NFStockSet)stockSeries.elementAt(i);
    if (aSet != null) {
      // Each set is forced into tuple mode so its data is written as value tuples.
      aSet.setCDLHasTuples(true);
    }
  }
  sendData(stockSeries.getCDLVector());
}

 /**
 * Get the StockChart series.
 *
 * public NFStockSeries getStockSeries()
 *
 * @return the StockSeries.
*/
public NFStockSeries getStockSeries() {
  if (stockSeries == null) {
    // Built from the current state. A null state gives an empty series.
    stockSeries = new NFStockSeries(state);
    NFStockSet aSet;
    for (int i = 0; i < stockSeries.size(); i++) {
      aSet = (NFStockSet)stockSeries.elementAt(i);
      if (aSet != null) {
        aSet.setCDLHasTuples(true);
      }
    }
  }
  return stockSeries;
}


/** @exclude initializeObjects */
protected void initializeObjects() {
  // Without state, nothing is loaded, including the parent's objects.
  if (state == null) return;
  super.initializeObjects();
  Enumeration keys = state.keys();
  while (keys.hasMoreElements()) {
    String tmp = (String)keys.nextElement();
    // Matches StockSets and similar keys. getStockSeries loads only once, so a repeated match does
    // no extra work.
    if (tmp.startsWith("StockSet"))
      getStockSeries();
if (tmp.startsWith("StockWidth")) {
    getStockBarWidth();
    }

  }//end while loop
}//end initializeObjects

/** @exclude writeExternal */
public void writeExternal(ObjectOutput out) throws IOException {
  StringBuffer data = new StringBuffer();
  writeChart(data);
  // getBytes uses the platform default charset.
  out.write(data.toString().getBytes());
}

/** @exclude writeChart */
public void writeChart(StringBuffer data) {
  super.writeChart(data);
  if (stockSeries != null)
    writeVector(data,stockSeries.getCDLVector());
  // Written if either value is cached, with the unset one written as null.
  if (stockBarWidth != null || ticLength != null)
      data.append("StockWidth\t= ("+stockBarWidth+","+ticLength+");\n");
  }



public void resetState() {
  // Cached values are dropped so the next getter reloads them from state.
  stockSeries = null;
  stockBarWidth = null;
  ticLength = null;
  super.resetState();
}


// END OF CLASS

}
