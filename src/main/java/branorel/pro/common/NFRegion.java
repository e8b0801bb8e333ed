package branorel.pro.common;

import java.awt.Color;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
  *	Class which defines the properties of a 
  *	region such as the label fill color, fill border and icon.
  * @see branorel.pro.common.NFTitle
  */

public class NFRegion
	extends NFBaseClass
	implements NFCDLGenerator {
	
	/** No border. */
	public final static int NONE = 0;
	/** Box border. */
	public final static int BOX = 1;
	/** Shadow border. */
	public final static int SHADOW = 2;
	/** Raised border. */
	public final static int RAISED = 3;
	/** Recess border. */
	public final static int RECESS = 4;

	/** Tile the image. */
	public final static int TILE = 0;
	/** Stretch the image to fit the entire frame. */
	public final static int SIZE = 1;
	/** Put the image in the center.*/
	public final static int CENTER = 4;

	/**
	 * Null fill and border colors mean none is set; getCDL writes a null fill as the word null and
	 * leaves out a null border color.
	 */
	private Color fillColor = null;
	private int borderType =  NONE;
	private int borderWidth = 1;	
	private String imageURL = null;	
	private int imageFormat = TILE;
	private Color borderColor = null;
	private Image image = null;


	/** Mappings for the border types */
	public static Hashtable borderTypeMap = null;
	static {
		// Each map holds both directions: names to Integer for parsing CDL, and Integer to names
		// for writing it. The keys are of different types, so they never collide. setBorderType
		// checks values against this map.
		borderTypeMap = new Hashtable();
		borderTypeMap.put("NONE",new Integer(NONE));
		borderTypeMap.put("BOX",new Integer(BOX));
		borderTypeMap.put("SHADOW",new Integer(SHADOW));
		borderTypeMap.put("RAISED",new Integer(RAISED));
		borderTypeMap.put("RECESS",new Integer(RECESS));
		borderTypeMap.put(new Integer(NONE),"NONE");
		borderTypeMap.put(new Integer(BOX),"BOX");
		borderTypeMap.put(new Integer(SHADOW),"SHADOW");
		borderTypeMap.put(new Integer(RAISED),"RAISED");
		borderTypeMap.put(new Integer(RECESS),"RECESS");
	}


	/** Mappings for the image layout types */
	public static Hashtable imageLayoutMap = null;
	static {
		// The layout constants are not contiguous: CENTER is 4, so map lookups are the only
		// reliable check for a valid layout.
		imageLayoutMap = new Hashtable();
		imageLayoutMap.put("TILE",new Integer(TILE));
		imageLayoutMap.put("SIZE",new Integer(SIZE));
		imageLayoutMap.put("CENTER",new Integer(CENTER));
		imageLayoutMap.put(new Integer(TILE),"TILE");
		imageLayoutMap.put(new Integer(SIZE),"SIZE");
		imageLayoutMap.put(new Integer(CENTER),"CENTER");
	}

/** Creates a new instance of NFRegion */
public NFRegion() {
	super();
}

/** Creates a new instance and sets the fill color, border type and border width.
  */
public NFRegion(Color fillColor,int borderType,int borderWidth) {
	super();
	setFillColor(fillColor);
	setBorderType(borderType);
	setBorderWidth(borderWidth);
}

/** Returns the fill color of the region.
  */
public Color getFillColor() {
	return fillColor;
}

/** Sets the fill color of the region.
  */
public void setFillColor(Color theColor) {
	fillColor = theColor;
	this.modified = true;
}

/** Returns the border color of the region.
  */
public Color getBorderColor() {
	return borderColor;
}

/** Sets the border color of the region.
  */
public void setBorderColor(Color theColor) {
	borderColor = theColor;
	this.modified = true;
}

/** Gets the border type of the region.
  */
public int getBorderType() {
	return borderType;
}

/** Sets the border type of the region.
  */
public void setBorderType(int theBorderType) {
	// Only the border type is checked against its map; the border width and the image format are
	// stored as given.
	NFProUtil.verifyConstant(borderTypeMap,theBorderType,"Border type ");
	borderType = theBorderType;
	this.modified = true;
}

/** Returns the border width of the region.
  */
public int getBorderWidth() {
	return borderWidth;
}

/** Sets the border width of the region.
  */
public void setBorderWidth(int theBorderWidth) {
	borderWidth = theBorderWidth;
	this.modified = true;
}

/** Returns the image format for the region.
  */
public int getImageFormat() {
	return imageFormat;
}

/** Sets the image format for the region.
  */
public void setImageFormat(int theImageFormat) {
	imageFormat = theImageFormat;
	this.modified = true;
}

/** Returns the URL for the image used in the region.
  */
public String getImageURL() {
	return imageURL;
}

/** Sets the URL for the image used in the region.
  */
public void setImageURL(String theImageURL) {
	imageURL = theImageURL;
	this.modified = true;
}

/** Sets an image for the region.
  */
public void setImage(Image theImage) {
	image = theImage;
	this.modified = true;
}

/** Returns the image used in the region.
  */
public Image getImage() {	
	return image;
}

/** Sets the style of the object from a CDL string.
  * For more details see {@link branorel.pro.common.NFCDLGenerator#setCDL}.
  */
public void setCDL(String theCDL) {
	if (theCDL==null) {return;}
	setCDL(NFProUtil.getAttributeArray(theCDL),0);
}

/** Sets the style of the object from a CDL array and starting index.
  * For more details see {@link branorel.pro.common.NFCDLGenerator#setCDL}.
  */
public void setCDL(String[] theParams,int theStartIndex) {
	if (theParams == null) {return;}
	try {

	// The CDL slots are positional: fill color, border type, border width, image URL, image
	// layout, border color. A missing or null slot leaves that property unchanged. An unknown
	// border name becomes NONE and an unknown layout becomes TILE.
	int index = theStartIndex;
	if (theParams.length > index && notANull(theParams[index])) {
		setFillColor(NFColor.get(NFProUtil.trimQuotes(theParams[index])));
	}
	index++;
	if (theParams.length > index && notANull(theParams[index])) {
		Integer i = (Integer)borderTypeMap.get(NFProUtil.trimQuotes(theParams[index]));
		setBorderType(i==null?NONE:i.intValue());
	}
	index++;
	if (theParams.length > index && notANull(theParams[index])) {
		// The width is parsed without trimming quotes. A non-numeric value throws, and the later
		// slots are then skipped while the earlier ones stay applied.
		setBorderWidth(Integer.parseInt(theParams[index]));
	}
	index++;
	if (theParams.length > index && notANull(theParams[index])) {
		setImageURL(NFProUtil.trimQuotes(theParams[index]));
	}
	index++;
	if (theParams.length > index && notANull(theParams[index])) {
		Integer i = (Integer)imageLayoutMap.get(NFProUtil.trimQuotes(theParams[index]));
		setImageFormat(i==null?TILE:i.intValue());
	}
	index++;
	if (theParams.length > index && notANull(theParams[index])) {
		setBorderColor(NFColor.get(NFProUtil.trimQuotes(theParams[index])));
	}
	} catch (Exception e) {
		NFDebug.exception("setCDL ",e);	
	}
}

/** Retrieves the style of the object.
  * For details see {@link branorel.pro.common.NFCDLGenerator#getCDL}.
  */
public String getCDL() {
	StringBuffer sb = new StringBuffer();	
	getCDL(sb,true);	
	return sb.toString();
}

/** Overloads to String
  *
  * @return 	The CDL of the object.
  */
public String toString() {
	return getCDL();
}

/** Returns all possible objects in the region as a vector. For example, 
  *	the border type, border width and fill color of the region.
  *
  * @return 	The objects used in the region.
  */
public Vector getObjects() {
	Vector vector = new Vector();
	vector.addElement(getFillColor());
	// An unmapped border type or layout adds a null element. A set Image takes the URL's place, so
	// the vector always has five elements.
	vector.addElement(borderTypeMap.get(new Integer(getBorderType())));
	vector.addElement(new Integer(getBorderWidth()));
	Image img = getImage();
	if (img != null) {
		vector.addElement(img);
	} else {
	vector.addElement(getImageURL());		
	}
	vector.addElement(imageLayoutMap.get(new Integer(imageFormat)));
	return vector;
}

/** Helper method, returns the style of the object to the
  * string buffer.
  * For details see {@link branorel.pro.common.NFCDLGenerator#getCDL}.
  */
public void getCDL(StringBuffer theStringBuffer,boolean addParens) {


	// Without parentheses, a caller embedding this in a longer list gets the bare comma-separated
	// slots.
	if (addParens) {theStringBuffer.append("(");}
	if (fillColor != null) {
		theStringBuffer.append(NFColor.toString(fillColor));
	} else {
		theStringBuffer.append("null");
	}
	theStringBuffer.append(",");
	// An unmapped border type is written as NONE, which setCDL also uses as its fallback.
	String type = (String)borderTypeMap.get(new Integer(borderType));
	if (type == null) {
		theStringBuffer.append("NONE");
	} else {
		theStringBuffer.append(type);
	}
	theStringBuffer.append(",");
	theStringBuffer.append(borderWidth+"");

	// The last three slots are written only when a URL or a border color exists. For example, a
	// BOX border of width 2 with no image or border color gives "(<color>,BOX,2)".
	if (imageURL != null || borderColor != null) {	
	theStringBuffer.append(",\"");
	theStringBuffer.append(imageURL);
	theStringBuffer.append("\",");
	String layout = (String)imageLayoutMap.get(new Integer(imageFormat));
	if (layout == null) {
		theStringBuffer.append("TILE");
	} else {
		theStringBuffer.append(layout);
	}
	// The border color is the sixth slot, so the URL and layout slots above must still be written
	// before it to keep the positions setCDL expects.
	if (borderColor != null) {	
	theStringBuffer.append(",");
	theStringBuffer.append(NFColor.toString(borderColor));	
	}

	}

	if (addParens) {theStringBuffer.append(")");}

}

}
