package branorel.pro.common;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * The decimal mark, grouping mark and group size used when formatting numbers. The defaults are
 * ".", "," and 3.
 */
public class NFNumberFormat extends NFBaseClass implements NFCDLGenerator {
	private String decSymbol = ".";	// Default to en-us
	private String groupSymbol = ",";	// Default to en-us
	private int groupSize = 3;			// Default to en-us
	
	/** Default Constructor.
	 */
	public NFNumberFormat() {
	}
	
	/** Constructor setting the decimal symbol, grouping symbol and group size.
	 * @param decSymbol String  The decimal symbol to be used, such as ".".
	 * @param groupSymbol String  The digit grouping symbol, such as ",".
	 * @param groupSize int  The size of each individual digit grouping, such as 3
	 * (to denote blocks of 3 digits, such as 100,000).
	 */
	public NFNumberFormat(String decSymbol, String groupSymbol, int groupSize) {
		// Assigns the fields directly, so unlike the setters this constructor does not mark the
		// object modified.
		this.decSymbol = decSymbol;
		this.groupSymbol = groupSymbol;
		this.groupSize = groupSize;
	}
	
	/** Set the decimal symbol to be used for this NumberFormat.
	 * @param decSymbol String  The decimal symbol to be used, such as ".".
	 */
	public void setDecimalSymbol(String decSymbol) {
		this.decSymbol = decSymbol;
		this.modified = true;
	}
	
	/** Get the decimal symbol used for this NumberFormat.
	 * @return String
	 */
	public String getDecimalSymbol() {
		return decSymbol;
	}
	
	/** Set the digit grouping symbol to be used for this NumberFormat.
	 * @param groupSymbol String  The digit grouping symbol, such as ",".
	 */
	public void setGroupSymbol(String groupSymbol) {
		this.groupSymbol = groupSymbol;
		this.modified = true;
	}
	
	/** Get the digit grouping symbol used for this NumberFormat.
	 * @return String
	 */
	public String getGroupSymbol() {
		return groupSymbol;
	}
	
	/** Set the digit grouping size.
	 * @param groupSize int  The size of each individual digit grouping, such as 3
	 * (to denote blocks of 3 digits, such as 100,000).
	 */
	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
		this.modified = true;
	}
	
	/** Get the currently assigned digit grouping size.
	 * @return int
	 */
	public int getGroupSize() {
		return groupSize;
	}
	
	/**
	 * Fields are read by position: decimal symbol, group symbol, group size. A missing or null
	 * field keeps its current value.
	 */
	public void setCDL(String cdl) {
		int i = 0;
		String[] attribs = NFProUtil.getAttributeArray(cdl);
		if (attribs.length > 0 && notANull(attribs[i])) {
			setDecimalSymbol(NFProUtil.trimQuotes(attribs[i]));
		}
		i++;
		if (attribs.length > 1 && notANull(attribs[i])) {
			setGroupSymbol(NFProUtil.trimQuotes(attribs[i]));
		}
		i++;
		if (attribs.length > 2 && notANull(attribs[i])) {
			try {
				// A group size that does not parse is ignored and the previous size is kept.
				setGroupSize(Integer.parseInt(attribs[i]));
			} catch (Exception e) { }
		}
	}
	
	public String toString() {
		return getCDL();
	}
	
	/**
	 * Writes (".",",",3) for the defaults. A null symbol is written as "" and logged as a warning.
	 */
	public String getCDL() {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("(");
			sb.append("\"");
			if (getDecimalSymbol() != null) {
				sb.append(getDecimalSymbol());
			}
			else {
				NFDebug.warning("Empty decimal symbol");
			}
			sb.append("\"");
			sb.append(",");
			sb.append("\"");
			if (getGroupSymbol() != null) {
				sb.append(getGroupSymbol());
			}
			else {
				NFDebug.warning("Empty group symbol");
			}
			sb.append("\"");
			sb.append(",");
			sb.append(getGroupSize()+"");
			sb.append(")");
		} catch (Exception e) {
			NFDebug.exception("getCDL", e);
		}
		return sb.toString();
	}
	
}
