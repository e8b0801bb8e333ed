/*
 * Keeps an ordered list of dials and converts it to and from keyed CDL strings. Going out,
 * getCDLVector first calls refreshModifiedFlags to scan every dial, hand and sector. For each
 * group with at least one change, a build method then joins the CDL of every element into one
 * string under a fixed key. Coming in, the Hashtable constructor runs initializeFromHashtable,
 * which creates the dials from the "Dials" key. It then joins each other key's rows to their dial,
 * hand or sector by name, so dials must be built before hands and sectors, and those before their
 * value rows.
 */
package branorel.pro.charts.dial;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
**
** This class corresponds to Dials of NFDialchart
**
**
**/
public class NFDialSeries extends NFVector {

	/**
	 * Key-to-CDL-string table given to the Hashtable constructor and read only while rebuilding
	 * from it; being transient, it is not written with the object's serialized state.
	 */
	private transient Hashtable sourceTable = null;

	/**
	 * These flags are recomputed by refreshModifiedFlags on every getCDLVector call, and each one
	 * decides whether its key is sent.
	 */
	private boolean dialsModified           = false;
	private boolean ticsModified            = false;
	private boolean fillsModified           = false;
	private boolean activeLabelsModified    = false;
	private boolean scaleModified           = false;
	private boolean bordersModified         = false;

	private boolean handsModified        = false;
	private boolean handDataModified     = false;
	private boolean handStylesModified   = false;
	private boolean handActiveLabelsModified = false;

	private boolean sectorsModified      = false;
	private boolean sectorLabelsModified = false;
	private boolean sectorDataModified   = false;
	private boolean sectorBordersModified = false;
    private boolean sectorActiveLabelsModified = false;


	/**
	 **
	 ** Creates a series.
	 ** To send this series to the applet use setDialSeries(series)
	 **
	 **/
	public NFDialSeries()
	{
		super();
	}

	/**
	 **
	 ** Internal use. Used by NFDialchart.
	 **
	 **/
	public NFDialSeries(Hashtable source)
	{
		super();
		sourceTable = source;
		initializeFromHashtable();
	}

	/**
	 * Each build method walks the series in order, skips null slots and joins one CDL piece per
	 * dial through NFVector.getCDL. Every element must be an NFDial or null, or the cast throws
	 * ClassCastException.
	 */
	private String buildDialsCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDial());
		}

		return aVector.getCDL();
	}

	private String buildDialTicsCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialTics());
		}

		return aVector.getCDL();
	}

	private String buildDialTicStylesCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialTicStyle());
		}

		return aVector.getCDL();
	}

	private String buildDialTicLabelsCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialTicLabels());
		}

		return aVector.getCDL();
	}

	private String buildDialScaleCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialScale());
		}

		return aVector.getCDL();
	}

	private String buildDialBordersCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialBorder());
		}

		return aVector.getCDL();
	}

	private String buildDialFillsCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialFill());
		}

		return aVector.getCDL();
	}

	private String buildDialActiveLabelsCDL()
	{
		NFVector aVector = new NFVector();

		for(int i=0;i<this.size();i++)
		{
			NFDial d = (NFDial)elementAt(i);
			if(d != null)
				aVector.addElement(d.getCDLDialActiveLabel());
		}

		return aVector.getCDL();
	}

	/**
	 * Flattens the hands of all dials, dial by dial and then hand by hand, into one CDL string.
	 * With two dials holding 2 and 1 hands, the result joins three pieces in that order.
	 */
	private String buildHandsCDL(String elementName)
	{
		NFVector aVector = new NFVector();

		NFDial d = null;
		NFDialHand hand = null;
		NFVector handsVector = null;

		for(int i=0;i<this.size();i++)
		{
			d = (NFDial)elementAt(i);
			if(d != null)
			{
				handsVector = d.getHands();
				if(handsVector != null)
				{
					for(int j=0;j<handsVector.size();j++)
					{
						hand = (NFDialHand)handsVector.elementAt(j);
						
						if(hand == null)
							continue;

						// The suffix of elementName picks the piece, so "HandStyles" matches
						// "Styles". A name with none of these four suffixes adds nothing and
						// yields the CDL of an empty vector.
						if(elementName.endsWith("Hands"))
							aVector.addElement(hand.getCDLHand(d.getDialName()));
						else if(elementName.endsWith("Data"))
							aVector.addElement(hand.getCDLHandData());
						else if(elementName.endsWith("Styles"))
							aVector.addElement(hand.getCDLHandStyle());
						else if(elementName.endsWith("ActiveLabels"))
							aVector.addElement(hand.getCDLHandActiveLabel());
					}
				}
			}
		}

		return aVector.getCDL();
	}

	/**
	 * Same walk as buildHandsCDL, but over sectors, and some kinds are matched by the full name
	 * rather than a suffix.
	 */
	private String buildSectorsCDL(String elementName)
	{
		NFVector aVector = new NFVector();

		NFDial d = null;
		NFDialSector sec = null;
		NFVector secVector = null;

		for(int i=0;i<this.size();i++)
		{
			d = (NFDial)elementAt(i);
			if(d != null)
			{
				secVector = d.getSectors();
				if(secVector != null)
				{
					for(int j=0;j<secVector.size();j++)
					{
						sec = (NFDialSector)secVector.elementAt(j);
						
						if(sec == null)
							continue;

						// "SectorLabels" is sent from the sector's tic style, the same part that
						// applySectorValues fills from that key.
						if(elementName.equals("Sectors"))
							aVector.addElement(sec.getCDLSector(d.getDialName()));
						else if(elementName.endsWith("Data"))
							aVector.addElement(sec.getCDLSectorData());
						else if(elementName.equals("SectorLabels"))
							aVector.addElement(sec.getCDLSectorTicStyle());
						else if(elementName.equals("SectorBorders"))
							aVector.addElement(sec.getCDLSectorBorder());
						else if(elementName.endsWith("ActiveLabels"))
							aVector.addElement(sec.getCDLSectorActiveLabel());
					}
				}
			}
		}

		return aVector.getCDL();
	}

	/**
	**
	** Get the data to be sent to the applet.
	**
	**/
	public Vector getCDLVector()
	{
		// The vector holds only keys whose group changed. An unchanged series gives an empty
		// vector, and senders then resend nothing for it.
		Vector v = new Vector();

		// Flags must be recomputed before any key is chosen. One changed element makes its whole
		// key rebuilt from every dial: for 3 dials where only dial 2 has modified tics, all three
		// tic keys are built from all 3 dials.
		refreshModifiedFlags();

		if(dialsModified)
			v.addElement(new NFKeyValue("Dials", buildDialsCDL()));

		// One tics flag covers three keys, so tics, tic label styles and tic labels always travel
		// together.
		if(ticsModified)
		{
			v.addElement(new NFKeyValue("DialTics", buildDialTicsCDL()));
			v.addElement(new NFKeyValue("DialTicLabelStyles", buildDialTicStylesCDL()));
			v.addElement(new NFKeyValue("DialTicLabels", buildDialTicLabelsCDL()));
		}

		if(scaleModified)
			v.addElement(new NFKeyValue("DialScale", buildDialScaleCDL()));
		if(bordersModified)
			v.addElement(new NFKeyValue("DialBorders", buildDialBordersCDL()));
		if(fillsModified)
			v.addElement(new NFKeyValue("DialFills", buildDialFillsCDL()));
		if(activeLabelsModified)
			v.addElement(new NFKeyValue("DialActiveLabels", buildDialActiveLabelsCDL()));

		// Hands and sectors each have their own flags. A hand data change sends "HandData" without
		// resending "Hands".
		if(handsModified)
			v.addElement(new NFKeyValue("Hands", buildHandsCDL("Hands")));
		if(handStylesModified)
			v.addElement(new NFKeyValue("HandStyles", buildHandsCDL("HandStyles")));
		if(handDataModified)
			v.addElement(new NFKeyValue("HandData", buildHandsCDL("HandData")));
		if(handActiveLabelsModified)
			v.addElement(new NFKeyValue("HandActiveLabels", buildHandsCDL("HandActiveLabels")));

		if(sectorsModified)
			v.addElement(new NFKeyValue("Sectors", buildSectorsCDL("Sectors")));
		if(sectorLabelsModified)
			v.addElement(new NFKeyValue("SectorLabels", buildSectorsCDL("SectorLabels")));
		if(sectorDataModified)
			v.addElement(new NFKeyValue("SectorData", buildSectorsCDL("SectorData")));
		if(sectorBordersModified)
			v.addElement(new NFKeyValue("SectorBorders", buildSectorsCDL("SectorBorders")));
		if(sectorActiveLabelsModified)
			v.addElement(new NFKeyValue("SectorActiveLabels", buildSectorsCDL("SectorActiveLabels")));

		return v;
	}

	/**
	 * Rebuilds the series from sourceTable. Any exception is logged and swallowed, so the series
	 * keeps whatever was built up to the failing step.
	 */
	protected void initializeFromHashtable()
	{
		if(sourceTable == null)
			return;

		try
		{
			Hashtable dialHashtable = new Hashtable();
			Hashtable handsHashtable = new Hashtable();
			Hashtable sectorsHashtable = new Hashtable();

			// With no "Dials" key, or no tuples in it, the method returns before clearing the
			// series, leaving existing elements in place.
			String dialStr = (String)sourceTable.get("Dials");
			if(dialStr == null)
				return;

			String[] dialArray = NFProUtil.getTupleArray(dialStr);
			if(dialArray == null || dialArray.length < 1)
			   return;

			// Existing elements are dropped only once at least one dial tuple is known to exist.
			this.setSize(0);

			NFDial myDial = null;
			for(int j=0;j<dialArray.length;j++)
			{
				myDial = new NFDial();
				myDial.setCDLDial(dialArray[j]);
				// Dials are indexed by name for the lookups below. Two dials with the same name
				// are both added to the series, but the later one replaces the first in the table,
				// so rows naming it reach only the later dial.
				dialHashtable.put(myDial.getDialName(), myDial);
				this.addElement(myDial);
			}

			// Each per-dial key below takes the dial name from attribute 0 of each row, with
			// quotes trimmed. Rows naming an unknown dial are ignored.
			String ticStr = (String)sourceTable.get("DialTics");
			String[] ticArray = null;
			if(ticStr != null)
			{
				ticArray = NFProUtil.getTupleArray(ticStr);
				for(int j=0;j<ticArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(ticArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialTics(ticArray[j]);
				}
			}

			String ticLabelStylesStr = (String)sourceTable.get("DialTicLabelStyles");
			String[] ticLabelStylesArray = null;
			if(ticLabelStylesStr != null)
			{
				ticLabelStylesArray = NFProUtil.getTupleArray(ticLabelStylesStr);
				for(int j=0;j<ticLabelStylesArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(ticLabelStylesArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialTicStyle(ticLabelStylesArray[j]);
				}
			}

			String ticLabelsStr = (String)sourceTable.get("DialTicLabels");
			String[] ticLabelsArray = null;
			if(ticLabelsStr != null)
			{
				ticLabelsArray = NFProUtil.getTupleArray(ticLabelsStr);
				for(int j=0;j<ticLabelsArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(ticLabelsArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialTicLabels(ticLabelsArray[j]);
				}
			}

			String scaleStr = (String)sourceTable.get("DialScale");
			String[] scaleArray = null;
			if(scaleStr != null)
			{
				scaleArray = NFProUtil.getTupleArray(scaleStr);
				for(int j=0;j<scaleArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(scaleArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialScale(scaleArray[j]);
				}
			}

			String borderStr = (String)sourceTable.get("DialBorders");
			String[] borderArray = null;
			if(borderStr != null)
			{
				borderArray = NFProUtil.getTupleArray(borderStr);
				for(int j=0;j<borderArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(borderArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialBorder(borderArray[j]);
				}
			}

			String fillsStr = (String)sourceTable.get("DialFills");
			String[] fillsArray = null;
			if(fillsStr != null)
			{
				fillsArray = NFProUtil.getTupleArray(fillsStr);
				for(int j=0;j<fillsArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(fillsArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialFill(fillsArray[j]);
				}
			}

			String activeLabelStr = (String)sourceTable.get("DialActiveLabels");
			String[] activeLabelArray = null;
			if(activeLabelStr != null)
			{
				activeLabelArray = NFProUtil.getTupleArray(activeLabelStr);
				for(int j=0;j<activeLabelArray.length;j++)
				{
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(activeLabelArray[j])[0]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
						myDial.setCDLDialActiveLabel(activeLabelArray[j]);
				}
			}

			String handsStr = (String)sourceTable.get("Hands");
			String[] handsArray = null;
			NFDialHand hand = null;
			if(handsStr != null)
			{
				handsArray = NFProUtil.getTupleArray(handsStr);
				for(int j=0;j<handsArray.length;j++)
				{
					// Hand rows carry their dial name in attribute 3, not 0, and a row whose dial
					// is unknown creates no hand.
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(handsArray[j])[3]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
					{
						hand = new NFDialHand();
						hand.setCDLHand(handsArray[j]);
						myDial.addHand(hand);
						// Hand names must be unique across all dials for the value keys below to
						// reach the right hand; a repeated name keeps only the last hand in this
						// table.
						handsHashtable.put(hand.getHandName(), hand);
					}
				}
			}

			// These calls need handsHashtable filled first, since value rows are matched only to
			// hands already created from "Hands".
			applyHandValues("HandStyles", handsHashtable);
			applyHandValues("HandData", handsHashtable);
			applyHandValues("HandActiveLabels", handsHashtable);

			String sectorsStr = (String)sourceTable.get("Sectors");
			String[] sectorsArray = null;
			NFDialSector sec = null;
			if(sectorsStr != null)
			{
				sectorsArray = NFProUtil.getTupleArray(sectorsStr);
				for(int j=0;j<sectorsArray.length;j++)
				{
					// Sector rows carry their dial name in attribute 2.
					String dn = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(sectorsArray[j])[2]);
					myDial = (NFDial)dialHashtable.get(dn);
					if(myDial != null)
					{
						sec = new NFDialSector();
						sec.setCDLSector(sectorsArray[j]);
						myDial.addSector(sec);
						sectorsHashtable.put(sec.getSectorName(), sec);
					}
				}
			}

			applySectorValues("SectorLabels", sectorsHashtable);
			applySectorValues("SectorData", sectorsHashtable);
			applySectorValues("SectorBorders", sectorsHashtable);
			applySectorValues("SectorActiveLabels", sectorsHashtable);

		}
		catch(Exception e)
		{
			// Logs the failure; the caller gets no exception and sees a partly filled series.
			NFDebug.exception("NFDialSeries.initializeFromHashtable() ", e);
		}

	}

	/**
	 * Applies one hand value key, matching each row's attribute 0 to a hand name. sourceTable must
	 * be non-null, which initializeFromHashtable has already checked.
	 */
	private void applyHandValues(String which, Hashtable handsHashtable)
	{
		String valueStr = (String)sourceTable.get(which);
		if(valueStr == null)
			return;

		String[] valueArray = NFProUtil.getTupleArray(valueStr);
		NFDialHand hand = null;

		for(int j=0;j<valueArray.length;j++)
		{
			// Attribute 0 here is the hand name, not a dial name, so dial-level matching does not
			// apply.
			String handName = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(valueArray[j])[0]);
			hand = (NFDialHand)handsHashtable.get(handName);
			if(hand != null)
			{
				// The suffix of the key picks the setter; a key matching none of the three is read
				// but changes nothing.
				if(which.endsWith("Data"))
					hand.setCDLHandData(valueArray[j]);
				else if(which.endsWith("Styles"))
					hand.setCDLHandStyle(valueArray[j]);
				else if(which.endsWith("ActiveLabels"))
					hand.setCDLHandActiveLabel(valueArray[j]);
			}
		}

	}

	/**
	 * Sector counterpart of applyHandValues, matching rows to sectors by the name in attribute 0.
	 */
	private void applySectorValues(String which, Hashtable sectorHashtable)
	{

		if(sourceTable == null)
			return;

		String valueStr = (String)sourceTable.get(which);
		if(valueStr == null)
			return;

		String[] valueArray = NFProUtil.getTupleArray(valueStr);
		NFDialSector sec = null;

		for(int j=0;j<valueArray.length;j++)
		{
			String sectorName = NFProUtil.trimQuotes(NFProUtil.getAttributeArray(valueArray[j])[0]);
			sec = (NFDialSector)sectorHashtable.get(sectorName);
			if(sec != null)
			{
				// "SectorLabels" is matched by full name and stored as the sector's tic style,
				// mirroring buildSectorsCDL.
				if(which.endsWith("Data"))
					sec.setCDLSectorData(valueArray[j]);
				else if(which.equals("SectorLabels"))
					sec.setCDLSectorTicStyle(valueArray[j]);
				else if(which.endsWith("Borders"))
					sec.setCDLSectorBorder(valueArray[j]);
				else if(which.endsWith("ActiveLabels"))
					sec.setCDLSectorActiveLabel(valueArray[j]);
			}
		}

	}

	// Resets all modified flags, then sets them again from the dials, hands and sectors.
	private void refreshModifiedFlags()
	{
		dialsModified = false;
		ticsModified = false;
		fillsModified = false;
		activeLabelsModified = false;
		scaleModified = false;
		bordersModified = false;

		handsModified = false;
		handDataModified = false;
		handStylesModified = false;
		handActiveLabelsModified = false;

		sectorsModified = false;
		sectorLabelsModified = false;
		sectorDataModified = false;
		sectorBordersModified = false;
		sectorActiveLabelsModified = false;

		NFDial d = null;
		NFDialHand hand = null;
		NFDialSector sec = null;
		NFVector handsVector = null;
		NFVector sectorsVector = null;

		// Only reads the elements' flags and never clears them on the dials, hands or sectors.
		// Until those elements reset their own flags, every getCDLVector call resends the same
		// keys.
		for(int i=0;i<this.size();i++)
		{
			d = (NFDial)elementAt(i);
			if(d == null)
				continue;

			// Each flag becomes true if any one element reports a change. Null dials, hands and
			// sectors are skipped and count as unchanged.
			if(d.getDialModified())
				dialsModified = true;
			if(d.getTicsModified())
				ticsModified = true;
			if(d.getFillModified())
				fillsModified = true;
			if(d.getActiveLabelModified())
				activeLabelsModified = true;
			if(d.getScaleModified())
				scaleModified = true;
			if(d.getBorderModified())
				bordersModified = true;

			handsVector = d.getHands();
			if(handsVector != null)
			{
				for(int j=0;j<handsVector.size();j++)
				{
					hand = (NFDialHand)handsVector.elementAt(j);
					if(hand == null)
						continue;
					if(hand.getHandModified())
						handsModified = true;
					if(hand.getDataModified())
						handDataModified = true;
					if(hand.getStyleModified())
						handStylesModified = true;
					if(hand.getActiveLabelModified())
						handActiveLabelsModified = true;
				}
			}

			sectorsVector = d.getSectors();
			if(sectorsVector != null)
			{
				for(int j=0;j<sectorsVector.size();j++)
				{
					sec = (NFDialSector)sectorsVector.elementAt(j);
					if(sec == null)
						continue;

					if(sec.getSectorModified())
						sectorsModified = true;
					if(sec.getDataModified())
						sectorDataModified = true;
					if(sec.getTicsModified())
						sectorLabelsModified = true;
					if(sec.getActiveLabelModified())
						sectorActiveLabelsModified = true;
					if(sec.getBorderModified())
						sectorBordersModified = true;
				}
			}
		}

	}

}
