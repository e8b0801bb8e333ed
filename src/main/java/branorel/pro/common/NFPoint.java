package branorel.pro.common;

import java.awt.Point;

/** A local replacement for Java's awt.Point that provides
 * for the storage of double values.
 */
public class NFPoint {
	/** The x coordinate of this point.
	 */
	public double x = 0;
	/** The y coordinate of this point.
	 */
	public double y = 0;
	
	/** Empty constructor.
	 */
	public NFPoint() {}
	
	/** Clones the passed in NFPoint's X and Y.
	 * @param pt NFPoint     The NFPoint to clone.
	 */
	public NFPoint(NFPoint pt) {
		// The argument must be non-null. Both coordinates are copied, so later changes to pt do
		// not affect this point.
		this.x = pt.x;
		this.y = pt.y;
	}
	
	/** Set this NFPoint's location with double values.
	 * @param x double   The x coordinate.
	 * @param y double   The y coordinate.
	 */
	public NFPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	/** Set this NFPoint's location using a Java Point.
	 * @param pt Point
	 */
	public NFPoint(Point pt) {
		// The awt Point's int coordinates are widened to double.
		this.x = pt.x;
		this.y = pt.y;
	}
	
	/** Set this NFPoint's location with int values.
	 * Values are widened to doubles.
	 * @param x int   The x coordinate.
	 * @param y int   The y coordinate.
	 */
	public NFPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
