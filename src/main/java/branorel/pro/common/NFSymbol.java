package branorel.pro.common;

import java.util.Hashtable;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * Base for point symbols, stored as type, size and style in CDL order.
 */
abstract public class NFSymbol
	extends NFBaseClass
	implements NFCDLGenerator {

	public static Hashtable typeMap = null;
	public static Hashtable styleMap = null;

	/** No symbol */
	public final static int NONE = 0;
	/** Circle symbol */
	public final static int CIRCLE = 1;
	/** Square symbol */
	public final static int SQUARE = 2;
	/** Diamond symbol */
	public final static int DIAMOND = 3;
	/** Triangle up symbol */
	public final static int TRIANGLEUP = 4;
	/** Triangle down symbol */
	public final static int TRIANGLEDOWN = 5;
	/** Cross symbol */
	public final static int CROSS = 6;
	/** Vertical rectangle symbol */
	public final static int VRECTANGLE = 7;
	/** Horizontal rectangle symbol */
	public final static int HRECTANGLE = 8;

	/** Filled symbol style */
	public final static int FILLED= 2;
	/** Outlined symbol style */
	public final static int OUTLINED = 1;
	/** Both filled and outlined symbol style */
	public final static int BOTH = FILLED | OUTLINED;

	static {
		typeMap = new Hashtable();
		typeMap.put("NONE",new Integer(NONE));
		typeMap.put("CIRCLE",new Integer(CIRCLE));
		typeMap.put("SQUARE",new Integer(SQUARE));
		typeMap.put("DIAMOND",new Integer(DIAMOND));
		typeMap.put("TRIANGLEUP",new Integer(TRIANGLEUP));
		typeMap.put("TRIANGLEDOWN",new Integer(TRIANGLEDOWN));
		typeMap.put("CROSS",new Integer(CROSS));
		typeMap.put("VRECTANGLE",new Integer(VRECTANGLE));
		typeMap.put("HRECTANGLE",new Integer(HRECTANGLE));
		typeMap.put(new Integer(NONE),"NONE");
		typeMap.put(new Integer(CIRCLE),"CIRCLE");
		typeMap.put(new Integer(SQUARE),"SQUARE");
		typeMap.put(new Integer(DIAMOND),"DIAMOND");
		typeMap.put(new Integer(TRIANGLEUP),"TRIANGLEUP");
		typeMap.put(new Integer(TRIANGLEDOWN),"TRIANGLEDOWN");
		typeMap.put(new Integer(CROSS),"CROSS");
		typeMap.put(new Integer(VRECTANGLE),"VRECTANGLE");
		typeMap.put(new Integer(HRECTANGLE),"HRECTANGLE");
		styleMap = new Hashtable();
		styleMap.put("OUTLINED",new Integer(OUTLINED));
		styleMap.put("FILLED",new Integer(FILLED));
		styleMap.put("BOTH",new Integer(BOTH));
		styleMap.put(new Integer(OUTLINED),"OUTLINED");
		styleMap.put(new Integer(FILLED),"FILLED");
		styleMap.put(new Integer(BOTH),"BOTH");
	}


	/**
	 * These are boxed so that null can mean unset. The getters return defaults (type NONE, size 10,
	 * FILLED), while getCDL leaves an unset slot empty.
	 */
	private Integer type = null;		
	private Integer size = null;	
	private Integer style = null;	

	/** Creates a new instance*/
	public NFSymbol() {}

	/** Creates a new instance. */
	public NFSymbol(int theType,int theSize,int theStyle) {
		// Unlike the setters, this constructor does not check the type or style against the maps.
		type = new Integer(theType);
		size = new Integer(theSize);
		style = new Integer(theStyle);
		this.modified = true;
	}

	/** Sets the style of the symbol marker.*/ 
	public void setStyle(int theStyle) {
		NFProUtil.verifyConstant(styleMap,theStyle,"Symbol style ");	
		style = new Integer(theStyle);
		this.modified = true;
	}

	/** Returns the style of the symbol marker.*/ 
	public int getStyle() {	
		if (style == null) {return FILLED;}
		return style.intValue();
	}

	/** Sets the type of symbol for the modified point.*/ 
	public void setType(int theType) {
		NFProUtil.verifyConstant(typeMap,theType,"Symbol type");
		type = new Integer(theType);	
		this.modified = true;	
	}
	
	/** Returns the symbol type for the modified point.*/ 
	public int getType() {
		if (type == null) {return NONE;}
		return type.intValue();
	}

	/** Sets the symbol size for the modified point.*/ 
	public void setSize(int theSize) {
		size = new Integer(theSize);	
		this.modified = true;
	}
	
	/** Returns the symbol size for the object.*/ 
	public int getSize() {
		if (size == null) {return 10;}
		return size.intValue();
	}

	/** Returns the CDL style of the object.*/
	public String toString() {
		return getCDL();
	}

	/** Gets the style of the object.
	  * For more details see {@link branorel.pro.common.NFCDLGenerator}.
	  */
	public String getCDL() {
		StringBuffer sb = new StringBuffer();
		getCDL(sb,true);
		return sb.toString();
	}

	/** Gets the style of the object.
	  * For more details see {@link branorel.pro.common.NFCDLGenerator#getCDL}.
	  */
	public String getCDL(StringBuffer theStringBuffer,boolean addParens) {

		// Empty slots keep their commas so positions stay fixed. For example, only size 12 set
		// gives "(,12,)".
		if (addParens) {theStringBuffer.append("(");}

		if (type != null) {
		theStringBuffer.append((String)typeMap.get(new Integer(getType())));
		}
		theStringBuffer.append(",");
		if (size != null) {
		theStringBuffer.append(getSize()+"");
		}
		theStringBuffer.append(",");
		if (style != null) {
		theStringBuffer.append((String)styleMap.get(new Integer(getStyle())));
		}

		if (addParens) {theStringBuffer.append(")");}
		return theStringBuffer.toString();

	}

	/** Sets the style of the object from a CDL string.
	  * For more details see {@link branorel.pro.common.NFCDLGenerator#setCDL}.
	  */
	public void setCDL(String theCDL) {
		if (theCDL==null) {return;}
		setCDL(NFProUtil.getAttributeArray(theCDL),0);
	}

	/** Sets the style of the object from a CDL string.
	  * For more details see {@link branorel.pro.common.NFCDLGenerator#setCDL}.
	  */
	public int setCDL(String[] theParams,int theStartIndex) {

		try {

		// Returns the index just past its three slots so a caller can keep parsing the fields that
		// follow. A null array still advances by 3, and -1 signals a failed parse.
		if (theParams == null) {return theStartIndex+3;}
		int index = theStartIndex;
		if (theParams.length > index && notANull(theParams[index])) {
			// Names are looked up exactly as given, without trimming quotes. An unknown name
			// leaves the type unchanged instead of resetting it.
			Integer i = (Integer)typeMap.get(theParams[index]);
			if (i!=null) {setType(i.intValue());}
		}
		index++;
		if (theParams.length > index && notANull(theParams[index])) {
			// A non-numeric size throws, so the method returns -1 with the type already applied.
			setSize(Integer.parseInt(theParams[index]));
		}
		index++;
		if (theParams.length > index && notANull(theParams[index])) {
			Integer i = (Integer)styleMap.get(theParams[index]);
			if (i!=null) {setStyle(i.intValue());}
		}
		index++;
		return index;

		} catch (Exception e) {
			NFDebug.exception("NFSymbol.setCDL: ",e);	
			return -1;
		}
	}

}
