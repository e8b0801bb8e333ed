/*
 * Wraps a JTimeChart and keeps the NFTimeSeries built from the inherited state parameters. Adding
 * a set or replacing the series pushes the series' changed parameters to the chart through
 * sendData. writeChart appends the same parameters after the base chart output.
 */
package branorel.pro.charts.time;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.JTimeChart;
import branorel.pro.common.rectangular.NFDataChart;
import branorel.util.NFParamException;

public class NFTimechart extends NFDataChart 
{
       protected JTimeChart time = null;
	
       protected static String defaultData="";
	private NFTimeSeries timeSeries=null;

	public NFTimechart(){}

	 public NFTimechart(JPanel j)
        {
                super(j);
        }
        public NFTimechart(Properties p)
        {
                super(p);
        }

	 public NFTimechart(JPanel j, Properties p)
        {
                super(j,p);
        }

        protected  JGraph createGraph(JApplet app){  return time=new JTimeChart(app); }
	public String getDefaultData() { return defaultData;}
	public void addTimeSet(NFTimeSet ts){
		// The series is created lazily from state, so sets already described there come before the
		// added one.
		if(timeSeries==null) timeSeries=new NFTimeSeries(state);
		timeSeries.addElement(ts);
		sendData(timeSeries.getCDLVector());
	}
	public void setTimeSeries(NFTimeSeries timeS) throws NFParamException{
		timeSeries=timeS;
		// A null series is stored without sending anything to the chart.
		if(timeS==null) return;
		sendData(timeS.getCDLVector());
	}
	public NFTimeSeries getTimeSeries(){
		if(timeSeries==null) timeSeries=new NFTimeSeries(state);
		return timeSeries;
	}
	 public int getType(){ return 8;}

	protected void initializeObjects(){
        if(state==null) return;
		super.initializeObjects();
		Enumeration en=state.keys();
		while(en.hasMoreElements()){
			String key=(String)en.nextElement();
			// Any key starting with "DataSet", including "DataSets", triggers building the series
			// from state.
			if(key.startsWith("DataSet")){ getTimeSeries();}
		}
	}
	public void writeExternal(ObjectOutput out) throws IOException{
		StringBuffer sb=new StringBuffer();
		writeChart(sb);
		// The text is converted with the platform default charset by getBytes().
		out.write(sb.toString().getBytes());
	}
	public void writeChart(StringBuffer sb){
		super.writeChart(sb);
		if(timeSeries!=null) writeVector(sb,timeSeries.getCDLVector());
	}
	public void resetState(){
		// Dropping the series makes the next getTimeSeries rebuild it from the reset state.
		timeSeries=null;
		super.resetState();
	}
	
}
