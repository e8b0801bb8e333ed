/*
 * Stand-in for the chart engine's active region: the hotspots of a drawn chart.
 */
package branorel.graphics;

import java.util.Vector;

public class NFActiveRegion
{
	private Vector activeLabels;

	public NFActiveRegion(Vector activeLabels)
	{
		this.activeLabels = activeLabels;
	}

	/**
	 * A Vector of NFActiveLabel.
	 */
	public Vector getActiveLabels()
	{
		return activeLabels;
	}
}
