/*
 * Holds a chart's list of NFTimeSet objects and converts between them and a table of CDL
 * parameters keyed "DataSets", "DataSet<n>", "ActiveLabels<n>" and "DataAxis", where n is the
 * 1-based set position. The Hashtable constructor fills the list once through
 * initializeFromHashtable. getCDLVector goes the other way and emits only the parameters whose
 * parts report a change. It first calls updateModifiedFlags, which recomputes the two shared flags
 * that decide whether the appearance and axis-map entries are written.
 */
package branorel.pro.charts.time;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFSet;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDataBean;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

public class NFTimeSeries extends NFVector
{
	/**
	 * Source parameter table; it is read only by initializeFromHashtable and is not serialized.
	 */
	private transient Hashtable cdlTable = null;
	boolean appearanceModified = false;
	boolean axisMapModified = false;
	/**
	 * Cached class passed to NFVector.setCDL for active labels; it is loaded on first use by
	 * loadClass.
	 */
	static Class activeLabelClass;

	public NFTimeSeries(){}
	public NFTimeSeries(Hashtable cdlTable){
		this.cdlTable = cdlTable;
		initializeFromHashtable();
	}

	protected String getCDLSetPrefix(){ return "DataSet";}
	protected String getCDLActiveLabelsPrefix(){ return "ActiveLabels";}
	protected String getCDLAxisMapParam(){
			return "DataAxis";
	}
	public String getCDLAppearance(){
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<size();i++){
			NFTimeSet ts=(NFTimeSet)elementAt(i);
			if(ts!=null){
				if(sb.length()>0) sb.append(",");
			sb.append(ts.getCDLAppearance());
			}
		}
		return sb.toString();
	}
	public String getCDLAxisMap(){
		NFTimeSet set=null;
		NFVector vec=new NFVector();
		for(int i=0;i<size();i++){
			set=(NFTimeSet)elementAt(i);
			if(set!=null){
				vec.addElement(set.getAxisMap());
			}
		}
		return vec.getCDL();
	}
	/**
	 * Any exception, such as a position out of range, is logged and "" is returned, as it also is
	 * for a null slot.
	 */
	public String getCDLActiveLabels(int pos)
	{
		try{
		NFSet set=(NFTimeSet)elementAt(pos);
		if(set!=null) return set.getActiveLabels().getCDL();
		}
		catch(Exception e) { NFDebug.exception("getActiveLabelCDL",e);}
		return "";
	}

	public Vector getCDLVector(){
		Vector v=new Vector();
		try{
		updateModifiedFlags();
		
		if(appearanceModified){
		Object obj=getUserObject();
		if(obj instanceof NFDataBean){
			NFDataBean db=(NFDataBean)obj;
			// A bean user object supplies its own "DataSets" parameters in place of the tuple text
			// built by getCDLAppearance.
			db.setExprParam(getCDLSetPrefix()+"s");
			db.getParams(v);
		}
		else	
			v.addElement(new NFKeyValue(getCDLSetPrefix()+"s",getCDLAppearance()));
		}
		if(axisMapModified){
			v.addElement(new NFKeyValue(getCDLAxisMapParam(),getCDLAxisMap()));
		}
		// Keys use pos+1, so the set at index 0 writes "DataSet1" and "ActiveLabels1", matching
		// what initializeFromHashtable reads.
		for(int pos=0;pos<size();pos++)	{
			NFTimeSet set=(NFTimeSet)elementAt(pos);
			// The per-set try lets one failing set be logged while the remaining sets are still
			// written; the outer try returns whatever was collected before a failure.
			try{
			if(set.getModified())
				set.getCDLKeyValues(getCDLSetPrefix()+(pos+1),v);
				NFVector avec=set.getActiveLabels();
				if(avec!=null)
				if(avec.getModified() )
					avec.getCDLKeyValues(getCDLActiveLabelsPrefix()+(pos+1),v);
			}
			catch(Exception e) { NFDebug.exception("getCDLVector: ",e);}
		}
		} catch(Exception e) { NFDebug.exception("getCDLVector() ",e);}
		return v;
	}
	protected void initializeFromHashtable(){
		// Without a table or a "DataSets" entry, the current elements are left untouched.
		if(cdlTable==null) return;
		Object obj=cdlTable.get(getCDLSetPrefix()+"s");
		if(obj==null) return;
		else {
			Object axisParam=cdlTable.get(getCDLAxisMapParam());
			String[] axisArray=null;
			if(axisParam!=null) axisArray=NFProUtil.getTupleArray((String)axisParam);
			// Existing sets are discarded only once a "DataSets" value is known to exist.
			setSize(0);
			// A non-String "DataSets" value is kept as the user object and yields exactly one set,
			// read from "DataSet1" and "ActiveLabels1".
			if(!(obj instanceof String)){
				setUserObject(obj);
				NFTimeSet ts=new NFTimeSet();
				Object value=cdlTable.get(getCDLSetPrefix()+1);
				if(value instanceof String) ts.setCDL((String)value); else if(value!=null) ts.setCDL(value,null);
				value=cdlTable.get(getCDLActiveLabelsPrefix()+1);
				if(value!=null) 	{
						NFVector vec=new NFVector();
						vec.setCDL(value,activeLabelClass==null ? (activeLabelClass=loadClass("branorel.pro.common.NFActiveLabel")) : activeLabelClass);
						ts.setActiveLabels(vec);
				}
				addElement(ts);
			}
			else {
				String cdlAppearance=(String)obj;
				String [] setArray=NFProUtil.getTupleArray(cdlAppearance);
				// One set per appearance tuple: with two tuples, indices 0 and 1 read
				// "DataSet1"/"DataSet2" and axis tuples 0 and 1.
				for(int pos=0;pos<setArray.length;pos++){
				try{
					NFTimeSet ts=new NFTimeSet();
					// Added before it is filled, so a set whose tuple throws keeps its position, and
					// later sets stay at their "DataSet<n>" keys.
					addElement(ts);
					ts.setCDLAppearance(setArray[pos]);
					Object value=cdlTable.get(getCDLSetPrefix()+(pos+1));
					if(value instanceof String) ts.setCDL((String)value); else if(value!=null) ts.setCDL(value,null);
					value=cdlTable.get(getCDLActiveLabelsPrefix()+(pos+1));
					if(value!=null) 	{
					NFVector vec=new NFVector();
					vec.setCDL(value,(activeLabelClass==null ? (activeLabelClass=loadClass("branorel.pro.common.NFActiveLabel")) : activeLabelClass));
					ts.setActiveLabels(vec);
					}

					// Sets beyond the end of the axis tuple list get no axis map.
					if(axisArray!=null && pos<axisArray.length)	{
						NFAxisMap map=new NFAxisMap();
						map.setCDL(axisArray[pos]);
						ts.setAxisMap(map);
					}
				}
				catch(Exception e)	{ NFDebug.exception("initializeFromHashtable",e);}
				}
			}
		
		
	}
	}

	/**
	 * Each flag becomes true if at least one non-null set has it set; both are false for an empty
	 * series.
	 */
	private void updateModifiedFlags(){
		appearanceModified=false;
		axisMapModified=false;
		for(int i=0;i<size();i++){
			NFTimeSet ts=(NFTimeSet)elementAt(i);
			if(ts!=null){
				if(ts.getModifiedAppearance() ) appearanceModified=true;
				NFBaseClass map=ts.getAxisMap();
				if(map!=null){
					if(map.getModified()) axisMapModified=true;
				}
			}
		}
	}

 	/**
 	 * A missing class surfaces as NoClassDefFoundError rather than a checked exception.
 	 */
 	static Class loadClass(String name){
                try{
                        return Class.forName(name);
                }
                catch(ClassNotFoundException cnf)
                        {  throw new NoClassDefFoundError(cnf.getMessage()); }
        }


}
