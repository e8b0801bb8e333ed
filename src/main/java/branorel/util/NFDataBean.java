package branorel.util;

import java.util.Vector;

/**
 * A caller's data source that writes its own CDL parameters in place of a vector's elements.
 */
public interface NFDataBean
{
	/**
	 * The CDL key the bean writes under, e.g. "DataSets".
	 */
	public void setExprParam(String param);

	/**
	 * Appends the bean's NFKeyValue pairs to params and returns it.
	 */
	public Vector getParams(Vector params);
}
