/*
 * Models a grid's background: a region's fill color, border color and image, plus a line color
 * that has no public setter here. It reads and writes this as one comma-separated CDL tuple in a
 * fixed order: line color, fill color, border color, image URL, image layout. The parser is
 * positional and skips empty or null slots. The writer always emits the three color slots and
 * emits the image slots only when an image URL is set.
 */
package branorel.pro.common.rectangular;

import java.awt.Color;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFRegion;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
 * The purpose of this class is to define an axis grid background.
 */
public class NFGridBackground extends NFRegion implements NFCDLGenerator
{
    // Constructors.
    public NFGridBackground()
    {
    }

    /**
     * Only CDL parsing and same-package callers such as NFGridSeries set the line color, which is
     * then marked modified so it counts as a change.
     */
    protected void syncLC (Color lc)
    {
        lineColor = lc;
        modified = true;
    }

    /**
     * A null string is ignored, and any other string is split into attributes and parsed from slot
     * 0.
     */
    public void setCDL (String s)
    {
        if (s == null) return;
        setCDL (NFProUtil.getAttributeArray (s), 0);
    }

    /**
     * Implement NFCDLGenerator.
     */
    public void setCDL (String [] attributes, int index)
    {
        // The index moves on after every slot even when the slot is skipped, so each value keeps
        // its fixed position. A three-entry array sets the three colors and leaves the image
        // untouched. If a conversion throws, it is logged and the later slots are not applied.
        if (attributes == null) return;
        int i = index;
        try
        {
            // First entry is lineColor.
            if (attributes.length > i && notANull (attributes[i]))
            {
                syncLC (NFColor.get (attributes[i]));
            }
            ++i;
            // Second entry is fill color.
            if (attributes.length > i && notANull (attributes[i]))
            {
                setFillColor (NFColor.get (attributes[i]));
            }
            ++i;
            // Third entry is border color.
            if (attributes.length > i && notANull (attributes[i]))
            {
                setBorderColor (NFColor.get (attributes[i]));
            }
            ++i;
            // Fourth entry is image URL.
            if (attributes.length > i && notANull (attributes[i]))
            {
                setImageURL (NFProUtil.trimQuotes (attributes[i]));
            }
            ++i;
            // Fifth entry is imageLayout.
            if (attributes.length > i && notANull (attributes[i]))
            {
                // A layout name missing from imageLayoutMap is ignored, and the current image
                // format is kept.
                Integer imageLayout = (Integer) imageLayoutMap.get (attributes[i]);
                if (imageLayout != null) setImageFormat (imageLayout);
            }
            ++i;
        }
        catch (Exception e)
        {
            NFDebug.exception ("setCDL ", e);
        }
    }

    /**
     * Returns the CDL string.
     */
    public String toString()
    {
        return getCDL();
    }

    /**
     * Get the default parenthesized CDL string.
     */
    public String getCDL()
    {
        StringBuffer b = new StringBuffer();
        getCDL (b, true);
        return b.toString();
    }

    /**
     * Implement NFCDLGenerator.
     */
    public void getCDL (StringBuffer b, boolean withParens)
    {
        // Null colors are written as the literal null so the three color slots keep their
        // positions. With no image URL the output is three entries, such as "(c1,null,c3)". The
        // URL is quoted, and the layout name is appended only when the image format maps to a
        // name.
        if (withParens) b.append ("(");
        if (lineColor != null)
        {
            b.append (NFColor.toString (lineColor));
        }
        else
        {
            b.append ("null");
        }
        b.append (",");
        if (getFillColor() != null)
        {
            b.append (NFColor.toString(getFillColor()));
        }
        else
        {
            b.append ("null");
        }
        b.append (",");
        if (getBorderColor() != null)
        {
            b.append (NFColor.toString(getBorderColor()));
        }
        else
        {
            b.append ("null");
        }
        if (getImageURL() == null)
        {
            if (withParens) b.append (")");
            return;
        }
        b.append (",");
        b.append ("\""+getImageURL()+"\"");
        String layout = (String) imageLayoutMap.get (new Integer(getImageFormat()));
        if (layout != null)
        {
            b.append ("," + layout);
        }
        if (withParens) b.append (")");
    }

    //-- Internal.
    private Color lineColor = null;
}
