package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

public class NFLabel extends NFTextStyle implements NFCDLGenerator { 
	/**
	* Actual Label.
	*/
	private String text = null;

	public NFLabel() {
	}

	public NFLabel( String text ) {
		setText( text );
	}

	public NFLabel( String text, Color color, Font font ) {
		setText( text );
		setColor( color );
		setFont( font );
	}

	public NFLabel( String text, Color color, Font font, int angle ) {
		setText( text );
		setColor( color );
		setFont( font );
		setAngle( angle );
	}

	public String getText() {
		return text;
	}

	public void setText( String text ) {
		this.text = text;
		modified = true;
	}

	/**
	* Sets this NFLabel from CDL,
	* which is a simple String representation of the elements
	* comprising this NFLabel.
	*/
	public void setCDL( String cdl ) {
		if ( cdl == null ) return;
		setCDL( NFProUtil.getAttributeArray( cdl ), 0 );
	}

	/**
	* Sets this NFLabel from CDL,
	* which is an array of string representations of the
	* elements comprising this NFLabel.
	*/
	public void setCDL( String[] attribs, int attIndex ) {
		// A null array throws inside the try and is only logged, leaving the label unchanged.
		try {
			int index = attIndex;
			// The first slot is the text. Quotes are trimmed, and the literal null or an empty
			// string clears it.
			if ( attribs.length > index ) {
				String text = NFProUtil.trimQuotes( attribs[index] );
				if ( text == null ) {
					text = null;
				} else if ( text.equals( "null" ) || text.length() < 1 ) {
					text = null;
				}
				setText( text );
			}
			// Style attributes always start one slot after the text, even when that slot was
			// missing.
			super.setCDL( attribs, index + 1 );
		} catch ( Exception e ) {
			NFDebug.exception("NFLabel.setCDL ", e);
		}
	}

	/**
	* Returns the chart definition language
	* String representation of this Label, which
	* represents its fully qualified format.
	*
	* @return <code>String</code>
	*/
	public String getCDL() {
		StringBuffer buffer = new StringBuffer();
		getCDL( buffer, true );
		return buffer.toString();
	}

	/**
	* Gets the Chart Definition Language for this
	* NFLabel by appending it to the given StringBuffer.
	* The fullyQualified flag indicates whether the
	* CDL should be surrounded by parenthesis.
	*
	* @param buffer A <code>StringBuffer</code> to
	*	append this NFLabel's CDL.
	* @param fullyQualified Flag to indicate whether
	* the CDL should be enclosed by parenthesis.
	*/
	public void getCDL( StringBuffer buffer, boolean fullyQualified ) {
		if ( fullyQualified ) {
			buffer.append( "(" );
		}
		// Null text leaves the first field empty. Empty text is written as "", which setCDL reads
		// back as null.
		if ( text != null ) {
			buffer.append( "\"" );
			buffer.append( text );
			buffer.append( "\"" );
		}
		buffer.append( "," );
		// Style fields follow the comma without their own parentheses, matching the index + 1
		// offset setCDL uses.
		super.getCDL( buffer, false ) ;
		if ( fullyQualified ) {
			buffer.append( ")" );
		}
	}

}
