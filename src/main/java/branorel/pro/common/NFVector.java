/*
 * Holds a list of data values, each a single object or an Object[] row, and stores nulls as a
 * per-instance NullObj sentinel so every position survives in the Vector. Values arrive through
 * addElement and setElementAt, loadDataModel (an NFDataModel, or reflective calls of methods
 * taking an int index), or setCDL, which parses CDL text. getCDL turns them back into text, using
 * the quoting, tuple and null-skipping settings. When an NFDataBean is set as the user object, the
 * qualified CDL output comes from the bean's parameters instead of the data. Mutators set the
 * inherited modified flag, but setSize does not.
 */
package branorel.pro.common;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

import branorel.pro.datamodel.NFDataModel;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDataBean;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
 * Represent the underlying data.  The data can be either constructed
 * programmatically by adding to and removing from the Vector or by making
 * a CDL string assignment or loading from a NFDataModel.
 */

public class NFVector extends NFBaseClass
{
   /**
    * Entries are values, Object[] rows, the nullObj sentinel, or plain Java null in slots created
    * by growing the Vector; elementAt returns null for both kinds of null.
    */
   private Vector data = new Vector();
   /**
    * Only grows, and only through addElement(Object[]); setSize(0) puts it back to 1, and removals
    * never shrink it.
    */
   private int maxDimensions = 1;
   private boolean quoteStrings = false;
   private boolean cdlHasTuples = false;
   private NullObj nullObj = new NullObj();
   private boolean skipNullElements = false;

   public NFVector()
   {
   }

   /**
    * Nulls in the source become this instance's sentinel, because each element goes through
    * setElementAt.
    */
   public NFVector( Vector v )
   {
      if ( v == null ) return;
      for ( int i = 0; i < v.size(); i++ ) setElementAt( v.elementAt(i), i );
   }

   /**
    * A scalar entry is returned whole whatever idx is, and a row shorter than idx+1 gives null;
    * for example, row {1,2} with idx 2 gives null. An index vi out of range throws from
    * Vector.elementAt.
    */
   public Object elementAt( int vi, int idx )
   {
      Object daObject = data.elementAt(vi);
      if ( ! ( daObject instanceof Object[] ) ) return elementAt( vi );
      Object[] datao = (Object[])daObject;
      if (datao.length > idx )
         return datao[idx];
      return null;
   }

   public Object elementAt( int vi )
   {
      Object daObject = data.elementAt(vi);
      if ( daObject instanceof NullObj ) return null;
      return daObject;
   }

   public void addElement(Object element) 
   {
      if ( element == null )
         data.addElement( nullObj );
      else 
         data.addElement(element);
      modified = true;
   }

   /**
    * Writing past the end grows the list first; with size 2, setElementAt(x, 5) gives size 6, and
    * slots 2 to 4 hold Java null.
    */
   public void setElementAt(Object element, int vi) 
   {
      if ( vi >= data.size() ) setSize( vi + 1 );
      if ( element == null )
         data.setElementAt( nullObj, vi );
      else 
         data.setElementAt(element, vi);
      modified = true;
   }

   public void removeElementAt(int vi) 
   {
      // An index at or beyond the end is ignored, and maxDimensions is left unchanged.
      if ( vi >= data.size() ) return;
      data.removeElementAt( vi );
      modified = true;
   }

   /**
    * Only this overload updates maxDimensions, so an array passed through addElement(Object) or
    * setElementAt does not widen it.
    */
   public void addElement(Object elements[] ) 
   {
      if ( elements == null ) {
         data.addElement( nullObj );
         modified = true;
         return;
      }
      if ( elements.length > maxDimensions ) maxDimensions = elements.length;
      data.addElement(elements);
      modified = true;
   }

   public void setSize(int d) 
   {
      data.setSize(d);
      if ( d == 0 ) maxDimensions = 1;
  }

   public int getSize()
   {
      return data.size();
   }

   public int size()
   {
      return data.size();
   }

   public void reset()
   {
      setSize( 0 );
   }

   public int getMaxDimensions()
   {
      return maxDimensions;
   }

   public void setQuoteStrings( boolean quote )
   {
      quoteStrings = quote;
   }

   public boolean getQuoteStrings()
   {
      return quoteStrings;
   }

   /**
    * Strings are quoted only when quoteStrings is set, while Dates are always quoted using
    * Date.toString. For example, "abc" is written as "abc" in quotes when quoting is on, and as
    * abc when it is off.
    */
   private String formatElement( Object s )
   {
      if ( s instanceof String && quoteStrings )
         return new StringBuffer().append("\"").append( s ).append( "\"" ).toString();
      else if ( s instanceof Date )
         return new StringBuffer().append("\"").append( s ).append( "\"" ).toString();
      else if ( s instanceof Color )
         return NFColor.toString( (Color)s );
      else if ( s == null || s instanceof NullObj )
         return nullObj.toString();
      else
         return s.toString();
   }

   public void loadDataModel( NFDataModel dataModel )
   {
      // The list is cleared before the null check, so a null model leaves it empty.
      setSize(0);
      if ( dataModel == null ) return;
      int dimensions = dataModel.getDataDimensions();
      Object element;
      // Rows stop at getNRows or as soon as the model reports no more data; a dimension of 1 or
      // less gives scalars, and more than 1 gives Object[] rows.
      for ( int ti = 0; ti < dataModel.getNRows() && dataModel.hasMoreData(); ti++ ) {
         if ( dimensions > 1 ) { 
            element = new Object[ dimensions ];
            for ( int idx = 0; idx < dimensions; idx++ ) 
               ((Object[])element)[idx] = dataModel.elementAt( ti, idx );
         } else
            element = dataModel.elementAt( ti );

         if ( dimensions > 1 ) addElement( (Object[])element ); else addElement( element );
      }
      modified = true;
   }

   public void loadDataModel( Object o, String methodName, int maxPoints ) 
       throws NoSuchMethodException, SecurityException {
      setSize(0);
      Class paramClasses[] = { int.class };
      Object params[] = new Object[1];
      Class c = o.getClass();
      // The data is already cleared before this lookup, so a missing or non-public method leaves
      // the vector empty as the exception propagates.
      Method m = c.getMethod( methodName, paramClasses );
      try {
      // Indexes 0 to maxPoints-1 are passed in turn. A failing call ends the loop, and the values
      // added before it stay in the list.
      for ( int i = 0; i < maxPoints; i++ ) {
         params[0] = new Integer( i );
         addElement( m.invoke( o, params ) );
      }
      }
      catch ( Exception e ) {
         NFDebug.exception("Error loading Data Model.", e);
      }
   }

   public void loadDataModel( Object o, String methodNames[], int maxPoints ) 
       throws NoSuchMethodException, SecurityException {
      setSize(0);
      int methodCount = methodNames.length;
      // An empty name array leaves the vector empty, and a single name produces scalars rather
      // than one-element rows.
      if ( methodCount < 1 ) return;
      if ( methodCount == 1 ) {
         loadDataModel( o, methodNames[0], maxPoints );
         return;
      }
      Class paramClasses[] = { int.class };
      Object params[] = new Object[1];
      Method[] methods = new Method[methodCount];
      // Every method is resolved before any call, so one missing name throws before any row is
      // added.
      for ( int i = 0; i < methodCount; i++ ) {
         Class c = o.getClass();
         methods[i] = c.getMethod( methodNames[i], paramClasses );
      }
      try {
      // Row ti holds, in name order, each method's result for index ti.
      for ( int ti = 0; ti < maxPoints; ti++ ) {
         params[0] = new Integer( ti );
         Object elements[] = new Object[methodCount];
         for ( int idx = 0; idx < methodCount; idx++ ) {
            elements[idx] = methods[idx].invoke( o, params );
         }
         addElement( elements );
      }
      }
      catch ( Exception e ) {
         NFDebug.exception("Error loading Data Model.", e);
      }
   }

   public void skipNulls(boolean arg)
   {
       skipNullElements = arg;
   }

   public void setCDLHasTuples(boolean arg)
   {
      cdlHasTuples = arg;
   }

   public boolean getCDLHasTuples()
   {
      return cdlHasTuples;
   }

   public String getCDL()
   {
      StringBuffer buffer = new StringBuffer();
      Object daObj;
      Object element;
      int dimensions;
      Object elements[];
      // Counts only the entries actually written, so the commas stay correct when nulls are
      // skipped. With tuples on, data [1, null, {2,3}] gives (1),(null),(2,3); with tuples off it
      // gives 1,null,2,3.
      int written = 0;
      for ( int ti = 0; ti < data.size(); ti++ ) {
          daObj = elementAt( ti );
          if ( daObj == null && skipNullElements ) continue;
          if ( written++ > 0 ) buffer.append(",");
          if ( cdlHasTuples ) buffer.append("(");
          if ( daObj == null ) {
             buffer.append( formatElement( daObj ) );
             if ( cdlHasTuples ) buffer.append(")");
             continue;
          }
          // Scalars are written as a single formatted value, and a row as its values, one-element
          // rows included.
          if ( ! ( daObj instanceof Object[] ) ) {
              buffer.append( formatElement( daObj ) );
              if ( cdlHasTuples ) buffer.append(")");
              continue;
          }
          elements = (Object[])daObj;
          dimensions = elements.length;
          for ( int idx = 0; idx < dimensions; idx++ ) {
             if ( idx > 0 ) buffer.append(",");
             buffer.append( formatElement( elements[idx] ) );
          }
          if ( cdlHasTuples ) buffer.append(")");
      }
      return buffer.toString();
   }

   /**
    * The bean branch appends one key\t= value;\n line per bean parameter. Otherwise a single line
    * is appended, such as DataSet1\t= 1,2;\n for the qualifier DataSet1 and values 1 and 2.
    */
   public void getCDL( String qualifier, StringBuffer buffer )
   {
      Object userObject = getUserObject();
      if ( userObject != null && userObject instanceof NFDataBean ) {
            NFDataBean nfdb = (NFDataBean)userObject;
            nfdb.setExprParam( qualifier );
            Vector params = nfdb.getParams( new Vector() );
            for ( int idx = 0; idx < params.size(); idx++ ) {
               NFKeyValue nfkv = (NFKeyValue)params.elementAt(idx);
               buffer.append( nfkv.key + "\t= " + nfkv.value + ";\n" );
            }
      } else
         buffer.append( qualifier + "\t= " + getCDL() + ";\n");
   }

   /**
    * Works like getCDL(qualifier, buffer), but collects NFKeyValue pairs into the caller's Vector
    * instead of appending text.
    */
   public void getCDLKeyValues( String qualifier, Vector properties )
   {
      Object userObject = getUserObject();
      if ( userObject != null && userObject instanceof NFDataBean ) {
            NFDataBean nfdb = (NFDataBean)userObject;
            nfdb.setExprParam( qualifier );
            nfdb.getParams( properties );
      } else
             properties.addElement( new NFKeyValue( qualifier, getCDL() ) );
   }


   /**
    * These Class objects are filled lazily by loadClass and compared by identity in setCDL.
    */
   static Class classDouble;
   static Class classDate;
   static Class classString;
   static Class classInteger;
   static Class classColor;

   // Guesses the element type from a value: Double, else Date, else String.
   private Class inferElementClass( String firstElement )
   {
      // Only success or failure of parsing matters, so a whole number such as 1 yields Double, not
      // Integer. A value that parses neither as a number nor as a quote-trimmed Date, such as abc,
      // yields String.
      try {
         new Double( firstElement );
         if ( classDouble == null ) classDouble = loadClass("java.lang.Double");
         return classDouble;
      }
      catch ( NumberFormatException e ) {} 
      try {
         new java.util.Date(NFProUtil.trimQuotes(firstElement));
         if ( classDate== null ) classDate= loadClass("java.util.Date");
         return classDate;
      }
      catch ( Exception e ) {} 
      if ( classString == null ) classString = loadClass("java.lang.String");
      return classString;
   }

   public void setCDL( Object cdl, Class elementClass )
   {
      // The data is cleared directly rather than through setSize, so maxDimensions keeps its
      // value.
      data.setSize(0);
      if ( cdl == null ) return;
      if ( cdl instanceof NFDataBean ) {
         // A bean input becomes the user object and the data list is left empty; getCDL(qualifier,
         // buffer) then writes the bean's parameters.
         setUserObject( cdl );
         modified = true;
         return;
      }
      String daString = (String)cdl;
      if ( daString == null || daString.length() < 1 ) return;
      String tuples[] = NFProUtil.getTupleArray( daString );
      boolean isTuple = false;
      if ( tuples.length > 0 ) {
         // Tuple text becomes Object[] rows only when no class is given; with a class, each tuple
         // string is converted with that class.
         if ( elementClass == null ) isTuple = true;
      } else {
         tuples = NFProUtil.getAttributeArray( daString );
         // For a plain list without a class, the type is guessed from the first value that is not
         // the null string, and applied to every value.
         int first = 0;
         while ( first < tuples.length - 1 && tuples[first].equals( nullObj.toString() ) ) first++;
         // first stops at the last index, so when every value is the null string, the last one is
         // used for the guess.
         if ( elementClass == null ) elementClass = inferElementClass( tuples[first] );
      }

      Object instance;
      String nullString = nullObj.toString();
      for ( int ti = 0; ti < tuples.length; ti++ ) {
          instance = null;
          try {
             String tuple = tuples[ti];
             // A null token is added as the sentinel, so its position is kept.
             if ( tuple.equals( nullString ) )
                addElement( nullObj );
             else if ( isTuple ) {
                Object[] o = NFProUtil.cdlTuple2ObjectArray( tuple );
                if ( o == null )
                   addElement( nullObj );
                else
                   addElement( o );
             } else {
                // An NFCDLGenerator instance is filled from the tuple; for other classes it is
                // replaced below. For classes without a public no-argument constructor it stays
                // null and the exception is ignored.
                try { instance = elementClass.newInstance(); }
                catch ( Exception _e ) {}
                // The Class comparisons are by identity, against Class objects loaded on first
                // use.
                if ( instance != null && instance instanceof NFCDLGenerator )
                   ((NFCDLGenerator)instance).setCDL( tuples[ti] );
                else if ( elementClass == (classInteger==null? 
                              classInteger = loadClass("java.lang.Integer"):classInteger) ) 
                   instance = new Integer( tuples[ti] );
                else if ( elementClass == (classDouble==null?
                              classDouble= loadClass("java.lang.Double") : classDouble) )  
                   instance = new Double( tuples[ti] );
                else if ( elementClass == (classColor==null? 
                              classColor= loadClass("java.awt.Color") : classColor) )  
                   instance = NFColor.get( tuples[ti] );
                else if ( elementClass == (classDate==null? 
                              classDate= loadClass("java.util.Date") : classDate) )  
                   instance = new java.util.Date(NFProUtil.trimQuotes(tuples[ti]));
                else 
                   instance = NFProUtil.trimQuotes(tuples[ti]);
                addElement( instance );
            }
          }
          catch ( Exception e ) { 
             // A value that fails to convert is logged and not added, so later values move up;
             // "1,x,3" read as Integer gives [1,3].
             NFDebug.exception( "NFVector.setCDL " + daString + " ", e ); 
          }
      }
   }

   public String toString()
   {
      return getCDL();
   }

   /**
    * The sentinel is one shared object, so the new token applies to nulls already stored, and to
    * both writing and parsing.
    */
   public void setCDLNullString(String arg)
   {
      nullObj.setNullString( arg );
   }

   /**
    * An inner class, so each instance belongs to one NFVector. The token defaults to "null".
    */
   class NullObj
   {
      String nullString;

      NullObj()
      { 
          nullString = "null";
      }

      public void setNullString( String arg )
      {
         nullString = arg;
      }

      public String toString()
      {
         return nullString;
      }
   }

   protected void resetVector() { data = new Vector(); }
   public synchronized Object clone() throws CloneNotSupportedException 
   {
      NFVector result = (NFVector)super.clone();
      // Gives the copy its own Vector and null sentinel before refilling it, so elements added to
      // the copy never land in this instance's list, and its null string is its own. NFBaseClass
      // elements are cloned, and other elements are shared.
      result.resetVector();
      result.nullObj = result.new NullObj();
      // Copies the token into the copy's new sentinel.
      result.setCDLNullString( nullObj.toString() );
      // Refilling goes through setElementAt, so nulls of either kind become the copy's own
      // sentinel.
      for( int i = 0; i < size(); i++ ) {
          Object o = elementAt(i);
          if( o instanceof NFBaseClass )
              result.setElementAt( ((NFBaseClass)o).clone(), i );
          else
              result.setElementAt( o, i );
      }
      return result;
   }
      
   /**
    * A missing class is turned into an unchecked NoClassDefFoundError, so the callers above do not
    * have to catch it.
    */
   static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
