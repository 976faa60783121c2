/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves.
 */
package com.stickycoding.rokon;

public class Point {
	private final float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
