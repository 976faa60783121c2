/*
 * Arrow that cycles through a list of positions, moving to the next x,y pair each time more than
 * 100 ms have passed and wrapping back to the first pair.
 */
package com.zentelio.pinball.sprite;

import com.stickycoding.rokon.Sprite;

public class ArrowSprite extends Sprite{

	private int index = 0;
	private long startTime;
	private float[] position;
	public ArrowSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	public void setPositionSequence(float temp[]){
		this.position = temp;
	}
	
	public void start(long time){
		startTime = time;
		index = 0;
	}
	
	public void update(long time){
		if(time - startTime > 100){
			// Pairs are packed as x0,y0,x1,y1,...; with six floats, index runs 0,1,2,0, so
			// setPositionSequence must be called before update.
			setXY(position[index<<1], position[(index<<1)+1]);
			index++;
			if(index == position.length>>1){
				index = 0;
			}
			startTime = time;
		}		
	}
}
