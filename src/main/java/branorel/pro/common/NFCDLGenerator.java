package branorel.pro.common;

/**
 * An object that reads and writes itself as a CDL tuple.
 */
public interface NFCDLGenerator
{
	/**
	 * Returns the parenthesised CDL of the object.
	 */
	public String getCDL();

	/**
	 * Sets the object from a CDL tuple; absent slots leave their fields unchanged.
	 */
	public void setCDL(String cdl);
}
