/*
 * NFNoteSeries is a vector of NFNoteSet elements that converts to and from CDL key-value pairs.
 * The Hashtable constructor reads the "NoteSets" tuples, then pairs the i-th tuple of "NoteAxis",
 * "NoteLabel", "NoteBox" and "NoteArrow" with the i-th set, and takes notes and active labels from
 * keys "NoteSet<n>" and "NoteActiveLabels<n>", numbered from 1. getCDLVector goes the other way:
 * refreshFlags first decides which shared lists are written, then each builder walks the sets in
 * order so positions line up with the parsing side.
 */
package branorel.pro.common;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

public class NFNoteSeries extends NFVector {
	/**
	 * The source key-value pairs, read only while the series is built from them.
	 */
	private transient Hashtable map = null;
	private boolean hasNoteSet = true;	// Assume always have NoteSet(s)
	/**
	 * These flags are recomputed by refreshFlags on every getCDLVector call and decide whether
	 * each shared list key is written at all.
	 */
	private boolean hasAxisMap = false;
	private boolean hasModalLabel = false;
	private boolean hasRegion = false;
	private boolean hasArrowLine = false;
	
	// Element classes passed to setCDL() when parsing notes and active labels
	static Class noteClass;
	/**
	 * Both class fields are filled lazily on first use in initializeFromHashtable and then reused
	 * by every later instance.
	 */
	static Class activeLabelClass;
	
	/** Default Constructor.
	 */
	public NFNoteSeries() {
	}
	
	/** Constructor initializing this series from CDL key-value pairs.
	 * @param map Hashtable   Key-Value pairs.
	 */
	public NFNoteSeries(Hashtable map) {
		this.map = map;
		initializeFromHashtable();
	}

	/**
	 * Duplicates are detected by reference, not equals. With an empty vector the set is added
	 * here, the loop then finds it at index 0 and returns, so it is never added twice.
	 */
	protected void addUniqueSet(NFNoteSet set) {
		if (this.size() < 1) {
			this.addElement(set);
		}
		for (int i = 0; i < this.size(); i++) {
			NFNoteSet tmp = (NFNoteSet)this.elementAt(i);
			if (tmp == set) {
				return;
			}
		}
		this.addElement(set);
	}
	
	/** Get all of the CDL Keys and their CDL Value Strings
	 * for this NFNoteSeries.
	 * @return Vector  Use the NFKeyValue class to extract keys and their values.
	 */
	public Vector getCDLVector() {
		Vector v = new Vector();
		// Must run before the flags below are read, or stale flags from an earlier call would
		// decide which keys are written.
		refreshFlags();

		// NoteSets is always written, as an empty string when the vector is empty.
		v.addElement(new NFKeyValue("NoteSets", buildNoteSetsCDL()));
		if (hasAxisMap) {
			v.addElement(new NFKeyValue("NoteAxis", buildAxisMapsCDL()));
		}
		if (hasModalLabel) {
			v.addElement(new NFKeyValue("NoteLabel", buildLabelsCDL()));
		}
		if (hasRegion) {
			v.addElement(new NFKeyValue("NoteBox", buildRegionsCDL()));
		}
		if (hasArrowLine) {
			v.addElement(new NFKeyValue("NoteArrow", buildLinesCDL()));
		}

		// Per-set keys use i+1 to match the numbering initializeFromHashtable reads. Only modified
		// sets and label vectors are written, and a failure on one set is logged without stopping
		// the others.
		for (int i = 0; i < this.size(); i++) {
			NFNoteSet noteSet = (NFNoteSet)this.elementAt(i);
			try {
				if (noteSet.getModified()) {
					v.addElement(new NFKeyValue("NoteSet"+(i+1), noteSet.getCDL()));
				}
				NFVector activeLabels = noteSet.getActiveLabels();
				if (activeLabels != null && activeLabels.getModified()) {
					v.addElement(new NFKeyValue("NoteActiveLabels"+(i+1), activeLabels.getCDL()));
				}
			} catch (Exception e) {
				NFDebug.exception("getCDLVector: ", e);
			}
		}
		return v;
	}
	
	protected void initializeFromHashtable() {
		// Without a map or a "NoteSets" key the current elements are kept, since the reset below
		// is never reached.
		if (map == null) return;

		String noteSetStr = (String)map.get("NoteSets");
		if (noteSetStr == null) return;
		String[] noteSetTuples = null;
		
		// Break apart each of the child CDL strings so that
		// Each can be used to create an NFNoteSet
		String noteAxis = (String)map.get("NoteAxis");
		String[] axisMapTuples = null;
		if (noteAxis != null) {
			axisMapTuples = NFProUtil.getTupleArray(noteAxis);
		}
		String noteLabel = (String)map.get("NoteLabel");
		String[] labelTuples = null;
		if (noteLabel != null) {
			labelTuples = NFProUtil.getTupleArray(noteLabel);
		}
		String noteBox = (String)map.get("NoteBox");
		String[] regionTuples = null;
		if (noteBox != null) {
			regionTuples = NFProUtil.getTupleArray(noteBox);
		}
		String noteArrow = (String)map.get("NoteArrow");
		String[] arrowLineTuples = null;
		if (noteArrow != null) {
			arrowLineTuples = NFProUtil.getTupleArray(noteArrow);
		}

		noteSetTuples = NFProUtil.getTupleArray(noteSetStr);
		// Existing elements are discarded only once note set tuples are known to exist.
		this.setSize(0);	// Reset the vector
		
		NFNoteSet noteSet = null;
		for (int i = 0; i < noteSetTuples.length; i++) {
			try {
				noteSet = new NFNoteSet();
				noteSet.setCDLAppearance(noteSetTuples[i]);
				
				// Pull out all Note CDL strings assigned to this NFNoteSet, then use to init
				Object val = map.get("NoteSet"+(i+1));
				if (val != null) {
					// The ternary both loads and caches the class, so Class.forName runs at most
					// once per field.
					noteSet.setCDL(val, (noteClass == null ? (noteClass = NFNoteSeries.loadClass("branorel.pro.common.NFNote")) : noteClass));
				}
				
				// Pull out all ActiveLabel CDL strings assigned to this NFNoteSet, then use to init
				val = map.get("NoteActiveLabels"+(i+1));
				if (val != null) {
					NFVector labels = new NFVector();
					labels.setCDL(val, (activeLabelClass == null ? (activeLabelClass = NFNoteSeries.loadClass("branorel.pro.common.NFActiveLabel")) : activeLabelClass));
					noteSet.setActiveLabels(labels);
				}
				
				// Set each of the basic attributes
				if (axisMapTuples != null && i < axisMapTuples.length) {
					NFAxisMap axisMap = new NFAxisMap();
					axisMap.setCDL(axisMapTuples[i]);
					noteSet.setAxisMap(axisMap);
				}

				if (labelTuples != null && i < labelTuples.length) {
					NFModalLabel label = new NFModalLabel();
					label.setCDL(labelTuples[i]);
					noteSet.setLabel(label);
				}
				
				if (regionTuples != null && i < regionTuples.length) {
					NFRegion region = new NFRegion();
					region.setCDL(regionTuples[i]);
					noteSet.setRegion(region);
				}
				
				if (arrowLineTuples != null && i < arrowLineTuples.length) {
					NFArrowLine line = new NFArrowLine();
					line.setCDL(arrowLineTuples[i]);
					noteSet.setLine(line);
				}
				
				// Adding comes last, so a set whose parsing throws is logged and left out of the
				// vector.
				this.addElement(noteSet);
			} catch (Exception e) {
				NFDebug.exception("initializeFromHashtable", e);
			}
		}

	}
	
	/**
	 * Appearance tuples are joined with commas, and null elements are skipped.
	 */
	private String buildNoteSetsCDL() {
		StringBuffer sb = new StringBuffer();
		NFNoteSet noteSet = null;
		for (int i = 0; i < this.size(); i++) {
			noteSet = (NFNoteSet)this.elementAt(i);
			if (noteSet != null) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(noteSet.getCDLAppearance());
			}
		}
		return sb.toString();
	}
	
	private String buildAxisMapsCDL() {
		NFVector v = new NFVector();
		// Null parts are still added so the i-th entry stays paired with the i-th set, and "()" is
		// set as the null string for those entries.
		v.setCDLNullString("()");
		NFNoteSet noteSet = null;
		for (int i = 0; i < this.size(); i++) {
			noteSet = (NFNoteSet)this.elementAt(i);
			if (noteSet != null) {
				v.addElement(noteSet.getAxisMap());
			}
		}
		return v.getCDL();
	}
	
	private String buildLabelsCDL() {
		NFVector v = new NFVector();
		v.setCDLNullString("()");
		NFNoteSet noteSet = null;
		for (int i = 0; i < this.size(); i++) {
			noteSet = (NFNoteSet)this.elementAt(i);
			if (noteSet != null) {
				v.addElement(noteSet.getLabel());
			}
		}
		return v.getCDL();
	}
	
	private String buildRegionsCDL() {
		NFVector v = new NFVector();
		v.setCDLNullString("()");
		NFNoteSet noteSet = null;
		for (int i = 0; i < this.size(); i++) {
			noteSet = (NFNoteSet)this.elementAt(i);
			if (noteSet != null) {
				v.addElement(noteSet.getRegion());
			}
		}
		return v.getCDL();
	}
	
	private String buildLinesCDL() {
		NFVector v = new NFVector();
		v.setCDLNullString("()");
		NFNoteSet noteSet = null;
		for (int i = 0; i < this.size(); i++) {
			noteSet = (NFNoteSet)this.elementAt(i);
			if (noteSet != null) {
				v.addElement(noteSet.getLine());
			}
		}
		return v.getCDL();
	}

	/**
	 * One modified part in any set is enough to set its flag, after which the whole list for all
	 * sets is written.
	 */
	private void refreshFlags() {
		this.hasNoteSet = true;
		this.hasModalLabel = false;
		this.hasRegion = false;
		this.hasArrowLine = false;
		this.hasAxisMap = false;
		for (int i = 0; i < this.size(); i++) {
			NFNoteSet noteSet = (NFNoteSet)this.elementAt(i);
			if (noteSet != null) {
				
				NFBaseClass axisMap = noteSet.getAxisMap();
				if (axisMap != null) {
					if (axisMap.getModified()) {
						this.hasAxisMap = true;
					}
				}

				NFBaseClass label = noteSet.getLabel();
				if (label != null) {
					if (label.getModified()) {
						this.hasModalLabel = true;
					}
				}

				NFBaseClass region = noteSet.getRegion();
				if (region != null) {
					if (region.getModified()) {
						this.hasRegion = true;
					}
				}

				NFBaseClass arrowLine = noteSet.getLine();
				if (arrowLine != null) {
					if (arrowLine.getModified()) {
						this.hasArrowLine = true;
					}
				}

			}
		}
	}
	
	/** Load a class by its fully qualified name.
	 * @param name String   The class name.
	 * @return Class
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// NoClassDefFoundError is an Error, so the catch of Exception in
			// initializeFromHashtable does not stop it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
