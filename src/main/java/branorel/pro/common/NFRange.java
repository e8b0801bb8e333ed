package branorel.pro.common;

import java.util.Date;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * A min/max pair in which each bound holds either a Double or a Date. Unset bounds read as 0 and
 * 100.
 */
public class NFRange extends NFBaseClass implements NFCDLGenerator {
	private Object min = null;
	private Object max = null;
	private double defaultMin = 0;
	private double defaultMax = 100;
	
	/** Default Constructor.
	 */
	public NFRange() {
	}
	
	/** Constructor for total control of this Range's min and max.
	 * @param min double
	 * @param max double
	 */
	public NFRange(double min, double max) {
		setMin(min); setMax(max);
	}
	
	/** Constructor for total control of this Range's min and max,
	 * based on Java Dates.
	 * @param min Date
	 * @param max Date
	 */
	public NFRange(Date min, Date max) {
		setMin(min); setMax(max);
	}
	
	/** Set this Range's minimum axis value.
	 * @param min Double
	 */
	public void setMin(double min) {
		this.min = new Double(min);
		setModified(true);
	}
	
	/** Set this Range's minimum axis value.
	 * @param min Date
	 */
	public void setMin(Date min) {
		this.min = min;
		setModified(true);
	}
	
	/** Get this Range's minimum axis value; if no Min is found,
	 * return default Double value of 0.
	 * @return double
	 */
	public double getMin() {
		if (min == null) {
			return defaultMin;
		}
		if (min instanceof Date) {
			// A Date bound is returned as its time in epoch milliseconds.
			return ((Date)min).getTime();
		}
		return ((Double)min).doubleValue();
	}
	
	/** Get this Range's minimum axis value; if no Min is found,
	 * return new Date().
	 * @return Date
	 */
	public Date getMinAsDate() {
		if (min == null) {
			// With no minimum set, the date form returns the current time instead of a fixed
			// default.
			return new Date();
		}
		if (min instanceof Date) {
			return (Date)min;
		}
		return new Date(((Double)min).longValue());
	}
	
	/** Set this Range's maximum axis value.
	 * @param max Double
	 */
	public void setMax(double max) {
		this.max = new Double(max);
		setModified(true);
	}
	
	/** Set this Range's maximum axis value.
	 * @param max Date
	 */
	public void setMax(Date max) {
		this.max = max;
		setModified(true);
	}
	
	/** Get this Range's maximum axis value; if no Max is found,
	 * return default Double value of 100.
	 * @return double
	 */
	public double getMax() {
		if (max == null) {
			return defaultMax;
		}
		if (max instanceof Date) {
			return ((Date)max).getTime();
		}
		return ((Double)max).doubleValue();
	}
	
	/** Get this Range's maximum axis value; if no Max is found,
	 * return new Date().
	 * @return Date
	 */
	public Date getMaxAsDate() {
		if (max == null) {
			return new Date();
		}
		if (max instanceof Date) {
			return (Date)max;
		}
		return new Date(((Double)max).longValue());
	}
	
	/** Get this Range's CDL String representation.
	 * @return String
	 */
	public String toString() {
		return getCDL();
	}
	
	/** Get this Range's CDL String representation.
	 * @return String
	 */
	public String getCDL() {
		StringBuffer sb = new StringBuffer();
		getCDL(sb, true);
		return sb.toString();
	}
	
	/** Get this Range's CDL String representation.
	 * @param sb StringBuffer
	 * @param addParens boolean   Whether to enclose the values in parentheses.
	 */
	public void getCDL(StringBuffer sb, boolean addParens) {
		if (addParens) {
			sb.append("(");
		}
		
		// An unset bound leaves its field empty, e.g. (,100.0). Date bounds are written quoted,
		// using Date.toString.
		if (this.min != null) {
			if (this.min instanceof Double) {
				sb.append(getMin()+"");
			}
			else {
				sb.append("\""+getMinAsDate()+"\"");
			}
		}
		sb.append(",");
		if (this.max != null) {
			if (this.max instanceof Double) {
				sb.append(getMax()+"");
			}
			else {
				sb.append("\""+getMaxAsDate()+"\"");
			}
		}
		if (addParens) {
			sb.append(")");
		}
	}
	
	/** Configures this Range's min and max values (returns nothing).
	 * @param cdl String
	 */
	public void setCDL(String cdl) {
		if (cdl == null) {
			return;
		}
		
		String[] attribs = NFProUtil.getAttributeArray(cdl);
		setCDL(attribs, 0);
	}
	
	/** Configures this Range's min and max values (returns update
	 * token array location).
	 * @param attribs String[]
	 * @param i        int
	 * @return int
	 */
	public int setCDL(String[] attribs, int i) {
		// Reads min at attribs[i] and max at attribs[i+1]. It returns the index after them, e.g.
		// i=2 gives 4, so a caller can continue parsing from there. It returns -1 if reading
		// throws.
		int index = i;
		try {
			Object oval = null;
			if (attribs.length > index && notANull(attribs[index])) {
				oval = NFProUtil.getDataObject(attribs[index]);
				if (oval instanceof Double) {
					setMin(((Double)oval).doubleValue());
				}
				else {
					// Any parsed value that is not a Double is taken to be a Date.
					setMin((Date)oval);
				}
			}
			index++;
			if (attribs.length > index && notANull(attribs[index])) {
				oval = NFProUtil.getDataObject(attribs[index]);
				if (oval instanceof Double) {
					setMax(((Double)oval).doubleValue());
				}
				else {
					setMax((Date)oval);
				}
			}
			index++;
		} catch (Exception e) {
			NFDebug.exception("setCDL ", e);
			return -1;
		}
		return index;
	}
	
}
