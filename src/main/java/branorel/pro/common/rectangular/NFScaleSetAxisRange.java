package branorel.pro.common.rectangular;

import java.util.Date;

import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFCDLGenerator;
import branorel.util.NFDebug;

/**
 * This class represent an Axis Range.
 */
public class NFScaleSetAxisRange extends NFAxisRange implements NFCDLGenerator
{
    // Constructors.
    public NFScaleSetAxisRange ()
    {
    }
    
    /**
     * Constructor
     * @param min Min set value.
     * @param max Max set value.
     * @param diff Increment.
     * @param percent percent out of 100.
     */
    public NFScaleSetAxisRange (double min, double max, double diff, double percent)
    {
        setMin (min);
        setMax (max);
        setStep (diff);
        setPercent (percent);
    }
    
    /**
     * Constructor
     * @param min Min set value.
     * @param max Max set value.
     * @param diff Increment.
     * @param percent percent out of 100.
     */
    public NFScaleSetAxisRange (Date min, Date max, double diff, double percent)
    {
        setMin (min);
        setMax (max);
        setStep (diff);
        setPercent (percent);
    }
    
    /**
     * Set the percent.
     * @param percent percent out of 100.
     */
    public void setPercent (double percent)
    {
        // Stored as a Double so that unset (null) can be told apart from 0. getPercent reports 100
        // when unset.
        this.percent = new Double (percent);
        setModified (true);
    }
    
    /**
     * Get the percent.
     * @return percent out of 100, 100 if not set.
     */
    public double getPercent()
    {
        if (percent == null)
        {
            return 100;
        }
        else
        {
            return percent.doubleValue();
        }
    }

    public void getCDL (StringBuffer b, boolean withParens)
    {
        if (withParens) b.append ("(");
        // Superclass fields are written without their own parentheses, then a comma and the
        // percent. An unset percent leaves the slot empty, e.g. "(...,)" compared with
        // "(...,50.0)".
        super.getCDL (b, false);
        b.append (",");
        if (percent != null) 
        {
            b.append (getPercent()+"");
        }
        if (withParens) b.append (")");
    }

    /**
     * Set from an array of String attributes starting at index.
     * @param attributes Array of String attributes.
     * @param index starting position in the array.
     * @return -1 if fails.
     */
    public int setCDL (
        String [] attributes, 
        int index)
    {
        try
        {
            int i = index;
            Object percentValue = null;
            
            // The superclass returns the index after its own fields, so percent is read from
            // there.
            i = super.setCDL (attributes, i);
            if (attributes.length > i && notANull (attributes[i]))
            {
                percentValue = new Double (attributes[i]);
                if (percentValue != null) setPercent (((Double)percentValue).doubleValue());
            }
            ++i;
            // Returns the index after percent so callers can keep parsing. Any exception,
            // including a bad number or null attributes, gives -1.
            return i;
        }
        catch (Exception e)
        {
            NFDebug.exception ("setCDL ", e);
        }
        return -1;
    }

    //-- Internal.
    private Double percent = null;
}
