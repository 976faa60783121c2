/*
 * Light that flips its resting state on each start: start toggles it at once, then MAX more
 * toggles follow (10 by default), each after more than 120 ms.
 */
package com.zentelio.pinball.sprite;

import com.zentelio.pinball.Line;

public class LightSprite extends UpdateSprite{
	
	public Line line;
	private int total = 0, visible = 0, MAX;
	public int t;
	public LightSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		setAlpha(0.0f);
		t = 0;
		MAX = 10;
	}
	
	public void setLine(float sx, float sy, float ex, float ey){
		line = new Line(sx,sy,ex,ey);
	}
	
	public void setTotal(int n){
		MAX = n;
	}
	
	@Override
	public void start(long time){
		startTime = time;
		dead = false;
		total = MAX;
		// t records whether the number of starts so far is odd (1) or even (0). With the default
		// count of 10, a run from hidden ends shown, and the next run ends hidden.
		t = 1-t;
		visible = 1-visible;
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
