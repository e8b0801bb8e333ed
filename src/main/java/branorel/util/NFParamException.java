package branorel.util;

/**
 * Declared by the chart setters that take a whole series.
 */
public class NFParamException extends Exception
{
}
