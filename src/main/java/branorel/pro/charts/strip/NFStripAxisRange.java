/*
 * Holds a strip chart axis range and converts it to and from a parenthesised CDL string. The range
 * has four values: slots per tic, a tic start that is a number or a Date, a step that is a number
 * or an NFTimeUnit, and an axis type of STATIC or DYNAMIC. Fields stay null until set, so the
 * getters return defaults (5 slots, start 0, step 0, STATIC) and getCDL leaves unset positions
 * blank. Every setter marks the range modified. setCDL feeds the four comma-separated attributes
 * back through the same setters and logs bad input instead of throwing.
 */
package branorel.pro.charts.strip;

import java.util.Date;
import java.util.Hashtable;

import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFCDLGenerator;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFTimeUnit;

public class NFStripAxisRange extends NFAxisRange implements NFCDLGenerator
{
   public static final int STATIC  = 1;
   public static final int DYNAMIC = 2;

   /**
    * Maps both ways, name to Integer code and code to name: setAxisType checks codes against it,
    * getCDL looks up the name and setCDL looks up the code.
    */
   public static Hashtable  stripAxisMap = null;

   static {
       stripAxisMap = new Hashtable();
       stripAxisMap.put("STATIC", new Integer(STATIC));
       stripAxisMap.put("DYNAMIC", new Integer(DYNAMIC));
       stripAxisMap.put(new Integer(STATIC), "STATIC");
       stripAxisMap.put(new Integer(DYNAMIC), "DYNAMIC");
   }

   /**
    * Kept as objects so that null can mean "never set", which getCDL uses to omit a value.
    */
   private Integer slotsPerTic = null;
   /**
    * Holds either a Double or a Date; the two getters convert between them.
    */
   private Object  ticStart    = null;
   private Object  step      = null;
   private Integer axisType    = null;


   public NFStripAxisRange() {}
	
   public NFStripAxisRange(int slotsPerTic, double ticStart, double step, int axisType) {
       setSlotsPerTic(slotsPerTic);
       setTicStart(ticStart);
       setStep(step);
	   setAxisType(axisType);
   }

   public NFStripAxisRange(int slotsPerTic, Date ticStart, NFTimeUnit unit, int axisType) {
       setSlotsPerTic(slotsPerTic);
       setTicStart(ticStart);
       setStep(unit);
	   setAxisType(axisType);
   }

   public void setSlotsPerTic(int slotsPerTic) {
       this.slotsPerTic = new Integer(slotsPerTic);
       // With no step yet, the slot count doubles as a numeric step, e.g. setSlotsPerTic(4) on a
       // fresh range leaves step 4.0. The four-argument constructors then overwrite it with their
       // own step.
       if (step==null) {
           this.setStep(slotsPerTic);
       }
       setModified(true);
   }

   public int getSlotsPerTic() {
       if (slotsPerTic == null) {
           return 5;
       }
       return slotsPerTic.intValue();
   }

   public void setAxisType(int axisType) {
       // The code is checked against stripAxisMap before it is stored.
       NFProUtil.verifyConstant(stripAxisMap, axisType, "Strip axis type ");
       this.axisType = new Integer(axisType);
       setModified(true);
   }

   public int getAxisType() {
       if (axisType == null) {
           return STATIC;
       }
       return axisType.intValue();
   }

   public void setTicStart(double start) {
       ticStart = new Double(start);
       setModified(true);
   }

   public void setTicStart(Date ticStart) {
       this.ticStart = ticStart;
       setModified(true);
   }

   public double getTicStart() {
       if (ticStart==null) return 0.0;
       
       if (ticStart instanceof Date) {
           // A Date start reads as its epoch milliseconds, widened to double.
           return ((Date)ticStart).getTime();
       }
       return ((Double) ticStart).doubleValue();
   }

   public Date getTicStartAsDate() {
       // An unset start gives a new Date on each call, so repeated calls can differ.
       if (ticStart==null) return new Date();
       
       if (ticStart instanceof Date) {
           return (Date)ticStart;
       }
       // A numeric start is taken as epoch milliseconds and truncated, e.g. 1500.9 becomes the
       // Date at 1500 ms.
       return new Date(((Double)ticStart).longValue());
   }

   public void setStep(double stepValue) {
       this.step = new Double(stepValue);
       setModified(true);
   }

   public void setStep(NFTimeUnit unit) {
       this.step = unit;
       setModified(true);
   }

   /**
    * A time-unit step has no number and reads as 0, as an unset one does; getStepAsTimeUnit
    * returns it.
    */
   public double getStep() {
       if (step==null || step instanceof NFTimeUnit) return 0.0;
       return ((Double) step).doubleValue();
   }

   public NFTimeUnit getStepAsTimeUnit() {
       if (step==null) {
           // An unset step gives a freshly constructed NFTimeUnit, not null.
           return new NFTimeUnit();
       }
       if (step instanceof NFTimeUnit) {
           return (NFTimeUnit)step;
       }
       // A numeric step is truncated to int and passed as the last of six NFTimeUnit arguments,
       // e.g. 2.7 becomes 2.
       return new NFTimeUnit(0,0,0,0,0, ((Double)step).intValue());
   }

   public String toString() {
       return getCDL();
   }

   /**
    * Example: slots 5, start 0.0, step 2.5, DYNAMIC gives (5,0.0,2.5,DYNAMIC); setting only slots
    * to 5 gives (5,,5.0), because setSlotsPerTic also fills the step.
    */
   public String getCDL() {
       StringBuffer buffer = new StringBuffer();
       buffer.append("(");
       
       if (slotsPerTic !=null)
           buffer.append(getSlotsPerTic());
       buffer.append(",");
       if (ticStart!=null) {
           if (ticStart instanceof Double) {
               buffer.append(getTicStart()+"");
           }
           else {
               // A Date start is written in quotes, using Date.toString.
               buffer.append("\""+getTicStartAsDate()+"\"");
           }
       }
       buffer.append(",");
       if (step!=null) {
           if (step instanceof Double) {
               buffer.append(getStep()+"");
           }
           else {
               buffer.append("\""+getStepAsTimeUnit()+"\"");
           }
       }
       // The axis type and its leading comma appear only when the type was set.
       if (axisType!=null) {
           buffer.append(",");
           String axtype = (String)stripAxisMap.get(axisType);
           if (axtype!=null) 
               buffer.append(axtype);
       }
       buffer.append(")");

       return buffer.toString();
   }

   public void setCDL(String cdl) {

       if (cdl==null) return;
       
       try {
           // Attribute positions follow getCDL's order: slots, start, step, type.
           String[] attribs = NFProUtil.getAttributeArray(cdl);
           int len = attribs.length;
        
           if (len > 0 && notANull(attribs[0])) {
               // This can also set the step if none is set yet; a step attribute later in the
               // string then overwrites it.
               setSlotsPerTic(Integer.parseInt(attribs[0]));
           }
           if (len > 1 && notANull(attribs[1])) {
               Object obj = NFProUtil.getDataObject(attribs[1]);
               if (obj instanceof Double) {
                   setTicStart(((Double)obj).doubleValue());
               }
               else {
                   setTicStart((Date)obj);
               }
           }
           if (len > 2 && notANull(attribs[2])) {
               Object obj = NFProUtil.getDataObject(attribs[2]);
               // A value that comes back as a String is read as a time unit; anything else is cast
               // to Double.
               if (obj instanceof String) {
                   setStep(new NFTimeUnit((String)obj));
               }
               else {
                   setStep(((Double)obj).doubleValue());
               }
           }
           if (len > 3 && notANull(attribs[3])) {
               // The name is mapped to its code; an unknown name fails on unboxing, and the catch
               // below logs it.
               setAxisType(((Integer)stripAxisMap.get(attribs[3])).intValue());
           }

       } catch (Exception e){
           // Any parse or cast failure is logged; attributes applied before it stay set.
           NFDebug.exception("setCDL cdl:"+cdl, e);
       }
   }

}
