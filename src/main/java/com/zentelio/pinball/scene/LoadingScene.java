/*
 * Loading scene that makes sure the shared textures are loaded and binds them while it is on
 * screen. The constructor runs Textures.load when needed and adds one transparent sprite.
 * onSetScene asks the activity for the main page, and both onSetScene and onResume restart looping
 * music unless the stored preference is muted. The first pre-draw pass and the first post-draw
 * pass each bind a fixed list of textures once.
 */
package com.zentelio.pinball.scene;

import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.AudioController;
import com.zentelio.pinball.GamePreference;
import com.zentelio.pinball.texture.Textures;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class LoadingScene extends Scene {
	private MainActivity mActivity ;
	private Sprite temp;
	/**
	 * Set after the first onPreDraw binds its textures, so later frames skip that list.
	 */
	private boolean preLoaded = false;
	/**
	 * Set after the first onPostDraw binds its textures, so later frames skip that list.
	 */
	private boolean postLoaded =false;
	public LoadingScene(MainActivity activity) {
		super(1);
		mActivity = activity;
		// A null pipe is taken to mean Textures.load has not run yet; the placeholder below reads
		// pipe's size, so pipe must be loaded by then.
		if(Textures.pipe == null)
			Textures.load();
		// invisible placeholder sprite sized after the pipe texture
		temp = new Sprite(0, 0, Textures.pipe.getWidth(), Textures.pipe.getHeight());
		add(temp);
		// Alpha 0 keeps the placeholder from showing while it stays in the scene.
		temp.setAlpha(0.0f);
	}

	@Override
	public void onSetScene() {
		// Music is restarted only when the stored preference is not muted; playMusic gets null and
		// true, the same as in onResume.
		mActivity.sendMainPageMessage();
		if(!GamePreference.isMuteMusic()){
			AudioController.muteMusic(false);
			AudioController.playMusic(null, true);
		}
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		if(!GamePreference.isMuteMusic()){
			AudioController.muteMusic(false);
			AudioController.playMusic(null, true);
		}
	}

	@Override
	public void onGameLoop() {
		
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onKeyDown(int keycode) {
		
	}

	@Override
	public void onKeyUp(int keycode) {
		
	}
	
	@Override
	public void onPreDraw(GL10 gl){
		super.onPreDraw(gl);
		// Runs only on the first frame; after that, onPreDraw does nothing beyond super.onPreDraw.
		if(!preLoaded){
			GLHelper.bindTexture(Textures.pipe);
			GLHelper.bindTexture(Textures.left_upper);
			GLHelper.bindTexture(Textures.right_iron);
			GLHelper.bindTexture(Textures.dumper);		
			GLHelper.bindTexture(Textures.pause);
			preLoaded = true;
		}
	}
	
	@Override
	public void onPostDraw(GL10 gl){
		// Binds the remaining textures once, after the first frame has drawn; array-backed
		// textures are bound one index at a time, 0 to 2.
		if(!postLoaded){
			GLHelper.bindTexture(Textures.circlea);
			GLHelper.bindTexture(Textures.circleb);
			GLHelper.bindTexture(Textures.spring);
			GLHelper.bindTexture(Textures.bumper);
			GLHelper.bindTexture(Textures.bumper_b);
			GLHelper.bindTexture(Textures.arrow);
			GLHelper.bindTexture(Textures.light_red);
			GLHelper.bindTexture(Textures.light_red2);
			GLHelper.bindTexture(Textures.light_red_extra);
			GLHelper.bindTexture(Textures.light_right[0]);
			GLHelper.bindTexture(Textures.light_right[1]);
			GLHelper.bindTexture(Textures.light_right[2]);		
			GLHelper.bindTexture(Textures.traingle);		
			GLHelper.bindTexture(Textures.fugai);
			GLHelper.bindTexture(Textures.fire);
			GLHelper.bindTexture(Textures.fire_background);
			GLHelper.bindTexture(Textures.lighting_left);
			GLHelper.bindTexture(Textures.lighting_right);
			GLHelper.bindTexture(Textures.energe_line[0]);
			GLHelper.bindTexture(Textures.energe_line[1]);
			GLHelper.bindTexture(Textures.energe_line[2]);		
			GLHelper.bindTexture(Textures.background);
			GLHelper.bindTexture(Textures.life_background);
			GLHelper.bindTexture(Textures.gameBall);
						
			GLHelper.bindTexture(Textures.flipperL);
			GLHelper.bindTexture(Textures.flipperR);
			GLHelper.bindTexture(Textures.number);
			GLHelper.bindTexture(Textures.number_background);
			postLoaded = true;
		}
	}

}
