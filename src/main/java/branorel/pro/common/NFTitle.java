package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/** 
  * An object which defines all the properties and behavior of elements on the chart
  * such as titles, labels, legends, tics and so on. The actual graphical appearance
  * varies depending on the charting component being manipulated. For more
  * details check the {@link branorel.pro.common.NFLabel}, 
  * {@link branorel.pro.common.NFRegion}
  * and {@link branorel.pro.common.NFActiveLabel}
  * classes. 
  */
 
 
public class NFTitle
	extends NFBaseClass {

	private Hashtable hashtable = null;
	private String cdlParameterName = null;
	private NFActiveLabel activeLabel = null;
	private NFLabel label = null;
	private NFRegion region = null;

/**
	* Constructs a NFTitle object. 
	*/
	public NFTitle() {
		super();
	}

/**
	* Constructs a NFTitle object. 
	* @param theLabel The text, font and angle of the object.
	* @param theRegion The fill color, border type and 
	* image associated with the object.
	*
	* @see branorel.pro.common.NFLabel
	* @see branorel.pro.common.NFRegion
	*/
	public NFTitle(NFLabel theLabel,NFRegion theRegion) {
		// The setters replace a null label or region with a new one and flag it as modified.
		setLabel(theLabel);
		setRegion(theRegion);
		this.setModified(true);
	}

/** Constructor gets values from hashTable.
	*/
	public NFTitle(Hashtable hashTable,String theCDLParameterName) {
		// The parameter name must be set before initializing, because every hashtable key is
		// derived from it.
		this.hashtable = hashTable;
		this.cdlParameterName = theCDLParameterName;
		initializeFromHashtable(hashTable);
	}
	/**
	  * It is a clone method for NFTitle.
	  */

	public Object clone() throws CloneNotSupportedException {
		// The setters give the copy its own label, region and active label, and they flag each one
		// as modified. getCDLVector on a clone therefore emits every part that is present.
		NFTitle title = (NFTitle)super.clone();
		if (label != null) 
			title.setLabel((NFLabel)label.clone());
		if (region != null) 
			title.setRegion((NFRegion)region.clone());
		if (activeLabel != null) 
			title.setActiveLabel((NFActiveLabel)activeLabel.clone());
		return title;
	}

	/**
	  * Sets the text of object.<br><br>
	  *
	  * @param theText  The text string.
	  * @see branorel.pro.common.NFLabel
	  */
	public void setText(String theText) {
		// The label is created on first use, so the text setters never fail on a title that has no
		// label yet.
		if (label == null) {
			label = new NFLabel();
		}
		label.setText(theText);
	}
	/**
	  * Gets the text of the object.<br><br>
	  *
	  * @see branorel.pro.common.NFLabel
	  */
	public String getText()  {
		if (label == null) {
			return null;
		}
		return label.getText();
	}

	/**
	  * Sets the font property of the object.
	  *
	  * @param theFont  The object font
	  * @see branorel.pro.common.NFLabel
	  */
	public void setFont(Font theFont) {
		if (label == null) {
			label = new NFLabel();
		}
		label.setFont(theFont);
	}
	/**
	  * Returns the font property of the object.
	  *
	  * @see branorel.pro.common.NFLabel
	  */
	public Font getFont()  {
		if (label == null) {
			return null;
		}
		return label.getFont();
	}

	/**
	  * Sets the label text orientation, in degrees.<br><br>
	  *
	  * @param theAngle Value for the angle of the text string.
	  * @see branorel.pro.common.NFLabel
	  */
	public void setTextAngle(int theAngle) {
		if (label == null) {
			label = new NFLabel();
		}
		label.setAngle(theAngle);
	}
	/**
	  * Gets the label text orientation in degrees.<br><br>
	  *
	  * @see branorel.pro.common.NFLabel
	  */
	public int getTextAngle()  {
		if (label == null) {
			return 0;
		}
		return label.getAngle();
	}

	/**
	  * Sets the color property of the text.
	  *
	  * @param theColor Object defining a {@link java.awt.Color}		
	  * @see branorel.pro.common.NFLabel
	  */
	public void setTextColor(Color theColor) {
		if (label == null) {
			label = new NFLabel();
		}
		label.setColor(theColor);
	}
	/**
	  * Get the color property of the text.
	  *
	  * @see branorel.pro.common.NFLabel 
	  */
	public Color getTextColor()  {
		if (label == null) {
			return null;
		}
		return label.getColor();
	}

	/**
     * Sets the fill color of the object regardless of the border type.<br><br>
	  *
	  * @param theColor Object defining a {@link java.awt.Color}		
	  * @see branorel.pro.common.NFRegion
	  */
	public void setFillColor(Color theColor) {
		if (region == null) {
			region = new NFRegion();
		}
		region.setFillColor(theColor);
	}
	/**
	  * Gets the fill color of the object. It returns null if there is no fill.<br><br>
	  *
	  * @see branorel.pro.common.NFRegion
	  */
	public Color getFillColor()  {
		if (region == null) {
			return null;
		}
		return region.getFillColor();
	}

	/**
	  * NFActiveLabel method 
		* this is used for hotspots.

	  * @see branorel.pro.common.NFActiveLabel
	  */
	public void setActiveLabel(NFActiveLabel theActiveLabel) {
		// Null is replaced by a new instance, so this field is never null after the call. It is
		// always flagged, so getCDLVector will emit it.
		activeLabel = theActiveLabel;
		if (activeLabel == null) {
			activeLabel = new NFActiveLabel();
		} 
		activeLabel.setModified(true);
	}

	/**
	  * Get the active labels property defined by {@link branorel.pro.common.NFActiveLabel} hotspot areas on the chart.
	  *
	  * @see branorel.pro.common.NFActiveLabel
	  * @return {@link branorel.pro.common.NFActiveLabel}
	  */
	public NFActiveLabel getActiveLabel() {
		return activeLabel;
	}

	/**
		* set label method
	  *
	  * @see branorel.pro.common.NFLabel
	  */
	public void setLabel(NFLabel theLabel) {
		label = theLabel;
		if (label == null) {
			label = new NFLabel();
		} 
		label.setModified(true);
	}
	/**
		* get label method
	  *
	  * @see branorel.pro.common.NFLabel
		*/
	public NFLabel getLabel() {
		return label;
	}
	/**
		* set region method
	  *
	  * @see branorel.pro.common.NFRegion
	  */
	public void setRegion(NFRegion theRegion) {
		region = theRegion;
		if (region == null) {
			region = new NFRegion();
		} 
		region.setModified(true);
	}
	/**
		* get region method
	  *
	  * @see branorel.pro.common.NFRegion
	  */
	public NFRegion getRegion() {
		return region;
	}

	/**
	 * Return CDL attribute vector.
	 */
	public Vector getCDLVector() {
		// Only modified parts are emitted, under derived keys. For the name "title", these are
		// "title", "titleBox" and "titleActiveLabel". A failure keeps the entries already added.
		Vector vector = new Vector();
		try {
			if (label != null && label.modified == true) {
				vector.addElement(new NFKeyValue(cdlParameterName,label.getCDL()));
			}
			if (region != null && region.modified == true) {
				vector.addElement(new NFKeyValue(cdlParameterName+"Box",region.getCDL()));
			}
			if (activeLabel != null && activeLabel.modified == true) {
				vector.addElement(new NFKeyValue(cdlParameterName+"ActiveLabel",activeLabel.getCDL()));
			}
		} catch (Exception e) {
			NFDebug.exception("getCDLVector failed:",e);
		}
		return vector;
	}	

	/**
	 * Parts whose key is absent keep their current value. Parts whose key is present are replaced
	 * by new objects parsed from the CDL.
	 */
	protected void initializeFromHashtable(Hashtable hashtable) {
		if (hashtable == null) {return;}
		String labelCDL = (String)hashtable.get(cdlParameterName);
		String regionCDL = (String)hashtable.get(cdlParameterName+"Box");
		String activeLabelCDL = (String)hashtable.get(cdlParameterName+"ActiveLabel");
		if (labelCDL != null) {
			label = new NFLabel();
			label.setCDL(labelCDL);
		}
		if (regionCDL != null) {
			region=new NFRegion();
			region.setCDL(regionCDL);
		}
		if (activeLabelCDL != null) {
			activeLabel=new NFActiveLabel();
			activeLabel.setCDL(activeLabelCDL);
		}

	}

	/**
	 * Set CDL parameter name.
	 */
	public void setCDLParameterName(String val) {
		// Changing the name affects only the keys used by later getCDLVector calls. Values already
		// read are not reloaded.
		cdlParameterName = val;
	}

}
