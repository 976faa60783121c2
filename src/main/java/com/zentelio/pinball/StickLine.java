/*
 * Extends Line with a start timestamp and a position vector that starts at the origin; the
 * endpoints go straight to Line.
 */
package com.zentelio.pinball;

import com.badlogic.gdx.math.Vector2;

public class StickLine extends Line{
	
	public long startTime;
	
	public Vector2 position;
	
	public StickLine(float startX, float startY, float endX, float endY) {
		super(startX, startY, endX, endY);
		position = new Vector2(0.0f,0.0f);
	}

	public void setStartTime(long startTime){
		this.startTime = startTime;
	}
}
