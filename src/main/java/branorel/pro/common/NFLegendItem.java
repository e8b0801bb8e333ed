package branorel.pro.common;

import java.awt.Color;

import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
Defines the attributes that describe a chart's legend entries. 
 */
public class NFLegendItem extends NFBaseClass implements NFCDLGenerator
{
	public NFLegendItem()
	{
	}


	public NFLegendItem(String text, int symbolType, Color fillColor)
	{
		setText(text);
		setSymbolType(symbolType);
		setFillColor(fillColor);
	}

	private String text = null;
	private Color fillColor = null;
	private NFLine line = null;
	private NFLegendItemSymbol symbol = null;
	private NFFillPattern fillPattern = null;


	/**
	 * The line, symbol and fill pattern are copied so the clone can change them independently. The
	 * Color field is immutable.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		NFLegendItem cloney = (NFLegendItem)super.clone();

		if (line!=null)
			cloney.setLine((NFLine)line.clone());
		if (symbol!=null)
			cloney.setSymbol((NFLegendItemSymbol)symbol.clone());
		if (fillPattern!=null)
			cloney.setFillPattern((NFFillPattern)fillPattern.clone());
		return cloney;
	}


	protected void setLine(NFLine ref)
	{
		line = ref;
	}

	protected void setSymbol(NFLegendItemSymbol ref)
	{
		symbol = ref;
	}

	/**
	* Sets the description to be drawn beside the colored legend symbol
	* for a legend entry.
	* @param text 
	*/
	public void setText(String text)
	{
		this.text = text;
		modified = true;
	}

	public String getText()
	{
		return text;
	}

	public void setFillColor(Color color)
	{
		fillColor = color;
		modified = true;
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	public void setSymbolType(int type)
	{
		// Replaces the whole symbol, which drops any size or style set before. Call this before
		// setSymbolSize or setSymbolStyle.
		symbol = new NFLegendItemSymbol();
		symbol.setType(type);
		modified = true;
	}

	public int getSymbolType()
	{
		// With no symbol the getters report fixed defaults, but getCDL writes empty slots for
		// them.
		if (symbol==null)
			return NFSymbol.SQUARE;

		return symbol.getType();
	}

	public void setSymbolSize(int size)
	{
		if (symbol==null)
			symbol = new NFLegendItemSymbol();
		symbol.setSize(size);
		modified = true;
	}

	public int getSymbolSize()
	{
		if (symbol==null)
			return 10;

		return symbol.getSize();
	}

	public void setFillPattern(NFFillPattern ref)
	{
		fillPattern = ref;
	}

	public NFFillPattern getFillPattern()
	{
		return fillPattern;
	}

	public void setSymbolStyle(int style)
	{
		if (symbol==null)
			symbol = new NFLegendItemSymbol();
		symbol.setStyle(style);
		modified = true;
	}

	public int getSymbolStyle()
	{
		if (symbol==null)
			return NFSymbol.FILLED;

		return symbol.getStyle();
	}

	public void setLineType(int style)
	{
		if (line==null)
			line = new NFLine();
		line.setStyle(style);
		modified = true;
	}

	public int getLineType()
	{
		if (line==null)
			return NFLine.NONE;

		return line.getStyle();
	}

	public void setLineWidth(int width)
	{
		if (line==null)
			line = new NFLine();
		line.setThickness(width);
		modified = true;
	}

	public int getLineWidth()
	{
		if (line==null)
			return 1;

		return line.getThickness();
	}

	public void setLineColor(Color color)
	{
		if (line==null)
			line = new NFLine();
		line.setColor(color);
		modified = true;
	}

	public Color getLineColor()
	{
		if (line==null)
			return null;

		return line.getColor();
	}

	/**
	 * Slots are read in the same order getCDL writes them: text, fill color, then the symbol, line
	 * and fill pattern. Each of the last three reads its own slots from index and returns where
	 * the next part begins. If the array runs out before a part that is still null, the call
	 * throws, and the catch leaves the fields parsed so far in place; a part that already exists
	 * is kept. A symbol or line that fails to parse returns -1, which ends the read there too.
	 */
	public void setCDL(String cdl)
	{
		try
		{
			modified = true;
			int index = 0;

			String[] strHits = NFProUtil.getAttributeArray(cdl);

			if (strHits.length > index)
			{
				// A null slot clears the text. Otherwise the surrounding quotes are removed.
				if(!NFBaseClass.notANull(strHits[index]) )
					setText(null);
				else
					setText(NFProUtil.trimQuotes(strHits[index]));
			}

			if (strHits.length > ++index && NFBaseClass.notANull(strHits[index]) )
				setFillColor(NFColor.get(strHits[index]));

			if (strHits.length > ++index)
				symbol = new NFLegendItemSymbol();
			index = symbol.setCDL(strHits, index);
			if (index < 0)
				return;

			if (strHits.length > index)
				line = new NFLine();
			index = line.setCDL(strHits, index);
			if (index < 0)
				return;

			if (strHits.length > index)
				fillPattern = new NFFillPattern();
			index = fillPattern.setCDL(strHits, index);
		}
		catch (Exception ex)
		{
			NFDebug.exception("NFLegendItem.setCDL " + cdl + " " , ex);
		}
	}

	public String getCDL()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("(");

		String txt = getText();
		// Quotes are added only around real text. StringBuffer.append writes a null String as the
		// bare word null.
		if (txt!=null)
			strBuf.append("\"");
		strBuf.append(txt);
		if (txt!=null)
			strBuf.append("\"");
		strBuf.append(",");

		Color c = getFillColor();
		if (c==null)
			strBuf.append("null");
		else
			strBuf.append(NFColor.toString(c));
		strBuf.append(",");

		// With no symbol or line, ",," stands in for its slots so the fields after it keep their
		// positions for setCDL.
		if (symbol!=null)
			symbol.getCDL(strBuf, false /* toplevel */);
		else
			strBuf.append(",,");
		strBuf.append(",");

		if (line!=null)
			line.getCDL(strBuf, false /* toplevel */);
		else
			strBuf.append(",,");
		strBuf.append(",");

		if (fillPattern!=null)
			fillPattern.getCDL(strBuf, false /* toplevel */);
		strBuf.append(")");

		return strBuf.toString();
	}


	public String toString()
	{
		return getCDL();
	}
}
