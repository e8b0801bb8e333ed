package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;
import branorel.util.NFUtil;

/**
 * Text color, font and angle, read from and written to CDL as the slots color, font name, font
 * size and angle.
 */
public class NFTextStyle
	extends NFBaseClass
	implements NFCDLGenerator {
	
	private Color color = null;	
	private Font font = null;
	private Integer angle = null;

	/** Constructs an NFTextStyle object. 
	  */
	public NFTextStyle() {
		super();
	}

	/** Constructs an NFTextStyle object. 
	  *	@param theColor The color of the text. 
	  *	@param theFont The font of the text. 
	  */
	public NFTextStyle(Color theColor,Font theFont) {
		setColor(theColor);
		setFont(theFont);
	}

	/**	Returns the color of the text.
	  * @see java.awt.Color
	  */
	public Color getColor() {
		return color;	
	}

	/**	Sets the color of the text.
	  * @see java.awt.Color
	  */
	public void setColor(Color theColor) {
		color = theColor;
		this.modified = true;	
	}	

	/** Returns the font of the text.	
	  * @see java.awt.Font
	  */
	public Font getFont() {
		return font;
	}

	/** Sets the font of the text.
	  * @see java.awt.Font
	  */
	public void setFont(Font theFont) {
		font = theFont;
		this.modified = true;	
	}

	/** Gets the text angle in degrees.<br><br>
	  */
	public int getAngle() {
		if (angle==null) {return 0;}
		return angle.intValue();
	}

	/** Sets the text angle between 0 and 359. Text is rendered counter clockwise.<br><br>
	  */
	public void setAngle(int theAngle) {
		// An out-of-range angle only logs a warning; the value is still stored and used.
		if (theAngle < 0 || theAngle > 359) {
			NFDebug.warning("NFTextStyle.setAngle: Value "+theAngle+" not between 0 and 359 ");
		}
		angle = new Integer(theAngle);
		this.modified = true;
	}

	//////////////////////////////////////////////////////////
	// set and get CDL related methods
	//////////////////////////////////////////////////////////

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

		try {

		int index = theStartIndex;
		if (theParams.length > index && notANull(theParams[index])) {
			setColor(NFColor.get(theParams[index]));
		}

		index++;
		// The font is applied only when both the name and the size are present. Either one alone
		// is ignored.
		if (theParams.length > index + 1 && notANull(theParams[index]) && notANull(theParams[index+1])) {
			String fontName = theParams[index];
			fontName = NFProUtil.trimQuotes(fontName);
			// The style comes only from the name suffix. "Arial Plain" gives PLAIN, and "Arial" or
			// "Arial Italic" gives BOLD.
			int style = (fontName.toLowerCase().endsWith("plain") == true) ? Font.PLAIN : Font.BOLD;
			setFont(NFUtil.getFont(fontName,style,Integer.parseInt(theParams[index+1])));
		}
		// The index moves past both font slots even when the font was skipped, keeping the angle
		// in the fourth slot.
		index += 2;
		if (theParams.length > index && notANull(theParams[index])) {
			setAngle(Integer.parseInt(theParams[index]));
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
	  * @return 	The CDL of the object.
	  */
	public String toString() {
		return getCDL();
	}

	/** Helper method, returns the style of the object to the
	  * string buffer.
	  * For details see {@link branorel.pro.common.NFCDLGenerator#getCDL}.
	  */
	public void getCDL(StringBuffer theStringBuffer,boolean addParens) {
			
		if (addParens) {theStringBuffer.append("(");}

		if (getColor() != null) {
			theStringBuffer.append(NFColor.toString(getColor()));
		}

		// With no font and no angle, only the color is written. Without parentheses, ",,," pads
		// the three remaining slots so the fields that follow keep their positions.
		if (font == null && angle == null) {
			if (addParens) {theStringBuffer.append(")");}
			else {theStringBuffer.append(",,,");}
			return;
		}

		theStringBuffer.append(",");
		if (font == null) {
			// Two commas stand in for the empty name and size slots.
			theStringBuffer.append(",,");
		} else {
		theStringBuffer.append("\"");
		String fontName = font.getName();	
		theStringBuffer.append(fontName);
		if (font.isItalic() && fontName.toLowerCase().trim().indexOf("italic")==-1) {theStringBuffer.append(" Italic");}
		// " Plain" is added to non-bold fonts because setCDL reads any name without that suffix as
		// BOLD. A plain Arial at size 12 is written as "\"Arial Plain\",12,".
		if (!font.isBold() && fontName.toLowerCase().trim().indexOf("plain")==-1) {theStringBuffer.append(" Plain");}
		theStringBuffer.append("\",");
		theStringBuffer.append(font.getSize()+",");
		}
		if (angle!=null) {theStringBuffer.append(getAngle());}
		if (addParens) {theStringBuffer.append(")");}
	}
}
