/*
 * Draws an eight-digit score over a background sprite and counts it up one point per updateScore
 * call until it reaches the target set by setScore. initBackgroundSprite and setTexture must both
 * run before updateScore, which positions the sprites on each call and steps the shown value. The
 * group fades out once the value has rested on the target for more than 20000 time units, and it
 * comes back when counting resumes.
 */
package com.zentelio.group;

import com.zentelio.activity.MainActivity;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;

public class NumberGroup {
	private long startTime;
	private float padding;
	private boolean firstBlood;
	private int[] arr = new int[8];
	private float width;
	private float height;
	private Texture texture;
	
	public Sprite background;
	public Sprite[] spr = new Sprite[8];
	
	private int score = 0;
	private boolean dismiss = false;
	private int totalScore = 0;
	
	
	/**
	 * 初始化背景精灵，设置Padding
	 * @param texture
	 */
	public void initBackgroundSprite(Texture texture){
		background = new Sprite(286.0f * MainActivity.mScale, 0, texture.getWidth() * MainActivity.mScale, texture.getHeight() * MainActivity.mScale);
		background.setTexture(texture);
		// Offset that puts the background's right edge at the window's right edge when it is drawn
		// at x + padding - 26 * scale. The digits start 26 scaled units inside that edge.
		padding = MainActivity.mWindowWidth - background.getWidth() + 26.0f * MainActivity.mScale;
	}

	/**
	 * 初始化精灵
	 */
	public void setTexture(Texture texture) {
		
		this.texture = texture;
		
		// get 0-9's width
		width = (texture.getWidth() * MainActivity.mScale) / 10f;
		height = texture.getHeight() * MainActivity.mScale;

		// set default texture
		for (int i = 0; i < 8; i++) {
			spr[i] = new Sprite(0, 0, width, height);
			spr[i].setTextureTile(texture, 0);
			arr[i] = 0;
		}
		// Added after the sprites are sized, so each digit keeps its tile width but the digits are
		// spaced one unit further apart.
		width+=1;
	}
	
	public void setScore(int score){
		
		this.totalScore = score;
		// Starts the display 20 below the target, so updateScore counts up through the last 20
		// points; for example, a target of 5 starts the display at -15.
		this.score = score - 20;
	}
	
	
	/**
	 * set position of sprites then update score
	 * @param x
	 * @param y
	 */
	public void updateScore(float x, float y, long now){
		background.setXY(x + padding - 26.0f*MainActivity.mScale, y);
		
		int i=0;
		for (i = 0; i < 8; i++) {
			spr[i].setXY(padding + x + width * i, y+14.0f*MainActivity.mScale);
		}

		
		if (score == totalScore){
			if (!dismiss){
				if (!firstBlood){
					firstBlood = true;
					startTime = now;
				}
				
				if (now-startTime>20000){
					disappear();
				}
			}
			
			return;
		}

		score+=1;
		if (dismiss){
			show();
		}
		firstBlood = false;
		
		int temp = score;
		int z;
		
		for (i = 7; i >= 0; i--) {
			z = temp % 10;
			// Skips negative remainders, so while a low target is still being counted up from
			// below zero, those places keep their old tile. For example, -14 gives -4 and then -1,
			// and both are skipped.
			if (arr[i] != z && z >= 0) {
				spr[i].setTextureTile(texture, z);
				arr[i] = z;
			}
			temp /= 10;
		}
	}
	
	public void disappear(){
		if (!dismiss){
			dismiss = true;
			
			background.fade(0, 0);
			for (int i=0; i<8; i++){
				spr[i].fade(0,0);
			}
		}
		
	}

	public void show() {
		if (dismiss) {
			dismiss = false;
			
			background.fade(1f, 0);
			for (int i = 0; i < 8; i++) {
				spr[i].fade(1f, 0);
			}
		}
	}
}
