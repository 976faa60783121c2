/*
 * Replays a script of touches, waits, and pause and resume steps against the running app. After
 * each step it prints a one-line summary: the scene's class and the visible text of any page over
 * it. For the table scene it also prints the score digits, the lives and the pause state, all read
 * from the sprites.
 */
package com.zentelio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.RokonActivity;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.sprite.LifeSprite;
import com.zentelio.pinball.texture.Textures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Starts the app and plays it, in real time, from the steps in the file named by -Dplay: tap X Y,
 * down X Y [id], up X Y [id], wait MS, pause, resume. The screen is 480 x 792 pixels. After each
 * step it prints what the screen shows. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h792dp")
public class Play {
	@Test
	public void play() throws Exception {
		MainActivity activity = App.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			String[] w = line.trim().split("\\s+");
			// The optional fourth word is the pointer id; without it pointer 0 is used.
			int id = w.length > 3 ? Integer.parseInt(w[3]) : 0;
			switch (w[0]) {
			case "tap":
				App.tap(activity, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "down":
				App.down(activity, id, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "up":
				App.up(activity, id, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "wait":
				// Time passes in frame-sized slices, each slept in real time and then run on the
				// looper. With a frame of F, wait 2.5F runs slices of F, F and 0.5F.
				for (long left = Long.parseLong(w[1]); left > 0; left -= RokonActivity.FRAME_MS) {
					Thread.sleep(Math.min(left, RokonActivity.FRAME_MS));
					App.idle(Math.min(left, RokonActivity.FRAME_MS));
				}
				break;
			case "pause":
				App.controller.pause();
				break;
			case "resume":
				App.controller.resume();
				break;
			default:
				// Unknown words, blank lines included, are skipped and print nothing.
				continue;
			}
			App.idle(0);
			System.out.println(line.trim() + " -> " + screen(activity));
		}
	}

	private static String screen(MainActivity activity) {
		Scene scene = activity.getScene();
		StringBuilder out = new StringBuilder(scene.getClass().getSimpleName());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first child of the content view is skipped, and the pages added by openPage follow
		// it.
		for (int i = 1; i < content.getChildCount(); i++) {
			out.append(" | page:");
			texts(content.getChildAt(i), out);
		}
		StringBuilder score = new StringBuilder();
		int lives = 0;
		boolean paused = false;
		for (List<DrawableObject> layer : scene.layers) {
			for (DrawableObject object : layer) {
				Sprite sprite = object instanceof Sprite ? (Sprite) object : null;
				// Sprites set to alpha 0 count as not shown.
				if (sprite == null || sprite.alpha == 0)
					continue;
				// Each number sprite adds its tile, which is the digit it shows, in layer order.
				if (sprite.texture == Textures.number)
					score.append(sprite.textureTile);
				else if (sprite instanceof LifeSprite)
					lives++;
				else if (sprite.texture == Textures.pause)
					paused = true;
			}
		}
		if (scene.getClass().getSimpleName().equals("TestScene"))
			out.append(" | score ").append(score.length() == 0 ? "hidden" : score)
					.append(" | lives ").append(lives).append(paused ? " | PAUSED" : "");
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		// An invisible view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}
}
