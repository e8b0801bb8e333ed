package branorel.pro.common;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/*
*  Fill Pattern Object, contains information
*  concerning fill characteristics/pattern 
*  and foreground and background color.
*
*  Includes CDL( Chart Definition Language ) support.
*/

public class NFFillPattern extends NFBaseClass implements NFCDLGenerator { 

	/**
	* Fill Type, default is NONE.
	*/
	public static final int NONE		= 0;
	public static final int FSLASH	= 1;
	public static final int BSLASH	= 2;
	public static final int DGRID		= 3;
	public static final int HORIZONTAL	= 4;
	public static final int VERTICAL	= 5;
	public static final int GRID		= 6;
	public static final int GRADIENTVERTICAL		= 7;
	public static final int GRADIENTHORIZONTAL	= 8;
	public static final int GRADIENTFDIAG			= 9;
	public static final int GRADIENTBDIAG		= 10;
	/**
	 * Codes 11 to 14 are unused. IMAGE is the only type whose CDL carries a fourth field, the
	 * image URL.
	 */
	public static final int IMAGE			= 15;

	/**
	* CDL map.
	*/
	public static Hashtable fillTypeMap	= null;
	static {
		// One table serves both directions: names map to Integer codes and Integer codes map back
		// to names. String and Integer keys never collide. setType validates against this table,
		// and getCDL uses it for the reverse lookup.
		fillTypeMap = new Hashtable();
		fillTypeMap.put( "NONE", new Integer( NONE ) );
		fillTypeMap.put( "FSLASH", new Integer( FSLASH ) );
		fillTypeMap.put( "BSLASH", new Integer( BSLASH ) );
		fillTypeMap.put( "DGRID", new Integer( DGRID ) );
		fillTypeMap.put( "HORIZONTAL", new Integer( HORIZONTAL ) );
		fillTypeMap.put( "VERTICAL", new Integer( VERTICAL ) );
		fillTypeMap.put( "GRID", new Integer( GRID ) );
		fillTypeMap.put( "GRADIENTVERTICAL", new Integer( GRADIENTVERTICAL ) );
		fillTypeMap.put( "GRADIENTHORIZONTAL", new Integer( GRADIENTHORIZONTAL ) );
		fillTypeMap.put( "GRADIENTFDIAG", new Integer( GRADIENTFDIAG ) );
		fillTypeMap.put( "GRADIENTBDIAG", new Integer( GRADIENTBDIAG ) );
		fillTypeMap.put( "IMAGE", new Integer( IMAGE ) );
		// the reverse map: Type to String
		fillTypeMap.put( new Integer( NONE ), "NONE" );
		fillTypeMap.put( new Integer( FSLASH ), "FSLASH" );
		fillTypeMap.put( new Integer( BSLASH ), "BSLASH" );
		fillTypeMap.put( new Integer( DGRID ), "DGRID" );
		fillTypeMap.put( new Integer( HORIZONTAL ), "HORIZONTAL" );
		fillTypeMap.put( new Integer( VERTICAL ), "VERTICAL" );
		fillTypeMap.put( new Integer( GRID ), "GRID" );
		fillTypeMap.put( new Integer( GRADIENTVERTICAL ), "GRADIENTVERTICAL" );
		fillTypeMap.put( new Integer( GRADIENTHORIZONTAL ), "GRADIENTHORIZONTAL" );
		fillTypeMap.put( new Integer( GRADIENTFDIAG ), "GRADIENTFDIAG" );
		fillTypeMap.put( new Integer( GRADIENTBDIAG ), "GRADIENTBDIAG" );
		fillTypeMap.put( new Integer( IMAGE ), "IMAGE" );

	}

	private int fillType 		= NONE;
	private Color foreground	= null;
	private Color background	= null;

	private String imageURL = null;

	public NFFillPattern() {}

	/**
	 * The constructors store fillType without verifyConstant, so an unmapped code can be held
	 * here. getCDL then writes it out as NONE.
	 */
	public NFFillPattern( int fillType ) {
		this.fillType = fillType;
		setModified( true );
	}

	public NFFillPattern( int fillType, Color foreground, Color background ) {
		this.fillType = fillType;
		this.foreground = foreground;
		this.background = background;
		setModified( true );
	}

	public void setType( int fillType ) {
		NFProUtil.verifyConstant( fillTypeMap, fillType, "Fill type " );
		this.fillType = fillType;
		setModified( true );
	}
	public int getType() { return fillType; }

	public void setForeground( Color foreground ) {
		this.foreground = foreground;
		setModified( true );
	}
	public Color getForeground() { return foreground; }

	public void setBackground( Color background ) {
		this.background = background;
		setModified( true );
	}
	public Color getBackground() { return background; }

	public void setImageURL( String url ) {
		this.imageURL = url;
		setModified( true );
	}

	public String getImageURL() { return imageURL; }

	/****************************************
	 * CHART DEFINITION LANGUAGE
	 ***************************************/

	/**
	* Getting this object's CDL representation,
	* fully qualified with parenthesis.
	*
	* @return <code>String</code> this Object's
	*	CDL representation.
	*/
	public String getCDL() {
		StringBuffer buffer = new StringBuffer();
		getCDL( buffer, true );
		return buffer.toString();
	}

	/**
	* Getting this object's CDL representation,
	* This method appends this fill pattern's
	* CDL to the given String buffer.
	*
	* @param buffer <code>StringBuffer</code> to
	*	which the CDL is appended.
	* @param fullyQualified A flag referring to whether
	*	the CDL should be enclosed in parenthesis
	*	or not.
	*/
	public void getCDL( StringBuffer buffer, boolean fullyQualified ) {
		if ( fullyQualified ) buffer.append( "(" );
		// An unmapped type has no reverse entry and is written as NONE.
		String fillTypeName = (String) fillTypeMap.get( new Integer( getType() ) );
		if ( fillTypeName == null ) {
			fillTypeName = "NONE";
		}
		buffer.append( fillTypeName );
		buffer.append( "," );
		Color color = getForeground();
		if ( color == null ) {
			// A missing colour is written as the literal null, so the field count stays fixed. For
			// example, an unset FSLASH pattern gives "(FSLASH,null,null)".
			buffer.append( "null" );
		} else {
			buffer.append( NFColor.toString( color ) );
		}
		buffer.append( "," );
		color = getBackground();
		if ( color == null ) {
			buffer.append( "null" );
		} else {
			buffer.append( NFColor.toString( color ) );
		}

		// The URL is written only for IMAGE with a URL set. A URL stored under any other type is
		// dropped from the CDL.
		if ( ( getType() == IMAGE ) && ( getImageURL() != null ) ) {
			buffer.append( "," );
			buffer.append( getImageURL( ) );
		}

		if ( fullyQualified ) buffer.append( ")" );
	}

	/**
	* Sets this NFFillPattern from CDL, which is the
	* fully qualified CDL representation of this fill
	* pattern.
	*/
	public void setCDL( String cdl ) {
		// A null string leaves every field unchanged.
		if ( cdl == null ) return;
		setCDL( NFProUtil.getAttributeArray( cdl), 0 );
	}

	/**
	* Sets this NFFillPattern from CDL, which is the
	* array of Strings where the items are elements
	* parsed in by an external manner.
	*/
	public int setCDL( String[] attribs, int attIndex ) {
		// The index advances past all four slots even when they are absent or null. A full parse
		// therefore returns attIndex + 4, so callers can continue with the next object. After an
		// exception, it returns the slot where parsing stopped.
		if ( attribs == null ) return attIndex;		
		int index = attIndex;
		try {
			Integer number = null;
			if ( attribs.length > index && notANull( attribs[index] ) ) {
				// An unrecognised name resets the type to NONE instead of keeping the current one.
				number = (Integer) fillTypeMap.get( attribs[index] );
				if ( number != null ) {
					setType( number.intValue() );
				} else {
					setType( NONE );
				}
			}
			index++;
			if ( attribs.length > index &&  notANull( attribs[index] ) ) {
				setForeground( NFColor.get( attribs[index] ) );
			}
			index++;
			if ( attribs.length > index &&  notANull( attribs[index] ) ) {
				setBackground( NFColor.get( attribs[index] ) );
			}

			index++;
			// The URL is stored whatever the type, even though getCDL writes it only for IMAGE.
			if ( attribs.length > index && notANull( attribs[index] ) ) {
				setImageURL( attribs[index] );
			}

			index++;
		} catch ( Exception e ) {
			// Fields set before the failure are kept.
			NFDebug.exception( "setCDL ", e );
		}
		return index;
	}

	public String toString() {
		return getCDL();
	}

}
