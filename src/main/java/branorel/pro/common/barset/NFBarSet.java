/*
 * Adds bar-chart appearance to a data set: a legend name kept as the set name, a color, a bar
 * style code, a value label style code and a fill pattern. Two static Hashtables each map constant
 * names to Integer codes and codes back to names; they are used both to check constants and to
 * read and write CDL text. Setters raise modifiedAppearance or modifiedValueLabel depending on
 * which group they change, and nothing here clears those flags. getCDLAppearance writes the
 * (legend,color,style) text that setCDLAppearance reads back.
 */
package branorel.pro.common.barset;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFFillPattern;
import branorel.pro.common.rectangular.NFDataSet;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
 * Data set drawn as bars, with a legend name, color, bar style and
 * value label style.
 */
public class NFBarSet extends NFDataSet
{
   public static final int BAR = 9;
   public static final int TRIANGLEBAR = 10;
   public static final int DIAMONDBAR = 11;
   public static final int CYLINDER = 12;
   public static final int PIEVERTICAL = 13;
   public static final int PIEHORIZONTAL = 14;

   public static final int NONE = 0; 
   public static final int EXTERNAL = 1; 
   public static final int TOP = 2; 
   public static final int MIDDLE = 3;
   public static final int BOTTOM = 4;

   /**
    * Holds both directions in one table; String keys and Integer keys never collide, so get works
    * with either a name or a boxed code.
    */
   public static Hashtable barValueLabelStyleMap = null;
   static {
      barValueLabelStyleMap = new Hashtable();
      barValueLabelStyleMap.put( "NONE", new Integer( NONE ) );
      barValueLabelStyleMap.put( "EXTERNAL", new Integer( EXTERNAL ) );
      barValueLabelStyleMap.put( "TOP", new Integer( TOP ) );
      barValueLabelStyleMap.put( "MIDDLE", new Integer( MIDDLE ) );
      barValueLabelStyleMap.put( "BOTTOM", new Integer( BOTTOM ) );
      barValueLabelStyleMap.put( new Integer( NONE ), "NONE" );
      barValueLabelStyleMap.put( new Integer( EXTERNAL ), "EXTERNAL" );
      barValueLabelStyleMap.put( new Integer( TOP ), "TOP" );
      barValueLabelStyleMap.put( new Integer( MIDDLE ), "MIDDLE" );
      barValueLabelStyleMap.put( new Integer( BOTTOM ), "BOTTOM" );
   }


   public static Hashtable barStyleMap = null;
   static {
      barStyleMap = new Hashtable();
      barStyleMap.put( "BAR", new Integer( BAR ) );
      barStyleMap.put( "TRIANGLEBAR", new Integer( TRIANGLEBAR ) );
      barStyleMap.put( "DIAMONDBAR", new Integer( DIAMONDBAR ) );
      barStyleMap.put( "CYLINDER", new Integer( CYLINDER ) );
      barStyleMap.put( "PIEVERTICAL", new Integer( PIEVERTICAL ) );
      barStyleMap.put( "PIEHORIZONTAL", new Integer( PIEHORIZONTAL ) );
      barStyleMap.put( new Integer( BAR ), "BAR" );
      barStyleMap.put( new Integer( TRIANGLEBAR ), "TRIANGLEBAR" );
      barStyleMap.put( new Integer( DIAMONDBAR ), "DIAMONDBAR" );
      barStyleMap.put( new Integer( CYLINDER ), "CYLINDER" );
      barStyleMap.put( new Integer( PIEVERTICAL ), "PIEVERTICAL" );
      barStyleMap.put( new Integer( PIEHORIZONTAL ), "PIEHORIZONTAL" );
   }

   private Color color = null;
   private Integer barStyle = null;
   private Integer barValueLabelStyle = null;

   private NFFillPattern fillPattern = null;

   private boolean modifiedAppearance = false;
   private boolean modifiedValueLabel = false;

   public NFBarSet() 
   { 
      setCDLNullString("null");
      modifiedAppearance = true;
   }

   public NFBarSet(Color color) 
   { 
      setCDLNullString("null");
      setColor( color );
      modifiedAppearance = true;
   }

   public NFBarSet( String legendName, Color color ) 
   { 
      setCDLNullString("null");
      setColor( color );
      setLegendName( legendName );
      modifiedAppearance = true;
   }

   /**
    * Clone this bar set.
    */
   public synchronized Object clone() throws CloneNotSupportedException {
       // The fill pattern is cloned so the copy's pattern is its own, and setFillPattern marks it
       // modified; the other fields come from super.clone.
       NFBarSet result = (NFBarSet)super.clone();
       if ( fillPattern != null )
           result.setFillPattern( (NFFillPattern)fillPattern.clone() );
       return result;
   }

   /**
    * The int and double overloads box the value and call the superclass addElement directly,
    * without this class's verifyDiscreteData call.
    */
   public void addElement(int nextInt) 
   {
      super.addElement( new Integer(nextInt) );
   }

   public void addElement(double nextDouble) 
   {
      super.addElement( new Double(nextDouble));
   }

   /**
    * Because this overrides addElement(Object), NFVector's own loaders and setCDL also reach this
    * check. Rows added through addElement(Object[]) do not.
    */
   public void addElement(Object element) 
   {
      NFProUtil.verifyDiscreteData(element);
      super.addElement( element );
   }

   public void setElementAt(Object element, int ti) 
   {
       NFProUtil.verifyDiscreteData(element);
       super.setElementAt( element, ti);
   }

   public boolean getModifiedAppearance()
   {
      return modifiedAppearance;
   }

   /**
    * @internal
    */
   public boolean getModifiedValueLabel()
   {
      return modifiedValueLabel;
   }

   public void setBarStyle( int style ) 
   {
      // The style is checked against barStyleMap before it is stored.
      NFProUtil.verifyConstant( barStyleMap, style, "Bar style type ");
      barStyle = new Integer(style);
      modifiedAppearance = true;
   }

   public int getBarStyle( ) 
   {
       // Unset means BAR.
       if ( barStyle == null )  return NFBarSet.BAR;
       return barStyle.intValue();
   }

   public void setColor( Color color ) 
   {
      this.color = color;
      modifiedAppearance = true;
   }

   public Color getColor( ) 
   {
      return color;
   }

   /**
    * @exclude
    */
   public void setFillPattern( NFFillPattern nfFillPattern )
   {
      // Marks the pattern as modified rather than raising modifiedAppearance.
      fillPattern = nfFillPattern;
      nfFillPattern.setModified( true );
   }

   /**
    * @exclude
    */
   public NFFillPattern getFillPattern( )
   {
      return fillPattern;
   }

   /**
    {@nfBean none}
    */
   public void setBarValueLabelStyle( int style ) 
   {
      NFProUtil.verifyConstant( barValueLabelStyleMap, style, "Bar value label style type ");
      barValueLabelStyle = new Integer(style);
      // Only the value-label flag is raised, not modifiedAppearance.
      modifiedValueLabel = true;
   }

   public int getBarValueLabelStyle( ) 
   {
       // Unset means NONE.
       if ( barValueLabelStyle == null )  return NFBarSet.NONE;
       return barValueLabelStyle.intValue();
   }

   public void setLegendName( String title )  
   {
       super.setSetName( title );
       modifiedAppearance = true;
   }

   public String getLegendName()  
   {
       return super.getSetName( );
   }

   /**
    * An unset style is written as BAR, and a null color as null. For example, legend Sales with no
    * color gives ("Sales",null,BAR). The legend is not escaped.
    */
   public String getCDLAppearance()
   {
       StringBuffer result = new StringBuffer();
       result.append( "(" );
       result.append( "\"" );
       result.append( getLegendName() );
       result.append( "\"" );
       result.append( "," );
       if ( color == null ) 
          result.append( "null" );
       else
          result.append( NFColor.toString( color ) );
       result.append( ",");
       result.append( (String)barStyleMap.get( new Integer( getBarStyle() )) );
       result.append(")");
       return result.toString();
   }

   public void setCDLAppearance( String appStrings )
   {
      try {
         // Fields are positional. A missing field, or a color or style field equal to the null
         // token, leaves the current value, and so does a legend equal to it.
         String[] cdls = NFProUtil.getAttributeArray( appStrings );
         if ( cdls.length > 0 && notANull( cdls[0] ) ) 
            setLegendName( NFProUtil.trimQuotes( cdls[0]) );
         if ( cdls.length > 1 && notANull( cdls[1] ) )
            setColor( NFColor.get( cdls[1] ) );
         if ( cdls.length > 2 && notANull( cdls[2] ) ) {
            // An unknown style name falls back to BAR instead of keeping the current style.
            Integer style = (Integer)barStyleMap.get( cdls[2] );
            if ( style == null )
               setBarStyle( NFBarSet.BAR );
            else
               setBarStyle( style );
         }
      } 
      catch ( Exception e ) {
         // Fields set before a failure keep their new values.
         NFDebug.exception( "setCDLAppearance: ", e);
      }
   }

   public String getCDLBarValueLabelStyle()
   {
      return (String)barValueLabelStyleMap.get( new Integer( getBarValueLabelStyle() ));
   }

   public void setCDLBarValueLabelStyle( String labelStyle )
   {
      try {
         // Lookup is by exact name, so an unknown name leaves the style unchanged; unlike the
         // appearance style, it has no fallback.
         Integer style = (Integer)barValueLabelStyleMap.get( labelStyle );
         if ( style != null ) setBarValueLabelStyle( style.intValue() );
      } 
      catch ( Exception e ) {
         NFDebug.exception( "setCDLBarValueLabelStyle: ", e);
      }
   }

}
