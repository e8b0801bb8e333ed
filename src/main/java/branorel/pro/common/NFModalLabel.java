package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

/**
 * Text style with a leading ON/OFF switch. Its CDL form puts the state first and the inherited
 * text style fields after it.
 */
public class NFModalLabel extends NFTextStyle implements NFCDLGenerator {
	/**
	 * Null means the state was never set, and getState then reports ON.
	 */
	private Boolean state = null;

	/** Default Constructor.
	 */
	public NFModalLabel() {
	}
	
	/** Constructor setting the state of the label.
	 * @param state  Boolean:  Default ON (true).
	 */
	public NFModalLabel(boolean state) {
		setState(state);
	}
	
	/** Constructor setting the most common parameters.
	 * @param state      Boolean:  Default ON (true).
	 * @param color      Color of the text.
	 * @param font       Font of the text.
	 */
	public NFModalLabel(boolean state, Color color, Font font) {
		setState(state); setColor(color); setFont(font);
	}
	
	/** Get the state of the Modal Label.
	 * @return Boolean:    ON (true) or OFF (false).
	 */
	public boolean getState() {
		if (state == null) {
			return true;
		}
		return state.booleanValue();
	}
	
	/** Set the state of the Modal Label.
	 * @param state  Boolean:  ON (true) or OFF (false).
	 */
	public void setState(boolean state) {
		// Marks the label modified so owners such as NFNoteSeries include it when writing CDL.
		this.state = new Boolean(state);
		modified = true;
	}
	
	public void setCDL(String cdl) {
		if (cdl == null) {
			return;
		}
		String attribs[] = NFProUtil.getAttributeArray(cdl);
		setCDL(attribs, 0);
	}

	/**
	 * Reads the state from attribs[i] and hands the rest, from i+1 on, to the text style parser.
	 * Only an exact "OFF" after quote trimming turns the label off; any other non-null value turns
	 * it on.
	 */
	public void setCDL(String[] attribs, int i) {
		try {
			if (attribs.length > i && notANull(attribs[i])) {
				if (NFProUtil.trimQuotes(attribs[i]).equals("OFF")) {
					setState(false);
				}
				else {
					setState(true);
				}
			}
			// The state field always takes one slot, so the parent parser starts one slot later
			// even when the state was missing.
			i++;
			super.setCDL(attribs, i);
		} catch (Exception e) {
			NFDebug.exception("setCDL ", e);
		}
	}

	public String getCDL() {
		StringBuffer sb = new StringBuffer();
		getCDL(sb, true);
		return sb.toString();
	}

	/**
	 * Writes the state, then a comma, then the parent fields without their own parentheses, e.g.
	 * (ON,...) or (OFF,...).
	 */
	public void getCDL(StringBuffer sb, boolean addParens) {
		if (addParens) {
			sb.append("(");
		}
		
		if (getState()) {
			sb.append("ON");
		}
		else {
			sb.append("OFF");
		}
		sb.append(",");
		super.getCDL(sb, false);
		if (addParens) {
			sb.append(")");
		}
	}
	
}
