/*
 * Main menu scene with a title and four buttons, laid out in a 480 x 792 board column centred on
 * the screen. Touches are mapped to buttons through rectangles captured at construction. A tap
 * counts only when down and up land on the same button. While a pressable button is held it shows
 * its pressed tile, and on release the scene sends the matching activity message or flips the
 * music preference. Help and high score clear touchable, so input is ignored until setTouchable is
 * called. As in the loading scene, the first draw passes bind a fixed list of textures once.
 */
package com.zentelio.pinball.scene;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.AudioController;
import com.zentelio.pinball.GamePreference;
import com.zentelio.pinball.SoundsConstants;
import com.zentelio.pinball.sprite.ButtonSprite;
import com.zentelio.pinball.texture.Textures;
import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class MainScene extends Scene{
	private MainActivity mActivity;
	private ButtonSprite newGame;
	private ButtonSprite help;
	private ButtonSprite music;
	private ButtonSprite highScore;
	private Sprite gameName;
	
	/**
	 * Object under the finger at ACTION_DOWN, compared by identity at ACTION_UP.
	 */
	private DrawableObject downObject;
	
	/**
	 * Screen rectangle of each button, each Rect built once in addTouchRegion.
	 */
	private Map<Rect, DrawableObject> mTouchRegion = new HashMap<Rect, DrawableObject>();
	/**
	 * True while a pressable button showing its pressed tile is held, so ACTION_UP knows to put
	 * tile 0 back.
	 */
	private boolean isbutton = false;
	/**
	 * Cleared by help and high score; onTouch ignores all input until setTouchable sets it again.
	 */
	private boolean touchable = true;
	private boolean preLoaded = false;
	private boolean postLoaded =false;
	
	public MainScene(MainActivity activity) {
		super(10);
		mActivity = activity;
		
		// A column on the 480 x 792 board, centred on the screen.
		float scale = MainActivity.mScale;
		// Example: an 800 x 1200 window with scale 1.5 gives left (800 - 720) / 2 = 40 and top
		// (1200 - 1188) / 2 = 6.
		float left = (MainActivity.mWindowWidth - 480 * scale) / 2f;
		float top = (MainActivity.mWindowHeight - 792 * scale) / 2f;
		gameName = new Sprite(left + (480 - Textures.title.getWidth()) / 2f * scale, top + 80 * scale, Textures.title.getWidth() * scale, Textures.title.getHeight() * scale);
		gameName.setTexture(Textures.title);
		// Rows sit at 260, 350, 440 and 530 board units, 90 apart, each scaled and offset by top.
		newGame = createButton(Textures.newGame, left, top + 260 * scale);
		highScore = createButton(Textures.highScore, left, top + 350 * scale);
		help = createButton(Textures.help, left, top + 440 * scale);
		music = createButton(Textures.music, left, top + 530 * scale);
		// The music button starts on tile 1 when music is not muted, the same tile the toggle in
		// onTouch sets on unmute.
		if(!AudioController.isMuteMusic())
			music.setFront();
		
		add(gameName);	
		add(newGame);
		add(highScore);	
		add(help);
		add(music);
		
		// Regions copy the sprites' bounds as they are now, so they must be added after layout and
		// do not follow a button that moves later.
		mTouchRegion.clear();
		addTouchRegion(newGame);
		addTouchRegion(highScore);
		addTouchRegion(music);
		addTouchRegion(help);
		isbutton = false;
	}

	/**
	 * A button of two tiles, each half the texture's width, centred on the board.
	 */
	private ButtonSprite createButton(Texture texture, float left, float y){
		float scale = MainActivity.mScale;
		// Each texture holds two tiles side by side; for example, a 300 px texture gives a 150 px
		// tile at x = left + 165 * scale.
		float width = texture.getWidth() / 2f;
		ButtonSprite button = new ButtonSprite(left + (480 - width) / 2f * scale, y, width * scale, texture.getHeight() * scale);
		button.setTexture(texture);
		return button;
	}

	@Override
	public void onSetScene() {
		if(!GamePreference.isMuteMusic()){
			AudioController.muteMusic(false);
			AudioController.playMusic(null, true);
		}
	}
	
	public void setTouchable(){
		touchable = true;
	}
	
	@Override
	public void onTouch(float x, float y, int action, int pointerCount, int pointerId){
		if(touchable){
			// Null when the point lies in no region.
			DrawableObject object = getTouchObject((int)x, (int)y);
			if(action == MotionEvent.ACTION_DOWN){
				// Recorded even when null, so a release over a button after a press outside all
				// buttons does nothing.
				downObject = object;
				if(object != null){
					// Only new game, help and high score show a pressed tile; the music button's
					// tile changes only through the toggle on release.
					if(isButton(downObject)){
						isbutton = true;
						((ButtonSprite)object).setFront();
					}else isbutton = false;
				}
			}else if(action == MotionEvent.ACTION_UP){
				if(isbutton){
					((ButtonSprite)downObject).setBack();
					isbutton = false;
				}
				// A click fires only when the release lands on the object that was pressed;
				// sliding off cancels it.
				if(object != null && object == downObject){
					if(object == newGame){
						AudioController.playSound(SoundsConstants.BUTTON_CLICK, false);
						mActivity.sendMoveToGameSceneMessage();
					}else if(object == help){
						AudioController.playSound(SoundsConstants.BUTTON_CLICK, false);
						mActivity.sendHelpPageMessage();
						// Input stays off until setTouchable is called; new game leaves touchable
						// on.
						touchable = false;
					}
					else if(object == highScore){
						AudioController.playSound(SoundsConstants.BUTTON_CLICK, false);
						mActivity.sendScorePageMessage();
						touchable = false;
					}
					else if(object == music){
						AudioController.playSound(SoundsConstants.BUTTON_CLICK, false);
						// The tile and the stored preference follow the mute state read from
						// AudioController: if muted now, it shows tile 1 and calls setMute(false);
						// otherwise it shows tile 0 and calls setMute(true).
						if(AudioController.isMuteMusic()){
							music.setFront();
							GamePreference.setMute(false);
						}else {
							music.setBack();
							GamePreference.setMute(true);
						}
					}
				}
			}
		}
	}
	
	private boolean isButton(DrawableObject object){
		// Music is not in this set, so pressing it does not swap tiles.
		return object == newGame || object == help || object == highScore;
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
	
	public void addTouchRegion(DrawableObject sprite){
		// The Rect spans x to x + width and y to y + height, cast to int; for example, a sprite at
		// 40.7, 10.2 with size 100 x 50 gives 40, 10, 140, 60.
		Rect rtouch = new Rect((int)sprite.getX(), (int)sprite.getY(), (int)(sprite.getX()+sprite.getWidth()), (int)(sprite.getY()+sprite.getHeight()));
		mTouchRegion.put(rtouch, sprite);
	}
	
	public DrawableObject getTouchObject(int touchx, int touchy) {
		Set<Rect> sets = mTouchRegion.keySet();
		// Linear scan over the keys; Rect.contains excludes the right and bottom edges, and if
		// regions overlapped, the first match in HashMap order would win.
		for(Rect r:sets){
			if(r.contains(touchx, touchy))
				return mTouchRegion.get(r);
		}
		return null;
	}

	@Override
	public void onPreDraw(GL10 gl){
		super.onPreDraw(gl);
		// Binds four textures on the first frame only; preLoaded stops repeats on later frames.
		if(!preLoaded){
			GLHelper.bindTexture(Textures.pipe);
			GLHelper.bindTexture(Textures.left_upper);
			GLHelper.bindTexture(Textures.right_iron);
			GLHelper.bindTexture(Textures.dumper);		
	
			preLoaded = true;
		}
	}
	@Override
	public void onPostDraw(GL10 gl){
		// Binds the rest once, after the first frame has drawn.
		if(!postLoaded){
			GLHelper.bindTexture(Textures.circlea);
			GLHelper.bindTexture(Textures.life_background);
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
			
			GLHelper.bindTexture(Textures.gameBall);
			GLHelper.bindTexture(Textures.flipperL);
			GLHelper.bindTexture(Textures.flipperR);
			GLHelper.bindTexture(Textures.number);
			
			GLHelper.bindTexture(Textures.number_background);
			
			postLoaded = true;
		}
	}

}
