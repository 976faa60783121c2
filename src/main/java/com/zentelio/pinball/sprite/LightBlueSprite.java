/*
 * Blue light that blinks a set number of times, toggling after each gap of more than 120 ms while
 * total counts down from MAX (5 unless setTotal changes it); it marks itself dead when total
 * reaches 0.
 */
package com.zentelio.pinball.sprite;

import com.zentelio.pinball.Line;

public class LightBlueSprite extends UpdateSprite{
	
	public Line line;
	private int total = 0, visible = 0, MAX;
	public LightBlueSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		setAlpha(0.0f);
		MAX = 5;
	}
	
	public void setLine(float sx, float sy, float ex, float ey){
		line = new Line(sx,sy,ex,ey);
	}
	
	public void setTotal(int n){
		// Takes effect at the next start; n must be positive, because total reaches 0 only by
		// counting down.
		MAX = n;
	}
	
	@Override
	public void start(long time){
		startTime = time;
		dead = false;
		total = MAX;
		// Starting from hidden, an odd count such as 5 ends shown until reset hides it.
		setAlpha(visible);
	}
	@Override
	public void update(long time){	
		if(time - startTime > 120){
			visible = 1-visible;
			setAlpha(visible);
			startTime = time;
			total -- ;
			if(total==0) dead = true;	
		}				
	}
	
	public void reset(){
		visible = 0;
		setAlpha(0.0f);
		dead = true;
	}
}
