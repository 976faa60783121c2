/*
 * Blinking sprite that toggles between hidden and shown every 80+ ms and never marks itself dead;
 * setDead hides it and resets the blink phase.
 */
package com.zentelio.pinball.sprite;

public class FlashSprite extends UpdateSprite{

	private int visible = 0;
	public FlashSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		setAlpha(0.0f);
		
		
	}
	@Override
	public void start(long time){
		startTime = time;
		dead = false;
		// Starts from the current phase, which is hidden after construction or setDead, so it
		// first appears one interval later.
		setAlpha(visible);
	}
	@Override
	public void update(long time){
		if(time - startTime > 80){
			visible = 1-visible;
			setAlpha(visible);
			startTime = time;
		}		
	}
	public void setDead(){
		visible = 0;
		setAlpha(0.0f);
	}
}
