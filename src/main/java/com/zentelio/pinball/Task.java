/*
 * Shows a blinking pair of arrow sprites that mark a randomly chosen target. The constructor takes
 * flat coordinate arrays with two points per target and one rotation per target, and starts
 * hidden. newTask picks a target, places and rotates both arrows, and records the time. update
 * then steps the arrows' alpha pattern once more than 100 has passed since the last step, until
 * setDead hides them.
 */
package com.zentelio.pinball;

import com.zentelio.activity.MainActivity;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;

import java.util.Random;

public class Task {
	
	public final static int LEFT_UPPER		= 0;
	public final static int LEFT_UPPER_ENERGE	= 1;
	public final static int LEFT_HOLE_LOWER = 2;
	public final static int LEFT_HOLE_UPPER = 3;
	public final static int LEFT_RUNNER     = 4;
	public final static int RIGHT_ENERGE_LOWER	= 5;
	public final static int RIGHT_ENERGE_UPPER	= 6;
	public final static int RIGHT_RUNNER	= 7;
	public final static int PIPE			= 8;
	public final static int RIGHT_ENERGE_DOWN	= 9;
	
	public Sprite arrow[] = new Sprite[2];
	
	public int taskType = 0;
	
	private Random mRandom;
	private boolean dead;
	
	private long startTime; 
	
	// Alpha pairs for the two arrows, one pair per blink step
	private int[] vis = new int[]{0,1,1,1,0,0};
	/**
	 * Current blink step, from 0 to 2; step i reads vis[2i] and vis[2i+1], giving alpha (0,1),
	 * then (1,1), then (0,0).
	 */
	private int index = 0;
	
	private float[] xx,yy;
	private float[] rotation;
	private int count;
	
	public Task(float[] xx,float[] yy,float[] rotation,Texture texture){
		this.xx =xx;
		this.yy =yy;
		this.rotation = rotation;
		// The target count comes from rotation, so xx and yy must each hold twice as many entries.
		count = rotation.length;
		mRandom = new Random();
		
		// Each arrow's size is the texture size times the global scale.
		arrow[0] = new Sprite(0,0,texture.getWidth()* MainActivity.mScale, texture.getHeight()* MainActivity.mScale);
		arrow[1] = new Sprite(0,0,texture.getWidth()* MainActivity.mScale, texture.getHeight()* MainActivity.mScale);
		arrow[0].setTexture(texture);
		arrow[1].setTexture(texture);
		
		setDead(true);
	}

	/**
	 * Places the arrows at explicit points without changing the dead flag or the start time.
	 */
	public void setTask(float[] x,float[] y,float rotation){
		arrow[0].setXY(x[0]* MainActivity.mScale, y[0]* MainActivity.mScale);
		arrow[1].setXY(x[1]* MainActivity.mScale, y[1]* MainActivity.mScale);
		arrow[0].setRotation(rotation);
		arrow[1].setRotation(rotation);
	}

	
	public void newTask(long time){
		
		// For example, taskType 3 puts the first arrow at xx[6],yy[6] and the second at
		// xx[7],yy[7].
		taskType = mRandom.nextInt(count);
		arrow[0].setXY(xx[(taskType<<1)]* MainActivity.mScale, yy[(taskType<<1)]* MainActivity.mScale);
		arrow[1].setXY(xx[(taskType<<1)+1]* MainActivity.mScale, yy[(taskType<<1)+1]* MainActivity.mScale);
		
		arrow[0].setRotation(rotation[taskType]);
		arrow[1].setRotation(rotation[taskType]);
		
		startTime = time;
		
		dead = false;
	}

	
	/**
	 * Both arrows are hidden whatever the flag value, so setDead(false) also leaves them invisible
	 * until the next blink step.
	 */
	public void setDead(boolean dead){
		this.dead =dead;
		arrow[0].setAlpha(0.0f);
		arrow[1].setAlpha(0.0f);
	}
	
	
	public void update(long time){
		if(dead){
		}else{
			// newTask does not reset index, so a new target's blinking resumes at the previous
			// step.
			if(time - startTime>100){
					arrow[0].setAlpha(vis[(index<<1)]);
					arrow[1].setAlpha(vis[(index<<1)+1]);
					index ++;
					if(index>=3)
						index = 0;
					startTime= time;
				}
		}
	}
}
