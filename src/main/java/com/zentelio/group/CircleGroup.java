package com.zentelio.group;

import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.sprite.LightBlueSprite;
import com.stickycoding.rokon.Texture;

/**
 * Eight lights spaced evenly around a circle, alternating between two textures.
 */
public class CircleGroup {

	/**
	 * container of lights
	 */
	public LightBlueSprite[] light;

	/**
	 * @param point
	 *            light position
	 * @param route
	 *            path of light
	 * @param lightTexture1
	 *            light texture for even
	 * @param lightTexture2
	 *            light texture for odd
	 */
	public CircleGroup(float[] point, float[] route, Texture lightTexture1,Texture lightTexture2) {
		light = new LightBlueSprite[8];
		
		for (int i = 0; i < 8; i++) {
			// point holds x,y pairs: light i sits at point[2i], point[2i+1], so point needs 16
			// values. Every light is sized from lightTexture1.
			light[i] = new LightBlueSprite(point[i << 1] * MainActivity.mScale,
					point[(i << 1) + 1] * MainActivity.mScale,
					lightTexture1.getWidth() * MainActivity.mScale,
					lightTexture1.getHeight() * MainActivity.mScale);
			
			if (i%2 == 0) {
				light[i].setTexture(lightTexture1);
			}else {
				light[i].setTexture(lightTexture2);
			}
			
			// Route segments overlap: light i uses route[2i..2i+3], so light 7 reads route[14..17]
			// and route needs at least 18 values.
			light[i].setLine(route[i << 1] * MainActivity.mScale,
					route[(i << 1) + 1] * MainActivity.mScale,
					route[(i << 1) + 2] * MainActivity.mScale,
					route[(i << 1) + 3] * MainActivity.mScale);
			
			light[i].setTotal(4);
			// 45 degree steps: 8 × 45 = 360, a full turn.
			light[i].rotate(45 * i);
		}
	}

	/**
	 *start the light
	 * 
	 * @param time
	 */
	public void start(long time, int ii) {
		// Starts every second light: ii=0 starts 0,2,4,6 and ii=1 starts 1,3,5,7. Any ii gives
		// indices kept in 0..7 by the modulo.
		for (int i = 0; i < 4; i++) {
			int index = (i*2+ii)%8;
			
			light[index].reset();
			light[index].start(time);
		}
	}

	/**
	 * update for light
	 * 
	 * @param time
	 *            update time
	 */
	public void update(long time) {
		for (int i = 0; i < 8; i++) {
			if (!light[i].dead) {
				light[i].update(time);
			}
		}
	}
	
	/**
	 * reset for light
	 */
	public void reset(){
		for (int i = 0; i < 8; i++) {
			light[i].reset();
		}
	}

}
