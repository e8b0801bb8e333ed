package branorel.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the errors and warnings that the chart classes catch and carry on from. Nothing is
 * rethrown.
 */
public class NFDebug
{
	private static final Logger logger = Logger.getLogger("branorel");

	public static void exception(String message, Exception e)
	{
		logger.log(Level.WARNING, message, e);
	}

	public static void warning(String message)
	{
		logger.warning(message);
	}
}
