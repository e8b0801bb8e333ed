/*
 * Configures a strip chart by sending CDL parameters to a JStripChart graph and keeping the
 * chart's settings in local fields. Settings arrive either through setters, which send data at
 * once, or through initializeObjects, which walks the parsed state table and rebuilds the line
 * series, bar style and strip layout. Live data is appended one slot at a time by addDataSlot, one
 * value per data set. writeChart turns the chart back into CDL, adding the strip layout only after
 * it has changed, and resetState clears the local fields. Bottom and top axes must be NFStripAxis,
 * and the axis series accessors do nothing.
 */
package branorel.pro.charts.strip;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.JStripChart;
import branorel.pro.common.lineset.NFLineSet;
import branorel.pro.common.rectangular.NFAxis;
import branorel.pro.common.rectangular.NFAxisSeries;
import branorel.pro.common.rectangular.NFDataChart;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFParamException;

public class NFStripchart extends NFDataChart
{
   /**
    * barstyleTypeMap below maps these codes to their names and the names back to codes.
    */
   public static final int STACK   = 2;
   public static final int GROUP   = 3;

   public static Hashtable barstyleTypeMap  = null;
   static {
       barstyleTypeMap = new Hashtable();
       barstyleTypeMap.put("STACK", new Integer(STACK));
       barstyleTypeMap.put("GROUP", new Integer(GROUP));

       barstyleTypeMap.put(new Integer(STACK), "STACK");
       barstyleTypeMap.put(new Integer(GROUP), "GROUP");
   }

   protected JStripChart      strip               = null;
   /**
    * Returned by getDefaultData: one data set of five values with weekday labels.
    */
   protected static String    defaultData 
        = "ChartName = \"Default BAR Chart\";"
         +"ChartType = STRIPCHART;"
         +"DwellLabel = (\"\",black,\"SansSerif\",10,0);"
         +"Background = (white, RAISED, 2);"
         +"Header = (\"Default Title\",black,\"SansSerif\",10);"
         +"Footer = (\"Default Title\",black,\"SansSerif\",10);"
         +"BottomTics = (ON,black,\"SansSerif\",10,0);"
         +"LeftTics = (ON,black,\"SansSerif\",10,0);"
         +"DataSets = (\"Server 1\", dodgerblue);"
         +"DataSet1 = 100, 125, 245.78, 147, 67;"
         +"BottomTicLayout = (AUTO);"
         +"BarLabels\t= \"Mon\", \"Tue\", \"Wed\", \"Thu\", \"Fri\";";

   /**
    * Null fields mean "unset"; the getters then give 10 slots shown, a buffer of 100, fill from
    * the right and "*".
    */
   private NFStripLineSeries  lineSeries          = null;
   private Integer numberOfSlots   = null;
   private Boolean fillFromLeft    = null;
   private Integer dataBufferSize  = null;
   private String  undefinedString = null;
   /**
    * Set by every layout setter, including those called while reading state; writeChart emits
    * StripLayout only when it is true.
    */
   private boolean layoutChanged   = false;
   
   private Integer barStyle        = null; 

   public NFStripchart() {}
   public NFStripchart(JPanel panel) {
       super(panel);
   }
   public NFStripchart(Properties cdlSetupParams) {
       super(cdlSetupParams);
   }
   public NFStripchart(JPanel panel, Properties cdlSetupParams) {
       super(panel, cdlSetupParams);
   }
    
   /**
    * The JStripChart is also kept in the strip field.
    */
   protected JGraph createGraph(JApplet applet) {
       strip = new JStripChart(applet);
       return strip;
   }
   
   public String getDefaultData() {
       return defaultData;
   }
    
   public void setBarStyle(int barStyle) {
       this.barStyle = new Integer(barStyle);
       
       // An unknown code is sent as GROUP, although the field keeps the unknown code.
       String style = (String)barstyleTypeMap.get(this.barStyle);
       if (style==null) {
           style = "GROUP";
       }
       sendData("BarStyle", style);
   }

   public int getBarStyle() {
       
       // Read lazily from the state's BarStyle entry; an unknown name leaves the field null, so
       // GROUP is returned.
       if (barStyle == null && state!=null) {
           String style = (String)state.get("BarStyle");
           if (style!=null) {
               barStyle = (Integer)barstyleTypeMap.get(style);
           }
       }

       if (barStyle==null) 
           return GROUP;
       return barStyle.intValue();
   }

   public void addLineSet(NFLineSet set)
   {
     if (set == null)
       return;

     if (lineSeries == null)
       lineSeries = new NFStripLineSeries(state);

     lineSeries.addElement(set);

     // The series' whole CDL vector is resent on each add, not just the new set.
     sendData(lineSeries.getCDLVector());
   }

   public void setLineSeries(NFStripLineSeries series)
       throws NFParamException
   {
       // Passing null clears the series and sends nothing; getLineSeries later rebuilds it from
       // state.
       lineSeries = series;
       if (series == null)
           return;

       sendData(series.getCDLVector());
   }

   public NFStripLineSeries getLineSeries()
   {
      if (lineSeries == null)
      {
        lineSeries = new NFStripLineSeries(state);
      }
      return lineSeries;
   }

   public int getType() {
       return 6;
   }

   public void setBottomAxis(NFAxis baxis) {
       // Any other axis type is rejected before the base class stores it; afterwards the line
       // series CDL is sent again.
       if (!(baxis instanceof NFStripAxis)) {
           throw new RuntimeException("setBottomAxis(): "+
                "Input axis object must be an instance of NFStripAxis");
       }
       super.setBottomAxis(baxis);
       if (lineSeries!=null)
           sendData(lineSeries.getCDLVector());
   }

   public NFAxis getBottomAxis() {
       NFAxis baxis = super.getBottomAxis();
       // If the base holds no strip axis, one is built from state for "Bottom" and stored; a
       // failure there is only logged, and the new axis is still returned.
       if (!(baxis instanceof NFStripAxis)){
           baxis = new NFStripAxis(state, "Bottom");
           try {
               super.setBottomAxis(baxis);
           }catch(Exception e){
               NFDebug.exception(
                    "NFStripchart.getBottomAxis(): "+
                    "Problem parsing CDL parameters ", e);
           }
       }
       return baxis;
   }

   public void setBottomAxisSeries(NFAxisSeries axisSeries){
       // Not implemented in stripchart
   }

   public NFAxisSeries getBottomAxisSeries() {
       // Not implemented in stripchart
       return null;
   }

   public void setTopAxis(NFAxis taxis) {
       if (!(taxis instanceof NFStripAxis)) {
           throw new RuntimeException("setTopAxis(): "+
                "Input axis object must be an instance of NFStripAxis");
       }
       super.setTopAxis(taxis);
   }

   public NFAxis getTopAxis() {
       NFAxis topaxis = super.getTopAxis();
       if (!(topaxis instanceof NFStripAxis)){
           topaxis = new NFStripAxis(state, "Top");
           try {
               super.setTopAxis(topaxis);
           } catch(Exception e) {
               NFDebug.exception(
                   "NFStripchart.getTopAxis(): "+
                       "Problem parsing CDL parameters ", e);
           }
       }
       return topaxis;
   }

   public void setTopAxisSeries(NFAxisSeries axisSeries) {
       // Not implemented in stripchart
   }

   public NFAxisSeries getTopAxisSeries() {
       // Not implemented in stripchart
       return null;
   }

   /**
    * Value i goes to AppendDataSet(i+1), e.g. {3.0, 4.5} sends AppendDataSet1=3.0 and
    * AppendDataSet2=4.5. One update follows at the end, and only when getAlwaysUpdate is true.
    */
   public synchronized void addDataSlot(double[] values) {
       if (values==null) return;

       for(int i=0; i<values.length; i++) {
           sendData("AppendDataSet"+(i+1), values[i]+"", false);
       }
       if (getAlwaysUpdate()) 
           sendUpdate();
   }

   public synchronized void addDataSlot( double[] values, 
                                         String bottomLabel, 
                                         String topLabel) 
   {
       if (values==null) return;
       
       for(int i=0; i<values.length; i++) {
           sendData("AppendDataSet"+(i+1), values[i]+"", false);
       }
       // The labels belong to the same slot; a null label is skipped.
       if (bottomLabel!=null)
           sendData("BottomLabels", bottomLabel, false);

       if (topLabel!=null)
           sendData("TopLabels", topLabel, false);

       if (getAlwaysUpdate())
           sendUpdate();
   }

   public void setStripLayout( int numberOfSlots, 
                               int dataBufferSize, 
                               boolean fillFromLeft, 
                               String undefinedString) 
   {
       // All four fields are stored first, so a single StripLayout message carries them together.
       this.numberOfSlots = new Integer(numberOfSlots);
       this.dataBufferSize= new Integer(dataBufferSize);
       this.fillFromLeft  = new Boolean(fillFromLeft);
       this.undefinedString = undefinedString;
       
       layoutChanged = true;

       // Every layout setter resends the whole layout, built from the stored fields plus defaults
       // for unset ones.
       sendData("StripLayout", buildStripLayout());
   }

   public void setNumberOfSlotsShown(int numberOfSlots) {
       this.numberOfSlots = new Integer(numberOfSlots);
       layoutChanged = true;
       sendData("StripLayout", buildStripLayout());
   }

   public int getNumberOfSlotsShown() {
       if (numberOfSlots == null)
           return 10;
       return numberOfSlots.intValue();
   }

   public void setDataBufferSize(int dataBufferSize) {
       this.dataBufferSize = new Integer(dataBufferSize);
       layoutChanged = true;
       sendData("StripLayout", buildStripLayout());
   }
 
   public int getDataBufferSize() {
       if (dataBufferSize==null) {
           return 100;
       }
       return dataBufferSize.intValue();
   }
 
   public void setFillFromLeft(boolean fromLeft) {
       this.fillFromLeft = new Boolean(fromLeft);
       layoutChanged = true;
       sendData("StripLayout", buildStripLayout());
   }
  
   public boolean getFillFromLeft() {
       if (fillFromLeft==null) {
           return false;
       }
       return fillFromLeft.booleanValue();
   }

   public void setUndefinedString(String undefinedString) {
       this.undefinedString = undefinedString;
       layoutChanged = true;
       sendData("StripLayout", buildStripLayout());
   }
  
   public String getUndefinedString() {
       if (undefinedString == null) {
           return "*";
       }
       return undefinedString;
   }

   /**
    * With all defaults this gives (10,RIGHT,100,"*").
    */
   private String buildStripLayout() {
       StringBuffer buf = new StringBuffer();

       buf.append("(");
       buf.append(getNumberOfSlotsShown()+",");
       buf.append(getFillFromLeft() ? "LEFT" : "RIGHT");
       buf.append(",");
       buf.append(getDataBufferSize()+",");
       buf.append("\""+getUndefinedString()+"\"");
       buf.append(")");

       return buf.toString();
   }

   /**
    * Reads StripLayout through the public setters, so each attribute sets layoutChanged and sends
    * the layout again.
    */
   private void initializeStripLayout() {
       if (state==null) return;

       String cdl = (String)state.get("StripLayout");
       if (cdl==null) return;

       try{
           String[] attribs = NFProUtil.getAttributeArray(cdl);
           if (attribs.length > 0){
               setNumberOfSlotsShown(Integer.parseInt(attribs[0]));
           }
           if (attribs.length > 1){
               // Anything other than exactly LEFT means fill from the right.
               setFillFromLeft(attribs[1].equals("LEFT"));
           }
           if (attribs.length > 2){
               setDataBufferSize(Integer.parseInt(attribs[2]));
           }
           if (attribs.length > 3){
               setUndefinedString(NFProUtil.trimQuotes(attribs[3]));
           }
       } catch (Exception e){
           NFDebug.exception("NFStripchart.initializeStripLayout: ", e);
       }
   }

   protected void initializeObjects() {
       // Without state even the base initialisation is skipped.
       if (state==null) return;

       super.initializeObjects();

       // Hashtable keys come in no fixed order; several DataSet keys still build the series only
       // once, because getLineSeries reuses it.
       Enumeration enumeration = state.keys();
       while (enumeration.hasMoreElements()) {
           String key = (String)enumeration.nextElement();
           if (key.equals("BarStyle")) {
               getBarStyle();
           }
           else if (key.startsWith("DataSet")) {
               getLineSeries();
           }
           else if (key.startsWith("StripLayout")) {
               initializeStripLayout();
           }
       }
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {
      StringBuffer buf = new StringBuffer();
      
      writeChart(buf);

      // getBytes uses the platform default charset.
      out.write(buf.toString().getBytes());
   }

   public void writeChart(StringBuffer buf) {
       super.writeChart(buf);
       // Base parameters come first, then the line series, bar style and layout.
       if (lineSeries!=null) writeVector(buf, lineSeries.getCDLVector());

       if (barStyle!=null) {
           String style = (String)barstyleTypeMap.get(barStyle);
           if (style!=null) {
               // Written as BarStyle, a tab, then "= STACK;" and a newline, for example.
               buf.append("BarStyle"+"\t"+"= "+style+";\n");
           }
       }
       // A layout that was never changed is not written, so defaults alone produce no StripLayout
       // line.
       if (layoutChanged) {
           String layout = buildStripLayout();
           buf.append("StripLayout"+"="+layout+";\n");
       }
   }
  
   public void resetState() {
       // Clearing layoutChanged stops writeChart from emitting a layout until a setter runs again.
       lineSeries      = null;
       barStyle        = null;
       numberOfSlots   = null;
       fillFromLeft    = null;
       dataBufferSize  = null;
       undefinedString = null;
       layoutChanged   = false;

       super.resetState();
   }
}
