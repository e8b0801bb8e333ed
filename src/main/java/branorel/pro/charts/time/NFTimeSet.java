/*
 * Represents one time-chart data set whose rows are Object[4] arrays holding start date, end date,
 * colour, and a label or string. The set reads and writes two CDL forms. The appearance tuple
 * holds the legend name and an optional default region. The data tuples each hold one row. Dates
 * in both directions go through the shared dateFormat, and modifiedAppearance tells NFTimeSeries
 * whether to write the appearance entry.
 */
package branorel.pro.charts.time;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;
import branorel.pro.common.rectangular.NFDataSet;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

public class NFTimeSet extends NFDataSet implements NFCDLGenerator
{
	private NFRegion  defaultRegion=null;
	// Visual properties
	private NFFillPattern  fillPattern=null;
	private boolean modifiedAppearance=false;

	/**
	 * Parses and writes data dates in the default locale, e.g. "05-Mar-2001 14:30:00".
	 * SimpleDateFormat is not thread-safe, and this instance is shared per set.
	 */
	public SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

	public NFTimeSet()
	{
		// Null elements are written as the word null, which notANull checks for when reading back.
		setCDLNullString("null");
		// A new set counts as changed, so its appearance is written the first time the series is
		// written.
		modifiedAppearance=true;
	}
	public synchronized Object clone() throws CloneNotSupportedException {
                NFTimeSet set=(NFTimeSet)super.clone();
                // The region is cloned so the copy and the original do not share and mutate the
                // same region object.
                if(defaultRegion!=null) set.setDefaultRegion((NFRegion)defaultRegion.clone());
                return set;
        }
	public void setDefaultRegion(NFRegion region){ defaultRegion=region;}
	public NFRegion getDefaultRegion(){ return defaultRegion;}
	
	public void setLegendName(String s) {
		super.setSetName(s); 
		modifiedAppearance=true;
	}
	public String getLegendName(){ return super.getSetName();}

	public void addElement(Date dt1,Date dt2,String s){
		Object[] els=new Object[4];
		// Slot 2 (colour) stays null, and the string goes in the label slot.
		els[0]=dt1;els[1]=dt2;els[3]=s;
		addElement(els);
	}

	public void addElement(Date dt1,Date dt2,Color c,NFLabel lbl){
		Object els[]=new Object[4];
		els[0]=dt1; els[1]=dt2;els[2]=c; els[3]=lbl;
		addElement(els);
	}
	/**
	 * Produces, for example, ("Sales") for legend Sales with no region, or (null) when the legend
	 * is null, because StringBuffer appends null as "null".
	 */
	public String getCDLAppearance(){
		StringBuffer sb=new StringBuffer();
		sb.append("(");
		if(getLegendName()!=null) sb.append("\"");
		sb.append(getLegendName());
		if(getLegendName()!=null) sb.append("\"");
		if(defaultRegion!=null) {
			sb.append(",");
			defaultRegion.getCDL(sb,false);
		}
		sb.append(")");
		return sb.toString();
	}
	public void setCDLAppearance(String cdl){
	try {
		String[] array=NFProUtil.getAttributeArray(cdl);
		// A null or missing legend leaves the current name unchanged; attributes from index 1
		// onward are all handed to the region.
		if(array.length>0 && notANull(array[0])) setLegendName(NFProUtil.trimQuotes(array[0]));
		if(array.length>  1) {
			NFRegion region=new NFRegion();
			region.setCDL(array,1);
			setDefaultRegion(region);
		}
	}
	catch(Exception e) { NFDebug.exception("setCDLAppearance: ",e);}
	}

	/**
	 * A Date becomes "\"05-Mar-2001 14:30:00\""; strings have any quotes trimmed and then
	 * rewrapped, so they are never double-quoted.
	 */
	private String toCDLValue(Object obj){
		if(obj instanceof String)
			return "\""+NFProUtil.trimQuotes((String)obj)+"\"";
		else if(obj instanceof java.util.Date) //will wrap date in quotes
			 return "\""+dateFormat.format((Date)obj)+"\"";
		else if(obj instanceof Color)
			return NFColor.toString((Color)obj);
		else if(obj instanceof NFTextStyle){
			StringBuffer sb=new StringBuffer();
			((NFTextStyle)obj).getCDL(sb,false);
			return sb.toString();
		}
		else if(obj instanceof NFLabel){
			StringBuffer sb=new StringBuffer();
			((NFLabel)obj).getCDL(sb,false);
			return sb.toString();
		} else if(obj==null) return "null";
		else return obj.toString();
	}

	/**
	 * The try wraps the whole loop, so an unparseable date stops at that tuple, and the rows added
	 * before it are kept.
	 */
	public void setCDL(String cdl){
		try{
		String[] tpArray=NFProUtil.getTupleArray(cdl);
		for(int tp=0;tp<tpArray.length;tp++){
			String[] elArray=NFProUtil.getAttributeArray(tpArray[tp] );
			java.util.Date dt1=null,dt2=null;
			Color c=null;
			NFLabel lbl=new NFLabel("");
			if(elArray.length>0 && notANull(elArray[0])) dt1=dateFormat.parse(NFProUtil.trimQuotes(elArray[0]));
			if(elArray.length>1 && notANull(elArray[1])) dt2=dateFormat.parse(NFProUtil.trimQuotes(elArray[1]));
			if(elArray.length>2 && notANull(elArray[2])) c=NFColor.get(elArray[2]);
			// The label is read from attribute 3 to the end, so label attributes may span several
			// fields.
			if(elArray.length>3 && notANull(elArray[3])) lbl.setCDL(elArray,3);
			// Missing or null attributes stay null in the row; the label object is always present,
			// even if empty.
			addElement(dt1,dt2,c,lbl);
		}
		}
		catch(Exception e) { NFDebug.exception("setCDL()",e);}
	}

	public String getCDL(){
		StringBuffer sb=new StringBuffer();
		for(int pos=0;pos<size();pos++){
			Object els[]=(Object[])elementAt(pos);
			if(pos>0)	sb.append(",");
			sb.append("(");
			// A null row is written as "()"; a row added with a string, for example, gives
			// ("d1","d2",null,"A").
			if(els!=null){
				for(int el=0;el<els.length;el++) {
					if(el>0) sb.append(",");
					sb.append(toCDLValue(els[el]));
				}
				sb.append(")");
			}
			else  sb.append(")");
		}
		return sb.toString();
	}

	public String toString(){
		return getCDL();
	}
	public boolean getModifiedAppearance(){
		return modifiedAppearance;
	}

}
