/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves: a line kept as its bounding
 * box from (x1, y1) to (x2, y2).
 */
package com.stickycoding.rokon;

public class LineSprite extends DrawableObject {
	public final float x1, y1, x2, y2;

	public LineSprite(float x1, float y1, float x2, float y2) {
		super(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
