/*
 * Base for timed effect sprites: dead starts true, start and update do nothing here, and
 * subclasses use startTime for their timers.
 */
package com.zentelio.pinball.sprite;

import com.stickycoding.rokon.Sprite;

public class UpdateSprite extends Sprite {
	public boolean dead = true;
	protected long startTime;
	public UpdateSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	public void start(long time){

	}
	public void update(long time) {
	}
}
