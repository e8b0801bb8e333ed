package branorel.pro.common;

/**
 * The symbol drawn beside a legend entry.
 */
public class NFLegendItemSymbol extends NFSymbol
{
	public NFLegendItemSymbol()
	{
	}
}
