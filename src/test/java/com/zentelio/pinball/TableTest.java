/*
 * Plays the pinball table through MainActivity, using App to start the activity, send touches and
 * let looper time pass. The tests find the game's parts by reading the TestScene's layers: table
 * parts and lives on layer 0, the ball on layer 1, 3 or 5 by level, score digits on layer 4, and
 * the pause sprite on layer 6. Most tests launch the ball first. They then use put to place it
 * with a chosen velocity, run frames, and check position, velocity, layer, score or lives. Because
 * each frame takes 16 ms of idle time, the times asserted here are multiples of that step.
 */
package com.zentelio.pinball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.TextView;

import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.LineSprite;
import com.stickycoding.rokon.Point;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;
import com.zentelio.App;
import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.scene.TestScene;
import com.zentelio.pinball.sprite.ArrowSprite;
import com.zentelio.pinball.sprite.BallSprite;
import com.zentelio.pinball.sprite.FlipperSprite;
import com.zentelio.pinball.sprite.LifeSprite;
import com.zentelio.pinball.sprite.PolygonSprite;
import com.zentelio.pinball.texture.Textures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * The table on a 480 x 792 screen, so board and screen pixels are the same, with the app's clock
 * on the looper's, so that frames come exactly every 16 ms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h792dp", instrumentedPackages = { "com.zentelio", "com.stickycoding" })
public class TableTest {
	private MainActivity activity;
	private TestScene table;

	@Before
	public void newGame() {
		// The tap is scaled by MainActivity.mScale, so it hits the same board point at any screen
		// size. The scene that follows is cast to TestScene, so the test requires that the tap
		// opens the table.
		activity = App.start();
		App.tap(activity, 240 * MainActivity.mScale, 290 * MainActivity.mScale);
		table = (TestScene) activity.getScene();
	}

	private BallSprite ball() {
		// Returns the first object on layer 1, 3 or 5 and casts it. This assumes the ball is the
		// only object on those layers. It returns null only if all three layers are empty.
		for (int layer = 1; layer < 6; layer += 2)
			for (DrawableObject object : table.layers.get(layer))
				return (BallSprite) object;
		return null;
	}

	/** What the score display shows, or -1 while it is faded out. */
	private int shownScore() {
		// Digits are read in list order, most significant first: tiles 3 then 1 give 0*10+3 = 3,
		// then 3*10+1 = 31. Other textures on layer 4 are skipped. One digit at alpha 0 makes the
		// whole display read as -1.
		int score = 0;
		for (DrawableObject object : table.layers.get(4)) {
			Sprite sprite = (Sprite) object;
			if (sprite.texture == Textures.number) {
				if (sprite.alpha == 0)
					return -1;
				score = score * 10 + sprite.textureTile;
			}
		}
		return score;
	}

	/** Lets the ball land on the plunger and launches it at 1600 px/s. */
	private void launch() {
		// The 1000 ms idle lets the ball settle on the plunger. An 800 ms hold then gives 2 * 800
		// = 1600 px/s upward, the same rule the launch-speed test checks with 300 ms giving 600.
		App.idle(1000);
		App.down(activity, 0, 450, 700);
		App.idle(800);
		App.up(activity, 0, 450, 700);
	}

	private BallSprite put(float x, float y, float vx, float vy) {
		// The same ball object is returned, so lambdas in waitFor can keep watching it.
		BallSprite ball = ball();
		ball.setPosition(x, y);
		ball.velocity.set(vx, vy);
		return ball;
	}

	/** Plays frame by frame until the condition holds; returns the ms it took. */
	private int waitFor(BooleanSupplier condition, int limit) {
		// The condition is checked before each frame, so a condition that already holds returns 0.
		// With a limit of 500 it is checked at 0, 16, ..., 496, and the loop then fails with an
		// AssertionError.
		for (int ms = 0; ms <= limit; ms += 16) {
			if (condition.getAsBoolean())
				return ms;
			App.idle(16);
		}
		throw new AssertionError("not within " + limit + " ms");
	}

	/** The ball's draw layer: 1 on the base level, 3 on level one, 5 on level two. */
	private int ballLayer() {
		// Returns the first non-empty ball layer, or -1 when the ball is on none of them.
		for (int layer = 1; layer < 6; layer += 2)
			if (!table.layers.get(layer).isEmpty())
				return layer;
		return -1;
	}

	private Sprite sprite(int layer, Texture texture) {
		for (DrawableObject object : table.layers.get(layer))
			if (((Sprite) object).texture == texture)
				return (Sprite) object;
		return null;
	}

	// Only lives at alpha exactly 1 are counted, so a life at any other alpha counts as spent.
	private int litLives() {
		int lit = 0;
		for (DrawableObject object : table.layers.get(0))
			if (object instanceof LifeSprite && ((LifeSprite) object).alpha == 1)
				lit++;
		return lit;
	}

	// The loop lets the game run in 100 ms steps for up to 600000 ms, until the result view
	// appears. Each time the ball rests on the plunger it is launched again. The flippers are
	// never pressed, so every ball is eventually lost.
	@Test
	public void aGameFromLaunchToTheStoredScore() {
		assertEquals(3, litLives());
		int ms = 0;
		while (activity.findViewById(R.id.game_score) == null && ms < 600000) {
			App.idle(100);
			ms += 100;
			BallSprite ball = ball();
			// An exact float comparison works here because a ball at rest on the plunger sits at
			// exactly (450, 650), as the launch-speed test also asserts.
			if (ball.position.x == 450 && ball.position.y == 650) {
				App.down(activity, 0, 450, 700);
				App.idle(800);
				App.up(activity, 0, 450, 700);
			}
		}
		assertEquals(0, litLives());
		TextView score = activity.findViewById(R.id.game_score);
		Cursor cursor = activity.getContentResolver().query(PinballContentProvider.CONTENT_SCORERANK_URI,
				new String[] { "date", "score" }, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), cursor.getString(0));
		// The stored score comes back as text and must match the shown result character for
		// character. The next line checks it is above zero as a number.
		assertEquals(score.getText().toString(), cursor.getString(1));
		assertTrue(cursor.getInt(1) > 0);
		cursor.close();
	}

	@Test
	public void launchSpeedIsTwiceTheHoldCappedAtTwiceMaxSpeed() {
		App.idle(1000);
		BallSprite ball = ball();
		// After 1000 ms of idle the ball rests at y = 650 on the plunger.
		assertEquals(650, ball.position.y, 0);
		Sprite spring = sprite(0, Textures.spring);
		App.down(activity, 0, 450, 700);
		App.idle(300);
		// Holding the plunger shortens the spring below 120 and pulls the ball down past 660.
		assertTrue(spring.getHeight() < 120);
		assertTrue(ball.position.y > 660);
		App.up(activity, 0, 450, 700);
		// Velocity is read right after the release, with no idle between, so the release sets it
		// at once: 300 ms of hold gives -600, and the spring is back at 130.
		assertEquals(-600, ball.velocity.y, 0);
		assertEquals(130, spring.getHeight(), 0);

		put(450, 600, 0, 0); // back onto the plunger
		App.idle(1000);
		App.down(activity, 0, 450, 700);
		App.idle(1500);
		App.up(activity, 0, 450, 700);
		// A 1500 ms hold would give -3000 at twice the hold, but the launch is capped at -2000.
		assertEquals(-2000, ball.velocity.y, 0);
	}

	@Test
	public void eachHalfWorksItsFlipperAndAFlipperPushesTheBall() {
		launch();
		FlipperSprite left = (FlipperSprite) sprite(0, Textures.flipperL);
		FlipperSprite right = (FlipperSprite) sprite(0, Textures.flipperR);
		// A touch at x = 100 is on the left half and raises only the left flipper, to -65 degrees;
		// a touch at x = 400 raises the right one, to 65.
		App.down(activity, 0, 100, 600);
		App.idle(100);
		assertEquals(-65, left.rotation, 0);
		assertEquals(0, right.rotation, 0);
		App.down(activity, 1, 400, 600);
		App.idle(100);
		assertEquals(-65, left.rotation, 0);
		assertEquals(65, right.rotation, 0);
		App.move(activity, 1, 120, 600); // the second finger slides to the left half
		App.idle(100);
		// The right flipper drops as soon as its finger moves into the left half. The flipper
		// follows the half a finger is in now, not the half where the finger went down.
		assertEquals(0, right.rotation, 0);
		App.move(activity, 1, 400, 600);
		App.idle(100);
		// Moving finger 1 back at 263 raised the right flipper again. Lifting finger 0 now drops
		// only the left flipper.
		App.up(activity, 0, 100, 600);
		App.idle(100);
		assertEquals(0, left.rotation, 0);
		assertEquals(65, right.rotation, 0);
		App.up(activity, 1, 400, 600);
		App.idle(100);
		assertEquals(0, right.rotation, 0);

		BallSprite ball = put(196, 749, 0, 0); // resting on the left flipper
		App.down(activity, 0, 100, 600);
		App.idle(48);
		// 48 ms is three frames of the flipper swinging, which is enough to push the resting ball
		// upward faster than 500 px/s.
		assertTrue(ball.velocity.y < -500);
	}

	/** At scale 1.5, in a sandbox of its own, where the shared flipper length is first scaled. */
	@Test
	@Config(qualifiers = "w720dp-h1188dp", instrumentedPackages = { "com.zentelio", "com.stickycoding",
			"com.zentelio.pinball" })
	public void aBallDroppedOnARestingFlipperSlidesDownIt() {
		launch();
		BallSprite ball = put(294, 1117.5f, 0, 0); // above the middle of the left flipper
		App.idle(160);
		// At scale 1.5 the screen is 720 x 1188, which is 480 x 792 times 1.5. After 160 ms, ten
		// frames, the ball must have moved right along the flipper rather than stopping on it.
		assertTrue(ball.position.x > 294);
	}

	@Test
	public void aLineAndABumperBounceTheBallAndTheScoreCountsUpThenFades() {
		launch();
		BallSprite ball = put(207, 90, 0, -500); // up into the top wall
		waitFor(() -> ball.velocity.y > 0, 500);
		// The ball hits the wall at 500 px/s and comes back between 200 and 300, so the wall takes
		// away speed.
		assertTrue(ball.velocity.len() > 200 && ball.velocity.len() < 300);

		put(195, 180, 0, 300); // down onto the left bumper
		waitFor(() -> ball.velocity.y < 0, 500);
		table.pauseGame();
		// The ball came down at 300 and leaves the bumper faster than 500 upward, so the bumper
		// adds speed. pauseGame stops the ball, but the score display keeps running.
		assertTrue(ball.velocity.y < -500);
		App.idle(16);
		// Counting one point a frame, the display shows 31 after one frame and 35 after four more.
		// After 1000 ms more it has reached 50 and stops there.
		assertEquals(31, shownScore()); // from 20 under the score, one a frame
		App.idle(4 * 16);
		assertEquals(35, shownScore());
		App.idle(1000);
		assertEquals(50, shownScore());
		// At 19080 ms the display still shows 50. By 22080 ms it has faded out, so it fades
		// somewhere between those two times.
		App.idle(18000);
		assertEquals(50, shownScore());
		App.idle(3000);
		assertEquals(-1, shownScore());

		table.resumeGame();
		put(345, 296, -230, 190); // down the lane onto the right light
		waitFor(() -> ball.velocity.y < 0, 500);
		assertEquals(0, ball.velocity.x, 10); // off the light's own line, across the lane
	}

	@Test
	public void aStickHoldsTheBallThenShootsItUp() {
		launch();
		BallSprite ball = put(23, 700, 0, 300); // down the left outlane
		// The outlane stick catches the ball at exactly y = 734 and x = 23. It holds the ball
		// still for the next 2000 ms and adds 150 to the score.
		waitFor(() -> ball.position.y == 734, 500);
		assertEquals(23, ball.position.x, 0);
		App.idle(2000);
		assertEquals(734, ball.position.y, 0);
		assertEquals(150, shownScore());
		// held adds the 2000 ms already waited to the frames until the ball is shot straight up at
		// 1000. The shot must come between 2880 and 2950 ms after the catch was first seen.
		int held = 2000 + waitFor(() -> ball.velocity.y == -1000, 1500);
		assertTrue(held > 2880 && held < 2950);
		assertEquals(0, ball.velocity.x, 0);

		put(330, 112, -150, -170); // into the top stick, which shoots the ball right and down
		// The top stick must shoot the ball at vx = 1000 within 3500 ms. Then 200 ms later its
		// light at x = 292 is off.
		waitFor(() -> ball.velocity.x == 1000, 3500);
		App.idle(200);
		for (DrawableObject object : table.layers.get(0))
			if (object.getX() == 292) // the top stick's flashing light
				assertEquals(0, ((Sprite) object).alpha, 0);
	}

	@Test
	public void rampsLeadToLevelOneAndTwoAndBack() {
		launch();
		BallSprite ball = put(160, 430, -100, -200); // up the left ramp
		// Going up the left ramp moves the ball from layer 1 to layer 3.
		waitFor(() -> ballLayer() == 3, 500);
		put(56, 600, 0, 200); // out at the ramp's foot
		waitFor(() -> ballLayer() == 1, 500);
		float y = ball.position.y;
		// Leaving at the ramp's foot puts the ball back on layer 1 at y = 628. It is held there
		// for at least 300 ms and falls within 600 ms.
		assertEquals(628, y, 0);
		App.idle(300);
		assertEquals(y, ball.position.y, 0);
		App.idle(300);
		assertTrue(ball.position.y > y);

		put(240, 255, 0, 200); // down into the upper level
		// The upper level is layer 5. Leaving it lands the ball on level one, layer 3, at y = 444.
		waitFor(() -> ballLayer() == 5, 500);
		put(64, 425, 0, 200); // and out of it onto level one
		waitFor(() -> ballLayer() == 3, 500);
		assertEquals(444, ball.position.y, 0);
	}

	@Test
	public void aLostBallCostsALifeAndANewOneComesAfter2s() {
		launch();
		// Launching the first ball leaves two lives lit.
		assertEquals(2, litLives());
		BallSprite ball = put(240, 760, 0, 300); // between the flippers
		waitFor(() -> ball.alpha == 0, 500);
		// The lost ball stays hidden 1900 ms after it vanished and is back by 2100 ms, at x = 450
		// in the plunger lane. Within the next 1000 ms one more life goes out.
		App.idle(1900);
		assertEquals(0, ball.alpha, 0);
		App.idle(200);
		assertEquals(1, ball.alpha, 0);
		assertEquals(450, ball.position.x, 0);
		App.idle(1000);
		assertEquals(1, litLives());
	}

	@Test
	public void pauseStopsTheTableAndATouchOrACallResumesIt() {
		launch();
		BallSprite ball = put(300, 200, 0, 0);
		Sprite pause = sprite(6, Textures.pause);
		// controller.pause and resume drive the activity's lifecycle. After resume the pause
		// sprite stays lit and the ball stays still until the screen is touched.
		App.controller.pause();
		assertEquals(1, pause.alpha, 0);
		App.controller.resume();
		float y = ball.position.y;
		App.idle(500);
		assertEquals(y, ball.position.y, 0);
		App.tap(activity, 240, 100);
		assertEquals(0, pause.alpha, 0);
		App.idle(100);
		assertNotEquals(y, ball.position.y, 0);

		// pauseGame and resumeGame stop and restart the table directly, with no touch needed to
		// resume.
		table.pauseGame();
		y = ball.position.y;
		App.idle(500);
		assertEquals(y, ball.position.y, 0);
		table.resumeGame();
		App.idle(100);
		assertNotEquals(y, ball.position.y, 0);
	}

	@Test
	public void arrowSpriteStepsThroughItsPositions() {
		// The sequence is read as (x, y) pairs. At 1100, 100 ms after start, the arrow has not
		// moved yet. Steps at 1101, 1202 and 1303 give (5, 6), (7, 8), then (5, 6) again, so the
		// sequence wraps around.
		ArrowSprite arrow = new ArrowSprite(0, 0, 10, 10);
		arrow.setPositionSequence(new float[] { 5, 6, 7, 8 });
		arrow.start(1000);
		arrow.update(1100);
		assertEquals(0, arrow.getX(), 0);
		float[] steps = { 5, 7, 5 };
		for (int i = 0; i < 3; i++) {
			arrow.update(1101 + 101 * i);
			assertEquals(steps[i], arrow.getX(), 0);
			assertEquals(steps[i] + 1, arrow.getY(), 0);
		}
	}

	@Test
	public void polygonSpriteAddsOneLinePerEdge() {
		// Four corners give four edges on layer 6, including the closing edge from the last point
		// back to the first.
		int before = table.layers.get(6).size();
		PolygonSprite square = new PolygonSprite(new Point[] { new Point(0, 0), new Point(10, 0),
				new Point(10, 10), new Point(0, 10) }, table, 6);
		assertEquals(before + 4, table.layers.get(6).size());
		// Each line is stored with its smaller coordinates first. The edge from (10, 10) to (0,
		// 10) reads 0, 10, 10, 10, and the closing edge from (0, 10) to (0, 0) reads 0, 0, 0, 10.
		float[][] edges = { { 0, 0, 10, 0 }, { 10, 0, 10, 10 }, { 0, 10, 10, 10 }, { 0, 0, 0, 10 } };
		for (int i = 0; i < 4; i++) {
			LineSprite line = square.mLineSprite[i];
			assertArrayEquals(edges[i], new float[] { line.x1, line.y1, line.x2, line.y2 }, 0);
		}
	}
}
