/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves. It shows a plain view that
 * takes the touches, runs one frame of the current scene every FRAME_MS on the main looper while
 * the activity is resumed, and hands touches and pause/resume to the scene. Nothing is rendered.
 */
package com.stickycoding.rokon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class RokonActivity extends Activity {
	public static final int FRAME_MS = 16;

	private final Handler frames = new Handler(Looper.getMainLooper());
	private Scene scene;
	private boolean resumed;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (scene != null) {
				scene.onGameLoop();
				scene.onPreDraw(null);
				scene.onPostDraw(null);
			}
			if (resumed) {
				frames.postDelayed(this, FRAME_MS);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Rokon.setActivity(this);
		View surface = new View(this);
		surface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (scene != null) {
					// A move reports every finger, the other actions only the acting one.
					boolean move = event.getActionMasked() == MotionEvent.ACTION_MOVE;
					int first = move ? 0 : event.getActionIndex();
					int last = move ? event.getPointerCount() - 1 : first;
					Window window = scene.window;
					for (int index = first; index <= last; index++) {
						float x = event.getX(index) + (window == null ? 0 : window.x);
						float y = event.getY(index) + (window == null ? 0 : window.y);
						scene.onTouch(x, y, event.getAction(), event.getPointerCount(),
								event.getPointerId(index));
					}
				}
				return true;
			}
		});
		setContentView(surface);
	}

	public void setScene(Scene scene) {
		this.scene = scene;
		scene.onSetScene();
	}

	public Scene getScene() {
		return scene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Rokon.setActivity(this);
		resumed = true;
		frames.removeCallbacks(frame);
		frames.postDelayed(frame, FRAME_MS);
		if (scene != null) {
			scene.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		frames.removeCallbacks(frame);
		if (scene != null) {
			scene.onPause();
		}
	}
}
