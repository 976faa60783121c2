/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves. It keeps state and does not
 * render.
 */
package com.stickycoding.rokon;

public class DrawableObject {
	public float x, y, width, height;

	public DrawableObject(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
