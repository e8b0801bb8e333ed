/*
 * Stand-in for the chart engine's licence check. There is no licence key here and none is made:
 * it always answers that this is an evaluation copy, with the banner shown.
 */
package branorel.graphics;

public class NFLicense2
{
	public static boolean isLicenseEvaluation()
	{
		return true;
	}

	public static boolean getShowBanner()
	{
		return true;
	}
}
