/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves: the part of the scene that
 * the screen shows, with (x, y) at the screen's top left.
 */
package com.stickycoding.rokon;

public class Window {
	public float x, y, width, height;

	public Window(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
