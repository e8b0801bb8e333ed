/*
 * Holds one value-formatting setting (a type code, a pattern string and an optional date time base
 * and time unit) and converts it to and from CDL text. The static formatTypeMap links type names
 * and codes both ways: setFormatType checks codes against it, setCDL looks names up in it, and
 * getCDL turns the code back into its name. Each setter marks the object modified.
 */
package branorel.pro.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFTimeUnit;

public class NFFormat extends NFBaseClass implements NFCDLGenerator { 

	/***********************************************
	 * Constants for Format Types
	 **********************************************/
	public static final int NONE		= 0;
	public static final int INTEGER		= 1;
	public static final int FLOAT		= 2;
	public static final int DATE		= 3;
	public static final int SIMPLEDATE	= 4;
	public static final int DECIMAL		= 5;	

	/**
	 * One table serves both directions: String keys give Integer codes and Integer keys give
	 * names, so the two kinds of key never collide.
	 */
	public static Hashtable formatTypeMap = null;		
	static {
		formatTypeMap = new Hashtable();
		formatTypeMap.put( "NONE", new Integer( NONE ) );
		formatTypeMap.put( "INTEGER", new Integer( INTEGER ) );
		formatTypeMap.put( "FLOAT", new Integer( FLOAT ) );
		formatTypeMap.put( "DATE", new Integer( DATE ) );
		formatTypeMap.put( "SIMPLEDATE", new Integer( SIMPLEDATE ) );
		formatTypeMap.put( "DECIMAL", new Integer( DECIMAL ) );
		// the reverse map:
		formatTypeMap.put( new Integer( NONE ), "NONE" );
		formatTypeMap.put( new Integer( INTEGER ), "INTEGER" );
		formatTypeMap.put( new Integer( FLOAT ), "FLOAT" );
		formatTypeMap.put( new Integer( DATE ), "DATE" );
		formatTypeMap.put( new Integer( SIMPLEDATE ), "SIMPLEDATE" );
		formatTypeMap.put( new Integer( DECIMAL ), "DECIMAL" );
	}

	/**
	 * A new NFFormat starts as INTEGER, not NONE.
	 */
	private int formatType 	= INTEGER;
	private String format	= null;
	// for Date formatting
	private Date timeBase	= null;
	private NFTimeUnit timeUnit	= null;

	public NFFormat() {}

	public NFFormat( int formatType, String format ) {
		this.formatType = formatType;
		this.format = format;
	}

	public void setFormatType( int formatType ) {
		NFProUtil.verifyConstant( formatTypeMap, formatType, "Format type " );
		this.formatType = formatType;
		setModified( true );
	}
	public int getFormatType() {
		return formatType;
	}

    public void setFormat( String format ) {
        this.format = format;
        setModified( true );
    }
    public String getFormat() {
        return format;
    }

	public void setTimeBase( Date date ) {
		this.timeBase = date;
		setModified( true );
	}

	public Date getTimeBase() {
		return timeBase;
	}

	public void setTimeUnit( NFTimeUnit unit ) {
		this.timeUnit = unit;
		setModified( true );
	}

	public NFTimeUnit getTimeUnit() {
		return timeUnit;
	}

	/**
	 * Attributes are read by position: type name, quoted pattern, quoted time base, quoted time
	 * unit. Input with fewer than two attributes returns after only the modified flag is set.
	 */
	public void setCDL( String cdl ) {
		setModified( true );
		try {
			String[] attribs = NFProUtil.getAttributeArray( cdl );
			// set the type if 1st 2 attributes are not nulls
			if ( attribs.length < 2 ) return;
			// The type and pattern are applied only as a pair. An unknown type name leaves the
			// current type but still sets the pattern.
			if ( attribs.length > 1 && notANull( attribs[0] ) && notANull( attribs[1] ) ) {
				Integer type = (Integer) formatTypeMap.get( attribs[0] );
				if ( type != null ) {
					setFormatType( type.intValue() );
				}
				setFormat( NFProUtil.trimQuotes( attribs[1] ) );
			}

			// timebase + unit...
			if ( attribs.length > 2 && notANull( attribs[2] ) ) {
				// This pattern matches the one getCDL writes, so a time base survives a round
				// trip. A parse failure jumps to the catch, and the time unit is then not read.
				setTimeBase( new SimpleDateFormat( "dd-MMM-yyyy HH:mm:ss" ).parse( NFProUtil.trimQuotes( attribs[2] ) ) ); 
			}
			if ( attribs.length > 3 && notANull( attribs[3] ) ) {
				setTimeUnit( new NFTimeUnit( NFProUtil.trimQuotes( attribs[3] ) ) );
			}
		} catch ( Exception e ) {
			// Errors are logged, not thrown, so values set before the failure stay.
			NFDebug.exception( "setCDL cdl:" + cdl, e );
		}
	}

    public String getCDL() {
		StringBuffer buffer = new StringBuffer();
		getCDL( buffer );
		return buffer.toString();
	}

	/**
	 * For example, FLOAT with pattern 0.00 and no time base gives (FLOAT,"0.00"), and a null
	 * pattern gives (FLOAT,).
	 */
	public void getCDL( StringBuffer buffer ) {
		String typeString = null;
		try {
			typeString = (String) formatTypeMap.get( new Integer( formatType ) );
			buffer.append( "(" ).append( typeString ).append( "," );
			if ( format != null ) {
				buffer.append( "\"" ).append( format ).append( "\"" );
			}
			if ( timeBase != null ) {
				buffer.append( ",\"" ).
					   append( new SimpleDateFormat( "dd-MMM-yyyy HH:mm:ss" ).format( timeBase ) ).
					   append( "\"");
			}

			// The unit is written only after a time base, because setCDL expects it in the fourth
			// position.
			if ( timeBase != null && timeUnit != null ) {
				buffer.append( ",\"" ).
					   append( timeUnit.toString() ).	 
					   append( "\"" );
		    }
		
			buffer.append( ")" );
		} catch ( Exception e ) {
			NFDebug.exception( "getCDLAxisMap", e );
		}
	}

	public String toString() {
		return getCDL();
	}

}
