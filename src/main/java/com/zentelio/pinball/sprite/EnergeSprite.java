/*
 * Energy flash: hidden until start, then fully shown until an update finds more than 200 ms gone,
 * which hides it and marks it dead.
 */
package com.zentelio.pinball.sprite;

import com.zentelio.pinball.Line;

public class EnergeSprite extends UpdateSprite{
	
	public Line line;
	
	public EnergeSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		setAlpha(0.0f);
	}
	
	public void setLine(float sx, float sy, float ex, float ey){
		// Each call replaces the line with a new one.
		line = new Line(sx,sy,ex,ey);
	}
	
	@Override
	public void start(long time){
		startTime = time;
		dead = false;
		setAlpha(1.0f);
	}
	@Override
	public void update(long time){		
		if(time - startTime > 200){
			dead = true;
			setAlpha(0.0f);
		}
	}
}
