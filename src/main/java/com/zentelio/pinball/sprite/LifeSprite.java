/*
 * Life indicator blink: start runs five hide/show toggles, one each time more than 180 ms pass,
 * then the sprite marks itself dead.
 */
package com.zentelio.pinball.sprite;

public class LifeSprite extends UpdateSprite{

	private int total = 0, visible = 1, MAX;
	public LifeSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		setAlpha(1.0f);
		MAX = 5;
	}
	
	@Override
	public void start(long time){
		startTime = time;
		dead = false;
		total = MAX;
		// The phase carries over between runs: starting from shown, five toggles end hidden, so
		// reset is needed to start shown again.
		setAlpha(visible);
	}
	@Override
	public void update(long time){	
		if(time - startTime > 180){
			visible = 1-visible;
			setAlpha(visible);
			startTime = time;
			total -- ;
			if(total==0) dead = true;	
		}				
	}
	
	public void reset(){
		visible = 1;
		setAlpha(1.0f);
		dead = true;
	}
}
