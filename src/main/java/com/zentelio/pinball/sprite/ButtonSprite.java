package com.zentelio.pinball.sprite;

import com.stickycoding.rokon.Sprite;

/**
 * Two-tile button. setFront shows tile 1 and makes getFront return false. setBack shows tile 0.
 */
public class ButtonSprite extends Sprite {
	
	/**
	 * true while tile 0 is shown, false while tile 1 is shown
	 */
	private boolean front = true;

	public ButtonSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	public void setFront(){
		setTextureTile(texture, 1);
		front = false;
	}
	
	public void setBack(){
		setTextureTile(texture, 0);
		front = true;
	}
	
	public boolean getFront(){
		return front;
	}

}
