package branorel.pro.common;

import branorel.util.NFDebug;

/**
 * A range with a step between tics, written as (min,max,step). An unset step leaves its slot
 * empty and reads as 0.
 */
public class NFAxisRange extends NFRange implements NFCDLGenerator
{
	private Double step = null;

	public NFAxisRange()
	{
	}

	public NFAxisRange(double min, double max, double step)
	{
		super(min, max);
		setStep(step);
	}

	public void setStep(double step)
	{
		this.step = new Double(step);
		setModified(true);
	}

	public double getStep()
	{
		if (step == null)
			return 0;
		return step.doubleValue();
	}

	public void getCDL(StringBuffer sb, boolean addParens)
	{
		if (addParens)
			sb.append("(");
		super.getCDL(sb, false);
		sb.append(",");
		if (step != null)
			sb.append(getStep() + "");
		if (addParens)
			sb.append(")");
	}

	/**
	 * Reads min and max through NFRange, then the step, and returns the index after the step,
	 * or -1 if a value does not parse.
	 */
	public int setCDL(String[] attribs, int i)
	{
		int index = super.setCDL(attribs, i);
		if (index < 0)
			return -1;
		try
		{
			if (attribs.length > index && notANull(attribs[index]))
				setStep(Double.parseDouble(attribs[index]));
		}
		catch (NumberFormatException e)
		{
			NFDebug.exception("setCDL ", e);
			return -1;
		}
		return index + 1;
	}
}
