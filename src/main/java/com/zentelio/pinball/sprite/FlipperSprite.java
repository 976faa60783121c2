/*
 * Flipper sprite that keeps a collision Line running from its pivot along the blade. The line
 * rests 40 degrees off the x axis and turns with the sprite through 0 to 65 degrees, negative for
 * left flippers and positive for right ones. Each update also records angleV from the step it
 * took. setDirection must be called before setLineXY, which seats the whole line; the update
 * methods move only its end point.
 */
package com.zentelio.pinball.sprite;

import android.util.Log;

import com.zentelio.pinball.Line;
import com.stickycoding.rokon.Sprite;

public class FlipperSprite extends Sprite {

	// len is scaled only once
	private static boolean firstBlood = false;

	public static float len = 75.0f;
	public static final float SPEED = 0.1f;
	public static final float MAX_ANGLE = 65;
	/**
	 * Pi / 180.
	 */
	public static final float DEGREES_TO_RADIANS = 0.017453292f;

	public int direction;
	public float angleV;
	public Line line;
	
	public FlipperSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		line = new Line(0,0,2,2);	
	}

	/**
	 * The first call wins: len 75 with k 1.5 becomes 112.5 for every flipper, and later calls
	 * change nothing.
	 */
	public static void setLength(float k){
		if(!firstBlood){
			len *= k;
			firstBlood = true;
		}
	}
	
	public void setDirection(int d){
		direction = d;
	}

	public void setLineXY(float x1, float y1) {
		line.x1 = x1;
		line.y1 = y1;
		// A negative direction is a left flipper: with len 75 the end sits at pivot + (57.5,
		// 48.2); otherwise it sits at pivot + (-57.5, 48.2), because the cosine and sine of -40
		// degrees change only the sign of the y part.
		if (direction < 0) {
			line.x2 = x1 + len * (float) Math.cos(40 * DEGREES_TO_RADIANS);
			line.y2 = y1 + len * (float) Math.sin(40 * DEGREES_TO_RADIANS);
		} else {
			line.x2 = x1 - len * (float) Math.cos(-(40 * DEGREES_TO_RADIANS));
			line.y2 = y1 - len * (float) Math.sin(-(40 * DEGREES_TO_RADIANS));
		}
	}
	


	public void updateLeft(float interval, boolean isDown) {
		// Pressing turns the left flipper toward -65 and releasing turns it back to 0, by interval
		// * SPEED degrees; for example, interval 16 from 0 gives -1.6.
		float rot1 = rotation + ((isDown) ? -interval : interval) * SPEED;
		rot1 = Math.max(-MAX_ANGLE, Math.min(rot1, 0));
		// The step in radians times 1000; a step of -1.6 degrees gives about -27.9. At a stop the
		// step is zero, which skips the line update.
		angleV = (rot1 - rotation) * DEGREES_TO_RADIANS * 1000;	
		if(angleV!=0){
			rotation = rot1;
			line.x2 = line.x1 + len * (float) Math.cos((rotation+40) * DEGREES_TO_RADIANS);
			line.y2 = line.y1 + len * (float) Math.sin((rotation+40) * DEGREES_TO_RADIANS);
		}
	}

	public void updateRight(float interval, boolean isDown) {
		float rot = rotation + ((!isDown) ? -interval : interval) * SPEED;
		// Right flipper: pressing raises rotation toward 65, and releasing lowers it to 0.
		rot = Math.min(MAX_ANGLE, Math.max(rot, 0));
		angleV = (rot - rotation) * DEGREES_TO_RADIANS * 1000;
		if(angleV!=0){
			rotation = rot;
			// At 65 degrees the angle used is 25, putting the end near pivot - (68.0, 31.7) with
			// len 75.
			line.x2 = line.x1 - len * (float) Math.cos((rotation-40) * DEGREES_TO_RADIANS);
			line.y2 = line.y1 - len * (float) Math.sin((rotation-40) * DEGREES_TO_RADIANS);
		}
	}

	public void updateLeftTest(boolean isDown) {
		// Same as updateLeft with a fixed step of 6 * SPEED = 0.6 degrees; the new end is also
		// passed to line.setLineEnd.
		float rot1 = rotation + ((isDown) ? -6 : 6) * SPEED;
		rot1 = Math.max(-MAX_ANGLE, Math.min(rot1, 0));
		angleV = (rot1 - rotation) * DEGREES_TO_RADIANS * 1000;	
		if(angleV!=0){
			rotation = rot1;
			line.x2 = line.x1 + len * (float) Math.cos((rotation+40) * DEGREES_TO_RADIANS);
			line.y2 = line.y1 + len * (float) Math.sin((rotation+40) * DEGREES_TO_RADIANS);
			line.setLineEnd(line.x2, line.y2);
		}
	}
	
	public void updateRightTest(boolean isDown) {
		// Mirror of updateLeftTest for the right flipper, with the same 0.6 degree step.
		float rot = rotation + ((isDown) ? 6 : -6) * SPEED;
		rot = Math.min(MAX_ANGLE, Math.max(rot, 0));
		angleV = (rot - rotation) * DEGREES_TO_RADIANS * 1000;
		if(angleV!=0){
			rotation = rot;
			line.x2 = line.x1 - len * (float) Math.cos((rotation-40) * DEGREES_TO_RADIANS);
			line.y2 = line.y1 - len * (float) Math.sin((rotation-40) * DEGREES_TO_RADIANS);
			line.setLineEnd(line.x2, line.y2);
		}
	}
	
	public void showLine(){
		Log.w("tag", "-----rotation--- " + rotation + " " + line.x1 + " " + line.y1 + " " + line.x2 + " " + line.y2);
	}
   
	
}
