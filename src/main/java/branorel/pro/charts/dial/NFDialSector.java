/*
 * Holds one dial sector's name, inner and outer radius in percent, start and stop values, fill
 * color, tic label settings, border line and optional active label, and writes or reads each group
 * as a parenthesised CDL field list that starts with the quoted sector name. Unset numeric and
 * boolean fields are null and their getters supply defaults, so the CDL getters always produce
 * values. Setters raise a modified flag for their group (sector, data, tics, border, active
 * label), and the getModified methods report these flags. Most CDL setters catch and log parse
 * errors, but the border and active-label setters let them reach the caller.
 */
package branorel.pro.charts.dial;

import java.awt.Color;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFTextStyle;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

//===============================================================================
// Renders a dial sector...
//===============================================================================
public class NFDialSector extends NFBaseClass
{
    /**
     * Null means unset; the getters then return start 0, stop 359, inner radius 0, outer radius
     * 100, tic labels shown and label position 0.6, while the color, text style, border line and
     * label come back as null.
     */
    private String sectorName = null;
    private Double innerRadius = null;
    private Double outerRadius = null;
    private Double startValue = null;
    private Double stopValue = null;
    private Color fillColor = null;
    private Boolean showTicLabels = null;
    private Double ticLabelPosition = null;
    private NFTextStyle ticLabelStyle = null;
    private NFLine borderLine = null;
    private NFActiveLabel activeLabel = null;

    // Modified flags...
    private boolean sectorModified = false;
    private boolean dataModified = false;
    private boolean ticsModified = false;
    private boolean spareModified = false;
    private boolean activeLabelModified = false;
    private boolean borderModified = false;

    // Constructors...
    public NFDialSector()
    {
        // Appending Math.random() makes it very unlikely that two sectors built without a name
        // share one.
        sectorName = "Sector" + Math.random();
        sectorModified = true;
    }

    public NFDialSector(String name)
    {
        sectorName = name;
        sectorModified = true;
    }

    public synchronized Object clone() throws CloneNotSupportedException
    {
        // After the shallow super.clone, the text style, active label and border line are cloned
        // when present so the copy shares none of them; the setters used also raise ticsModified,
        // activeLabelModified and borderModified on the copy.
        NFDialSector d = (NFDialSector)super.clone();
        if(ticLabelStyle != null)
        {
            d.setTicLabelStyle((NFTextStyle)ticLabelStyle.clone());
        }
        if(activeLabel != null)
        {
            d.setActiveLabel((NFActiveLabel)activeLabel.clone());
        }
        if(borderLine != null)
        {
            d.setBorderLine((NFLine)borderLine.clone());
        }
        return d;
    }

    // Sector name...
    public void setSectorName(String name)
    {
        sectorName = name;
        sectorModified = true;
    }

    public String getSectorName()
    {
        return sectorName;
    }

    // Start value...
    public void setStartValue(double value)
    {
        startValue = new Double(value);
        dataModified = true;
    }

    public double getStartValue()
    {
        if(startValue == null)
        {
            return 0;
        }
        return startValue.doubleValue();
    }

    // Stop value...
    public void setStopValue(double value)
    {
        stopValue = new Double(value);
        dataModified = true;
    }

    public double getStopValue()
    {
        if(stopValue == null)
        {
            return 359;
        }
        return stopValue.doubleValue();
    }

    // Inner radius of the sector in % (0 - 100)...
    public void setInnerRadius(double radiusPercent)
    {
        // The 0 to 100 range is not enforced here; any double is stored as given.
        innerRadius = new Double(radiusPercent);
        sectorModified = true;
    }

    public double getInnerRadius()
    {
        if(innerRadius == null)
        {
            return 0;
        }
        return innerRadius.doubleValue();
    }

    // Radius of the sector in % (0 - 100)...
    public void setOuterRadius(double radiusPercent)
    {
        outerRadius = new Double(radiusPercent);
        sectorModified = true;
    }

    public double getOuterRadius()
    {
        if(outerRadius == null)
        {
            return 100;
        }
        return outerRadius.doubleValue();
    }

    // Sector fill color...
    public void setFillColor(Color sectorColor)
    {
        fillColor = sectorColor;
        sectorModified = true;
    }

    public Color getFillColor()
    {
        return fillColor;
    }

    // Show sector tic labels...
    public void setShowTicLabels(boolean show)
    {
        showTicLabels = new Boolean(show);
        ticsModified = true;
    }

    public boolean getShowTicLabels()
    {
        if(showTicLabels == null)
        {
            return true;
        }
        return showTicLabels.booleanValue();
    }

    // Tic label position (0 - 1.0)...
    public void setTicLabelPosition(double fraction)
    {
        // The fraction is stored without a range check.
        ticLabelPosition = new Double(fraction);
        ticsModified = true;
    }

    public double getTicLabelPosition()
    {
        if(ticLabelPosition == null)
        {
            return 0.6;
        }
        return ticLabelPosition.doubleValue();
    }

    // Text style for tic labels...
    public void setTicLabelStyle(NFTextStyle style)
    {
        ticLabelStyle = style;
        ticsModified = true;
    }

    public NFTextStyle getTicLabelStyle()
    {
        return ticLabelStyle;
    }

    // Color and style of the border line...
    public void setBorderLine(NFLine line)
    {
        borderLine = line;
        borderModified = true;
    }

    public NFLine getBorderLine()
    {
        return borderLine;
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
    // Sector...
    public String getCDLSector(String memberLabel)
    {
        //make sure to return all null fields...
        StringBuffer cdl = new StringBuffer();
        // Output is ("name",fill,"memberLabel",outer,inner), with quotes added only around a
        // non-null name or label; a sector with no fill and default radii gives
        // ("S",,"Dial",100.0,0.0). Outer comes before inner, which matches fields 3 and 4 in
        // setCDLSector.
        cdl.append("(");
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(sectorName);
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(",");
        if(getFillColor() != null)
        {
            cdl.append(NFColor.toString(getFillColor())+"");
        }
        cdl.append(",");
        if(memberLabel != null)
        {
            cdl.append("\"");
        }
        cdl.append(memberLabel);
        if(memberLabel != null)
        {
            cdl.append("\"");
        }
        cdl.append(",");
        cdl.append(getOuterRadius()+"");
        cdl.append(",");
        cdl.append(getInnerRadius());
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLSector(String cdlSector)
    {
        if(cdlSector == null)
        {
            return;    //do nothing
        }
        try
        {
            // Fields 0, 1, 3 and 4 are read and field 2 is skipped; a null array or a missing or
            // rejected field leaves the matching value unchanged.
            String a[] = NFProUtil.getAttributeArray(cdlSector);
            if(a == null)
            {
                return;    //not enough info
            }
            // name
            if(a.length > 0 && notANull(a[0]))
            {
                // The name is assigned directly, so sectorModified is not raised by the name
                // alone. Field 2, the member label, is read by NFDialSeries to find the dial.
                sectorName = NFProUtil.trimQuotes(a[0]);
            }
            // fill color...
            if(a.length > 1 && notANull(a[1]))
            {
                setFillColor(NFColor.get(a[1]));
            }
            // outer radius...
            if(a.length > 3 && notANull(a[3]))
            {
                String value = a[3];
                // An empty radius field is ignored rather than parsed, which would throw.
                if(value.length() > 0)
                {
                    setOuterRadius(new Double(value).doubleValue());
                }
            }
            // inner radius...
            if(a.length > 4 && notANull(a[4]))
            {
                String value = a[4];
                if(value.length() > 0)
                {
                    setInnerRadius(new Double(value).doubleValue());
                }
            }
        }
        catch(Exception e)
        {
            NFDebug.exception("setCDLSector: " + cdlSector + " ",e);
        }
    }

    // Sector data...
    public String getCDLSectorData()
    {
        //make sure to return all values
        StringBuffer cdl = new StringBuffer();
        // Getters supply defaults, so a new sector writes ("name",0.0,359.0).
        cdl.append("(");
        cdl.append("\""+sectorName+"\"");
        cdl.append(",");
        cdl.append(getStartValue()+"");
        cdl.append(",");
        cdl.append(getStopValue()+"");
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLSectorData(String cdlData)
    {
        if(cdlData == null)
        {
            return;
        }
        try
        {
            // Field 0 is not read; a non-numeric stop value is logged by the catch after the start
            // value has already been applied.
            String a[] = NFProUtil.getAttributeArray(cdlData);
            if(a == null)
            {
                return;    //not enough info
            }
            // start value...
            if(a.length > 1 && notANull(a[1]))
            {
                String value = a[1];
                if(value.length() > 0)
                {
                    setStartValue(new Double(value).doubleValue());
                }
            }
            // stop value...
            if(a.length > 2 && notANull(a[2]))
            {
                String value = a[2];
                if(value.length() > 0)
                {
                    setStopValue(new Double(value).doubleValue());
                }
            }
        }
        catch(Exception e)
        {
            NFDebug.exception("setCDLSectorData: " + cdlData + " ",e);
        }
    }

    // Sector tic label style...
    public String getCDLSectorTicStyle()
    {
        //make sure to return all null fields
        StringBuffer cdl = new StringBuffer();
        cdl.append("(");
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(sectorName);
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(",");
        // Tic label visibility is written as ON or OFF; a new sector writes ON.
        cdl.append(getShowTicLabels()?"ON":"OFF");
        cdl.append(",");
        cdl.append(getTicLabelPosition()+"");
        cdl.append(",");
        NFTextStyle style = getTicLabelStyle();
        if(style != null)
        {
            style.getCDL(cdl,false);
        }
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLSectorTicStyle(String cdlStyle)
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
            // Tic labels on?...
            if(a.length > 1 && notANull(a[1]))
            {
                // Any text other than OFF after quote trimming turns labels on, so "off" in lower
                // case counts as ON.
                setShowTicLabels(!NFProUtil.trimQuotes(a[1]).equals("OFF"));
            }
            // Tic label position...
            if(a.length > 2 && notANull(a[2]))
            {
                String value = a[2];
                if(value.length() > 0)
                {
                    setTicLabelPosition(new Double(value).doubleValue());
                }
            }
            // Tic label style...
            if(a.length > 3)
            {
                NFTextStyle style = new NFTextStyle();
                style.setCDL(a,3);
                setTicLabelStyle(style);
            }
        }
        catch(Exception e)
        {
            NFDebug.exception("setCDLSectorTicStyle: " + cdlStyle + " ",e);
        }
    }

    // Sector border style...
    public String getCDLSectorBorder()
    {
        //make sure to return all null fields
        StringBuffer cdl = new StringBuffer();
        cdl.append("(");
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(sectorName);
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(",");
        if(borderLine == null)
        {
            // When no border line is set, fixed default border text is written, so the list always
            // carries border fields even though getBorderLine still returns null.
            cdl.append("SOLID, 1, black");
        }
        else
        {
            borderLine.getCDL(cdl,false);
        }
        cdl.append(")");
        return cdl.toString();
    }

    public void setCDLSectorBorder(String cdlLine)
    {
        if(cdlLine == null)
        {
            return;    //do nothing
        }
        // There is no try/catch here, so parse errors propagate. Only a null or empty field array
        // is rejected; otherwise a new NFLine is parsed from field 1 on and replaces the border
        // line.
        String a[] = NFProUtil.getAttributeArray(cdlLine);
        if(a == null)
        {
            return;  // not enough info
        }
        if(a.length < 1)
        {
            return;
        }
        NFLine line = new NFLine();
        line.setCDL(a,1);
        setBorderLine(line);
    }

    // Sector active info...
    public String getCDLSectorActiveLabel()
    {
        StringBuffer cdl = new StringBuffer();
        cdl.append("(");
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        cdl.append(sectorName);
        if(sectorName != null)
        {
            cdl.append("\"");
        }
        // Without a label only the quoted name is written, e.g. ("S"); otherwise the label's CDL
        // follows a comma.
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

    public void setCDLSectorActiveLabel(String cdlActive)
    {
        if(cdlActive == null)
        {
            return;    //do nothing
        }
        // Parse errors propagate. A field after the name replaces the active label with one parsed
        // from field 1 on.
        String a[] = NFProUtil.getAttributeArray(cdlActive);
        if(a == null)
        {
            return;  // not enough info
        }
        // A list holding only the name leaves the current label in place; any longer list replaces
        // it with one parsed from field 1 on.
        if(a.length < 2)
        {
            return;
        }
        NFActiveLabel label = new NFActiveLabel();
        label.setCDL(a,1);
        setActiveLabel(label);
    }

    // Is sector modified?...
    public boolean getSectorModified()
    {
        // Like the other flags, this is only ever set to true in this class, so it reports any
        // change since construction.
        return sectorModified;
    }

    // Is data modified?...
    public boolean getDataModified()
    {
        return dataModified;
    }

    // Are tics modified?
    public boolean getTicsModified()
    {
        return ticsModified;
    }

    // Is active info modified?...
    public boolean getActiveLabelModified()
    {
        return activeLabelModified;
    }

    // Is border line modified?...
    public boolean getBorderModified()
    {
        return borderModified;
    }
}
