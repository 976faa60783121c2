package com.zentelio.group;

import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.sprite.LightSprite;
import com.stickycoding.rokon.Texture;

/**
 * A row of lights, one per x,y pair in point, each with its own texture and path.
 */
public class LightGroup {

	/**
	 * container of lights
	 */
	public LightSprite[] light;
	/**
	 * count of lights
	 */
	public int lineCount;

	/**
	 * @param point
	 *            light position
	 * @param route
	 *            path of light
	 * @param lightTexture
	 *            light texture
	 */
	public LightGroup(float[] point, float[] route, Texture[] lightTexture) {
		// Rules: 2 values per light in point, 4 per light in route (x1,y1,x2,y2), and at least
		// lineCount textures. An odd point length drops the last value.
		lineCount = point.length >> 1;
		light = new LightSprite[lineCount];
		for (int i = 0; i < lineCount; i++) {
			light[i] = new LightSprite(point[i << 1] * MainActivity.mScale,
					point[(i << 1) + 1] * MainActivity.mScale,
					lightTexture[i].getWidth() * MainActivity.mScale,
					lightTexture[i].getHeight() * MainActivity.mScale);
			light[i].setTexture(lightTexture[i]);
			light[i].setLine(route[i << 2] * MainActivity.mScale,
					route[(i << 2) + 1] * MainActivity.mScale,
					route[(i << 2) + 2] * MainActivity.mScale,
					route[(i << 2) + 3] * MainActivity.mScale);
		}
	}

	/**
	 *start the light
	 * 
	 * @param time
	 */
	public void start(long time, int ii) {
		// Starts light ii. If every light's t has its low bit set, all lights are restarted
		// together; with no lights, bb stays 1 but nothing runs.
		light[ii].start(time);
		int bb = 1;
		for (int i = 0; i < lineCount; i++) {
			bb &= light[i].t;
		}
		if (bb == 1) {
			for (int i = 0; i < lineCount; i++) {
				light[i].start(time);
			}
		}
	}

	/**
	 * update for light
	 * 
	 * @param time
	 *            update time
	 */
	public void update(long time) {
		for (int i = 0; i < lineCount; i++) {
			if (!light[i].dead) {
				light[i].update(time);
			}
		}
	}
	
	/**
	 * reset for light
	 */
	public void reset(){
		for (int i = 0; i < lineCount; i++) {
			light[i].reset();
		}
	}

}
