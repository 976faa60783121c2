/*
 * Bumper hit flash: start shows tile 1 and marks the sprite live, and the first update more than
 * 100 ms later shows tile 0 again and marks it dead.
 */
package com.zentelio.pinball.sprite;

public class BumperSprite extends UpdateSprite{ 
	private long startTime;
	public float radius;
	public float x1,y1;
	
	public BumperSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		// Default radius is a quarter of the width, for example 20 for width 80; setRadius
		// overrides it.
		radius = width/4;
	}
	
	public void setRadius(float length){
		radius = length;
	}
	
	public void setCenter(float x,float y){
		this.x1 = x;
		this.y1 = y;
	}
	
	@Override
	public void start(long time){
		setTextureTile(texture, 1);
		startTime = time;
		dead = false;
	}
	
	@Override
	public void update(long time){
		if(time - startTime > 100){
			dead = true;
			setTextureTile(texture, 0);
		}
	}
}
