package branorel.pro.common;

import java.awt.Dimension;
import java.util.Hashtable;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * A line that may end in arrows. Its CDL is the NFLine slots followed by the end-point style, the
 * arrow shape and the arrow width and height, e.g. (SOLID,2,black,END,FILLED,8,6).
 */
public class NFArrowLine extends NFLine implements NFCDLGenerator
{
	/** Which ends of the line carry an arrow. */
	public static final int NOENDS = 0;
	public static final int START = 1;
	public static final int END = 2;
	public static final int BOTHENDS = 3;

	/** Arrow shapes. */
	public static final int OPEN = 0;
	public static final int CLOSED = 1;
	public static final int FILLED = 2;

	/**
	 * Both maps hold both directions: a name maps to its Integer and an Integer to its name.
	 */
	public static Hashtable endPointStyleMap = null;
	public static Hashtable arrowShapeMap = null;

	static
	{
		endPointStyleMap = new Hashtable();
		endPointStyleMap.put("NONE", new Integer(NOENDS));
		endPointStyleMap.put("START", new Integer(START));
		endPointStyleMap.put("END", new Integer(END));
		endPointStyleMap.put("BOTH", new Integer(BOTHENDS));
		endPointStyleMap.put(new Integer(NOENDS), "NONE");
		endPointStyleMap.put(new Integer(START), "START");
		endPointStyleMap.put(new Integer(END), "END");
		endPointStyleMap.put(new Integer(BOTHENDS), "BOTH");

		arrowShapeMap = new Hashtable();
		arrowShapeMap.put("OPEN", new Integer(OPEN));
		arrowShapeMap.put("CLOSED", new Integer(CLOSED));
		arrowShapeMap.put("FILLED", new Integer(FILLED));
		arrowShapeMap.put(new Integer(OPEN), "OPEN");
		arrowShapeMap.put(new Integer(CLOSED), "CLOSED");
		arrowShapeMap.put(new Integer(FILLED), "FILLED");
	}

	private int endPointStyle = END;
	private int arrowShape = FILLED;
	/**
	 * Null means the chart's default arrow size.
	 */
	private Dimension arrowSize = null;

	public NFArrowLine()
	{
	}

	public void setEndPointStyle(int style)
	{
		NFProUtil.verifyConstant(endPointStyleMap, style, "End style type ");
		endPointStyle = style;
		modified = true;
	}

	public int getEndPointStyle()
	{
		return endPointStyle;
	}

	public void setArrowShape(int shape)
	{
		NFProUtil.verifyConstant(arrowShapeMap, shape, "Arrow shape type ");
		arrowShape = shape;
		modified = true;
	}

	public int getArrowShape()
	{
		return arrowShape;
	}

	public void setArrowSize(Dimension size)
	{
		arrowSize = size;
		modified = true;
	}

	public Dimension getArrowSize()
	{
		return arrowSize;
	}

	public void getCDL(StringBuffer strBuf, boolean addParens)
	{
		if (addParens)
			strBuf.append("(");
		super.getCDL(strBuf, false);
		strBuf.append("," + endPointStyleMap.get(new Integer(endPointStyle)));
		strBuf.append("," + arrowShapeMap.get(new Integer(arrowShape)) + ",");
		if (arrowSize != null)
			strBuf.append(arrowSize.width + "," + arrowSize.height);
		else
			strBuf.append(",");
		if (addParens)
			strBuf.append(")");
	}

	/**
	 * Reads the NFLine slots, then end-point style, arrow shape, width and height, and returns the
	 * index after them, or -1 on a parse error. Unknown names and a lone width or height are
	 * ignored.
	 */
	public int setCDL(String[] strHits, int i)
	{
		int index = super.setCDL(strHits, i);
		if (index < 0)
			return -1;
		try
		{
			if (strHits.length > index && notANull(strHits[index]))
			{
				Integer style = (Integer)endPointStyleMap.get(strHits[index]);
				if (style != null)
					setEndPointStyle(style.intValue());
			}
			index++;
			if (strHits.length > index && notANull(strHits[index]))
			{
				Integer shape = (Integer)arrowShapeMap.get(strHits[index]);
				if (shape != null)
					setArrowShape(shape.intValue());
			}
			index++;
			if (strHits.length > index + 1 && notANull(strHits[index]) && notANull(strHits[index + 1]))
				setArrowSize(new Dimension(Integer.parseInt(strHits[index]), Integer.parseInt(strHits[index + 1])));
			return index + 2;
		}
		catch (Exception e)
		{
			NFDebug.exception("setCDL ", e);
			return -1;
		}
	}
}
