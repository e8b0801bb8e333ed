package branorel.pro.common;

import java.io.Serializable;

/**
 * Base of the chart beans: a modified flag that decides what is written as CDL, a user object,
 * and a shallow clone.
 */
public abstract class NFBaseClass implements Cloneable, Serializable
{
	protected boolean modified = false;
	private Object userObject = null;

	public NFBaseClass()
	{
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	public boolean getModified()
	{
		return modified;
	}

	public void setUserObject(Object userObject)
	{
		this.userObject = userObject;
	}

	public Object getUserObject()
	{
		return userObject;
	}

	/**
	 * False for a missing or empty CDL slot and for the word null, quoted or not.
	 */
	public static boolean notANull(String s)
	{
		return s != null && s.length() > 0 && !s.equals("null") && !s.equals("\"null\"");
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
