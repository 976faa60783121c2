/*
 * Drives MainActivity in tests the way the platform would. start builds the activity through the
 * launcher intent, and idle advances the main looper. down, up, move and tap build multi-touch
 * events from a shared map of the pointers that are down. Each touch call updates the map first
 * and then sends one event listing every pointer in it, so calls must follow a real finger's
 * order, with down before move or up.
 */
package com.zentelio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentelio.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

/**
 * The host's part in tests: MediaPlayer media info, the launcher intent, touches on the screen
 * and the passing of time on the main looper.
 */
public class App {
	public static ActivityController<MainActivity> controller;

	public static MainActivity start() {
		// Every media file reports a 1500 ms duration and prepares at once, so a sound played
		// without looping stops after 1500 ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(
				dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Clears pointers left down by a previous test, because the map is static.
		pointers.clear();
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		// Runs whatever setup posted to the main looper before the activity is returned.
		idle(0);
		return controller.get();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Puts pointer id down at screen (x, y), beside the pointers already down. */
	public static void down(MainActivity activity, int id, float x, float y) {
		pointers.put(id, new float[] { x, y });
		// The first pointer down sends ACTION_DOWN; each further one sends ACTION_POINTER_DOWN.
		send(activity, pointers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, id);
	}

	/** Moves pointer id to screen (x, y) and lifts it. */
	public static void up(MainActivity activity, int id, float x, float y) {
		pointers.put(id, new float[] { x, y });
		// The size is taken before removal, so lifting the last pointer sends ACTION_UP and
		// lifting one of several sends ACTION_POINTER_UP.
		send(activity, pointers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
		pointers.remove(id);
	}

	/** Moves pointer id to screen (x, y); the move reports every pointer that is down. */
	public static void move(MainActivity activity, int id, float x, float y) {
		pointers.put(id, new float[] { x, y });
		// id -1 matches no pointer, so index stays 0 and the move carries no pointer index.
		send(activity, MotionEvent.ACTION_MOVE, -1);
	}

	public static void tap(MainActivity activity, float x, float y) {
		down(activity, 0, x, y);
		up(activity, 0, x, y);
		idle(0);
	}

	/**
	 * Sorted by id, so pointer indices in an event follow ascending ids.
	 */
	private static final TreeMap<Integer, float[]> pointers = new TreeMap<Integer, float[]>();

	private static void send(MainActivity activity, int action, int id) {
		int n = pointers.size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		int index = 0, i = 0;
		for (Map.Entry<Integer, float[]> pointer : pointers.entrySet()) {
			if (pointer.getKey() == id)
				index = i;
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = pointer.getKey();
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointer.getValue()[0];
			coords[i].y = pointer.getValue()[1];
			i++;
		}
		if (n > 1)
			action |= index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
}
