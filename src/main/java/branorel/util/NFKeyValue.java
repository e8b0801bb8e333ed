package branorel.util;

/**
 * One CDL parameter, written as "key\t= value;".
 */
public class NFKeyValue
{
	public String key;
	public String value;

	public NFKeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
}
