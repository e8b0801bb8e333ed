/*
 * Holds one dial hand's name, tip and shaft colors, value, length, end style, tip and shaft widths
 * and optional active label, and writes or reads each group as a parenthesised CDL field list
 * whose field 0 is the quoted hand name. Numeric fields stay null until set, and their getters
 * supply defaults, so the CDL getters always write a number. Setters raise one modified flag per
 * group (hand, data, style, active label), which the getModified methods report, and nothing here
 * clears them. The CDL setters skip absent fields, so a partial list changes only what it names.
 */
package branorel.pro.charts.dial;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFBaseClass;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

//===============================================================================
//Render a dial member that can have a member label.
//===============================================================================
public class NFDialHand extends NFBaseClass
{
    /**
     * Two-way table filled by the static block: each end-style name maps to its Integer constant
     * and each constant maps back to its name. setEndStyle checks against it, setCDLHandStyle
     * looks up names, and getCDLHandStyle looks up constants.
     */
    public static Hashtable handStyle = null;
    /**
     * End style constants 0 to 4; getEndStyle falls back to SHARP when no style was set.
     */
    public static final int NONE = 0;
    public static final int LINE = 1;
    public static final int BLOCK = 2;
    public static final int SHARP = 3;
    public static final int ROUND = 4;
    //Fields...
    private String handName = null;
    /**
     * A null field means unset: the double and int getters turn null into defaults (value 0,
     * length 100, SHARP, tip width 5, shaft width 1), while the colors and the label come back as
     * null.
     */
    private Color tipColor = null;
    private Color shaftColor = null;
    private Double value = null;
    private Double length = null;
    private Integer endStyle = null;
    private Double tipWidth = null;
    private Double shaftWidth = null;
    private NFActiveLabel activeLabel = null;
    // Modified flags...
    private boolean handModified = false;
    private boolean dataModified = false;
    private boolean styleModified = false;
    private boolean activeLabelModified = false;

    // End style names and their constants, both ways...
    static
    {
        // String and Integer keys never compare equal, so one Hashtable serves both directions,
        // e.g. get("SHARP") gives 3 and get(new Integer(3)) gives "SHARP".
        handStyle = new Hashtable();
        handStyle.put("NONE",new Integer(NONE));
        handStyle.put("LINE",new Integer(LINE));
        handStyle.put("BLOCK",new Integer(BLOCK));
        handStyle.put("SHARP",new Integer(SHARP));
        handStyle.put("ROUND",new Integer(ROUND));
        // And the reverse...
        handStyle.put(new Integer(NONE),"NONE");
        handStyle.put(new Integer(LINE),"LINE");
        handStyle.put(new Integer(BLOCK),"BLOCK");
        handStyle.put(new Integer(SHARP),"SHARP");
        handStyle.put(new Integer(ROUND),"ROUND");
    }

    // Constructors...
    public NFDialHand()
    {
        // Appending Math.random() makes it very unlikely that two hands built without a name share
        // one.
        handName = "Hand" + Math.random();
        handModified = true;
    }

    public NFDialHand(String name)
    {
        handName = name;
        handModified = true;
    }

    public synchronized Object clone() throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly; the active label is then cloned so the copy owns
        // its own, and setActiveLabel also raises activeLabelModified on the copy.
        NFDialHand d = (NFDialHand)super.clone();
        if(activeLabel != null)
        {
            d.setActiveLabel((NFActiveLabel)activeLabel.clone());
        }

        return d;
    }

    // Hand name...
    public void setHandName(String name)
    {
        handName = name;
        handModified = true;
    }

    public String getHandName()
    {
        return handName;
    }

    // Tip color...
    public void setTipColor(Color pointColor)
    {
        tipColor = pointColor;
        handModified = true;
    }

    public Color getTipColor()
    {
        return tipColor;
    }

    // Shaft color...
    public void setShaftColor(Color shaftColor)
    {
        this.shaftColor = shaftColor;
        handModified = true;
    }

    public Color getShaftColor()
    {
        return shaftColor;
    }

    // Value...
    public void setValue(double val)
    {
        // Wrapping the value marks it as set, so getValue stops returning the default 0.
        value = new Double(val);
        dataModified = true;
    }

    public double getValue()
    {
        if(value == null)
        {
            return 0;
        }
        return value.doubleValue();
    }

    // Length...
    public void setLength(double val)
    {
        length = new Double(val);
        dataModified = true;
    }

    public double getLength()
    {
        if(length == null)
        {
            return 100;
        }
        return length.doubleValue();
    }

    // End style...
    public void setEndStyle(int style)
    {
        // The style is checked against the handStyle table before it is stored.
        NFProUtil.verifyConstant(handStyle,style,"End style type ");
        endStyle = new Integer(style);
        styleModified = true;
    }

    public int getEndStyle()
    {
        if(endStyle == null)
        {
            return SHARP;
        }
        return endStyle.intValue();
    }

    // Tip width...
    public void setTipWidth(double width)
    {
        tipWidth = new Double(width);
        styleModified = true;
    }

    public double getTipWidth()
    {
        if(tipWidth == null)
        {
            return 5;
        }
        return tipWidth.doubleValue();
    }

    // Shaft width...
    public void setShaftWidth(double width)
    {
        shaftWidth = new Double(width);
        styleModified = true;
    }

    public double getShaftWidth()
    {
        if(shaftWidth == null)
        {
            return 1;
        }
        return shaftWidth.doubleValue();
    }

    // Active label...
    public void setActiveLabel(NFActiveLabel active)
    {
        activeLabel = active;
        activeLabelModified = true;
    }

    public NFActiveLabel getActiveLabel()
    {
        return activeLabel;
    }


    // CDL methods...
    // Hand...
    public String getCDLHand(String memberLabel)
    {
        //make sure we return all null fields
        StringBuffer cdl = new StringBuffer();
        // Output is ("name",tip,shaft,"memberLabel"); an unset color leaves its field empty, e.g.
        // ("Needle",,,"Main") for a hand with no colors.
        cdl.append("(");
        cdl.append("\""+getHandName()+"\"");
        cdl.append(",");
        if(getTipColor() != null)
        {
            cdl.append(NFColor.toString(getTipColor())+"");
        }
        cdl.append(",");
        if(getShaftColor() != null)
        {
            cdl.append(NFColor.toString(getShaftColor())+"");
        }
        cdl.append(",");
        cdl.append("\"" + memberLabel + "\"");
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLHand(String cdlHand)
    {
        if(cdlHand == null)
        {
            return;    //do nothing
        }
        try
        {
            // A null array changes nothing; otherwise each field applies only when present and
            // accepted by notANull, so missing fields keep their current values.
            String a[] = NFProUtil.getAttributeArray(cdlHand);
            if(a == null)
            {
                return;    //not enough info
            }
            // name
            if(a.length > 0 && notANull(a[0]))
            {
                // The name field is assigned directly, so a name alone does not raise
                // handModified. Field 3, the member label, is read by NFDialSeries to find the dial.
                handName = NFProUtil.trimQuotes(a[0]);
            }
            // tip color...
            if(a.length > 1 && notANull(a[1]))
            {
                // Going through the setter raises handModified, unlike the direct name assignment
                // above.
                setTipColor(NFColor.get(a[1]));
            }
            // shaft color...
            if(a.length > 2 && notANull(a[2]))
            {
                setShaftColor(NFColor.get(a[2]));
            }
        }
        catch(Exception e)
        {
            NFDebug.exception("setCDLHand: " + cdlHand + " ",e);
        }
    }

    // Hand data...
    public String getCDLHandData()
    {
        //make sure to return all values
        StringBuffer cdl = new StringBuffer();
        cdl.append("(");
        cdl.append("\""+handName+"\"");
        cdl.append(",");
        // Getters are used, so unset values appear as defaults, e.g. a hand with only setValue(42)
        // writes ("name",42.0,100.0).
        cdl.append(getValue()+"");
        cdl.append(",");
        cdl.append(getLength());
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLHandData(String cdlData)
    {
        if(cdlData == null)
        {
            return;
        }
        try
        {
            String a[] = NFProUtil.getAttributeArray(cdlData);
            if(a == null)
            {
                return;    //not enough info
            }
            // value...
            if(a.length > 1 && notANull(a[1]))
            {
                // Field 0, the name, is not read. Non-numeric text makes new Double throw, and the
                // catch below logs it after any earlier field has already been applied, e.g.
                // ("h",12,abc) sets the value to 12 and leaves the length unchanged.
                String value = a[1];
                if(value.length() > 0)
                {
                    setValue(new Double(value).doubleValue());
                }
            }
            // length...
            if(a.length > 2 && notANull(a[2]))
            {
                String value = a[2];
                if(value.length() > 0)
                {
                    setLength(new Double(value).doubleValue());
                }
            }
        }
        catch(Exception e)
        {
            NFDebug.exception("setCDLHandData: " + cdlData + " ",e);
        }
    }

    // Hand style...
    public String getCDLHandStyle()
    {
        //make sure to return all values
        StringBuffer cdl = new StringBuffer();
        cdl.append("(");
        cdl.append("\""+handName+"\"");
        cdl.append(",");
        // The end style is written as its name through the reverse lookup, so a hand with no style
        // set writes ("name",SHARP,5.0,1.0).
        cdl.append((String)handStyle.get(new Integer(getEndStyle())));
        cdl.append(",");
        cdl.append(getTipWidth()+"");
        cdl.append(",");
        cdl.append(getShaftWidth()+"");
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLHandStyle(String cdlStyle)
    {
        if(cdlStyle == null)
        {
            return;    //do nothing
        }
        try
        {
            String a[] = NFProUtil.getAttributeArray(cdlStyle);
            if(a == null)
            {
                return;    //not enough info
            }
            // Hand style...
            if(a.length > 1 && notANull(a[1]))
            {
                // The lookup is an exact, case-sensitive key match; an unknown name such as
                // "sharp" gives null and is skipped, which leaves the end style unchanged.
                Integer style = (Integer)handStyle.get(a[1]);
                if(style != null)
                {
                    setEndStyle(style.intValue());
                }
            }
            // tip width...
            if(a.length > 2 && notANull(a[2]))
            {
                // Unlike the data setter, there is no empty-text check here, so an empty width
                // makes new Double throw, and the catch below logs it.
                setTipWidth(new Double(a[2]).doubleValue());
            }
            // shaft width...
            if(a.length > 3 && notANull(a[3]))
            {
                setShaftWidth(new Double(a[3]).doubleValue());
            }
        }
        catch(Exception e)
        {
            NFDebug.exception("setCDLHandStyle: " + cdlStyle + " ",e);
        }
    }

    // Hand active...
    public String getCDLHandActiveLabel()
    {
        StringBuffer cdl = new StringBuffer();
        cdl.append("(");
        cdl.append("\""+handName+"\"");
        // Without a label only the quoted name is written, e.g. ("Needle"); otherwise the label
        // appends its own CDL after a comma.
        if(getActiveLabel() == null)
        {
            cdl.append(")");
            return cdl.toString();
        }
        cdl.append(",");
        getActiveLabel().getCDL(cdl,false);
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLHandActiveLabel(String cdlActive)
    {
        if(cdlActive == null)
        {
            return;    //do nothing
        }
        // No try/catch here, so parse errors reach the caller. Whenever a field follows the name,
        // the current label is replaced by a new one built from field 1 on.
        String a[] = NFProUtil.getAttributeArray(cdlActive);
        if(a == null)
        {
            return;  // not enough info
        }
        // A list holding only the name leaves the current label in place.
        if(a.length < 2)
        {
            return;
        }
        NFActiveLabel label = new NFActiveLabel();
        label.setCDL(a,1);
        setActiveLabel(label);
    }

    // Is hand modified?...
    public boolean getHandModified()
    {
        // These flags are only ever set to true in this class, so they report any change since
        // construction.
        return handModified;
    }

    // Is data modified?...
    public boolean getDataModified()
    {
        return dataModified;
    }

    // Is style modified?...
    public boolean getStyleModified()
    {
        return styleModified;
    }

    // Is active label modified?...
    public boolean getActiveLabelModified()
    {
        return activeLabelModified;
    }
}
