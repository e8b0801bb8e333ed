package branorel.pro.common;

import branorel.pro.util.NFProUtil;

/**
 * A vector of chart data that also carries a set name, optional active labels and an axis map.
 */
abstract public class NFSet extends NFVector {
	
	private String setName = null;
	private NFVector activeLabels = null;
	/**
	 * The axis map starts non-null, but setAxisMap accepts null, and clone checks for that case.
	 */
	private NFAxisMap axisMap = new NFAxisMap();

	public NFSet() {
		super();
	}

	/**
	  * It is a clone method for NFSet.
	  */

	public synchronized Object clone() throws CloneNotSupportedException {
		// The copy gets its own clones of the active labels and the axis map, so editing them does
		// not touch the original. The set name is shared as the same String.
		NFSet set = (NFSet)super.clone();		
		if (activeLabels != null) 
			set.setActiveLabels((NFVector)activeLabels.clone());
		if (axisMap != null) 
			set.setAxisMap((NFAxisMap)axisMap.clone());
		return set;
	}
	
	/**
	  * Add an active label to the set. Active labels allow anchor points around the chart.<br><br>
	  *
	  * @param theActiveLabel Defines values of an active label
	  * @see branorel.pro.common.NFActiveLabel
	  */
	public void addActiveLabel(NFActiveLabel theActiveLabel) {
		if (activeLabels == null) {
			activeLabels = new NFVector();
		}
		activeLabels.addElement(theActiveLabel);
		activeLabels.setModified(true);		
	}

	/**
	  * Set the chart's active labels. Active labels allow anchor points around the chart.<br><br>
	  *
	  * @param theActiveLabels Vector specifying a list of active label properties
	  * @see branorel.pro.common.NFActiveLabel
	  */
	public void setActiveLabels(NFVector theActiveLabels) {
		// Null clears the labels without checking or flagging anything. A non-null vector must
		// hold only NFActiveLabel elements, and it is flagged as modified.
		if (theActiveLabels == null) {
			activeLabels = theActiveLabels;
			return;
		}
		NFProUtil.verifyVectorContent(theActiveLabels,NFActiveLabel.class);
		activeLabels = theActiveLabels;
		activeLabels.setModified(true);
	}


	public NFVector getActiveLabels() {
		return activeLabels;
	}

	/**
	  * Set the chart's set name
	  */
	public void setSetName(String theSetName) {
		this.setName = theSetName;
	}

	/**
	  * Get the chart's set name
	  */
	public String getSetName() {
		return setName;
	}

	/** Sets axis map for the set.
	  * For details see {@link branorel.pro.common.NFAxisMap}.
	  */
	public void setAxisMap(NFAxisMap theAxisMap) {
		this.axisMap = theAxisMap;
	}

	/** Gets axis map for the set.
	  * For details see {@link branorel.pro.common.NFAxisMap}.
	  */
	public NFAxisMap getAxisMap() {
		return axisMap;
	}

}
