/*
 * A line segment whose cached length is recomputed whenever an end moves through setLine or
 * setLineEnd. Writing the public fields directly does not update length.
 */
package com.zentelio.pinball;

/**
 * A segment from (x1, y1) to (x2, y2). length follows the ends through setLine and setLineEnd.
 */
public class Line {
	public float x1, y1, x2, y2;
	public float length;

	public Line(float x1, float y1, float x2, float y2) {
		setLine(x1, y1, x2, y2);
	}

	public void setLine(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		setLineEnd(x2, y2);
	}

	public void setLineEnd(float x2, float y2) {
		this.x2 = x2;
		this.y2 = y2;
		// The Euclidean distance between the ends: (0, 0) to (3, 4) gives 5.
		length = (float) Math.hypot(x2 - x1, y2 - y1);
	}
}
