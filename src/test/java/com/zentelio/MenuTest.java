/*
 * Taps the menu's buttons on a screen the size of the board and checks where each one leads. New
 * Game goes to the table scene, and Help and High Score open pages that cover the menu until
 * closed. Music is a toggle that is kept across restarts. Page and scene changes are posted, so
 * App.idle must run before a check; App.tap already does this.
 */
package com.zentelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.audio.RokonMusic;
import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.AudioController;
import com.zentelio.pinball.GamePreference;
import com.zentelio.pinball.PinballContentProvider;
import com.zentelio.pinball.R;
import com.zentelio.pinball.scene.MainScene;
import com.zentelio.pinball.scene.TestScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu on a 480 x 792 screen: the board's scale is 1, and the buttons are 200 x 60 with
 * their centres at x 240 and y 290 (New Game), 380 (High Score), 470 (Help) and 560 (Music).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h792dp")
public class MenuTest {
	/**
	 * With 60-pixel buttons, New Game spans y 260 to 320 and High Score spans 350 to 410, which
	 * leaves a gap at 330.
	 */
	private static final int X = 240, NEW_GAME = 290, HIGH_SCORE = 380, HELP = 470, MUSIC = 560;
	private MainActivity activity;

	@Before
	public void start() {
		activity = App.start();
	}

	/**
	 * The help layout is found by its root id and the score page by its list, so null means no
	 * page is on screen.
	 */
	private View page() {
		return activity.findViewById(R.id.help_score_page) != null ? activity.findViewById(R.id.help_score_page)
				: activity.findViewById(R.id.score_list);
	}

	/**
	 * Menu sprites sit in layer 0, where index 1 is New Game and index 4 is Music, as the tile
	 * checks below use them.
	 */
	private Sprite button(int index) {
		return (Sprite) activity.getScene().layers.get(0).get(index);
	}

	@Test
	public void newGameReachesTheTable() {
		App.tap(activity, X, NEW_GAME);
		assertTrue(activity.getScene() instanceof TestScene);
	}

	@Test
	public void helpShowsItsTextAndClosingItWakesTheMenu() {
		App.tap(activity, X, HELP);
		TextView text = activity.findViewById(R.id.help_context);
		assertEquals(activity.getString(R.string.help_page), text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.game_over).getVisibility());
		App.tap(activity, X, NEW_GAME); // the page covers the menu
		assertTrue(activity.getScene() instanceof MainScene);
		// Closing the help page must make the menu take taps again, and the second Help tap checks
		// this.
		activity.findViewById(R.id.help_back).performClick();
		assertNull(page());
		App.tap(activity, X, HELP);
		assertTrue(activity.findViewById(R.id.help_context).isShown());
	}

	@Test
	public void highScoresAreListedHighestFirstOrEmpty() {
		App.tap(activity, X, HIGH_SCORE);
		ListView list = activity.findViewById(R.id.score_list);
		// An empty score table gives an empty list.
		assertEquals(0, list.getAdapter().getCount());
		activity.findViewById(R.id.score_back).performClick();
		assertNull(page());

		int[] scores = { 500, 9000, 120 };
		for (int score : scores) {
			ContentValues values = new ContentValues();
			// The date text ends in score % 7, so 9000, 500 and 120 end in 5, 3 and 1, and each
			// row's date shows it stayed with its score.
			values.put("date", "2026-12-1" + score % 7);
			values.put("score", score);
			activity.getContentResolver().insert(PinballContentProvider.CONTENT_SCORERANK_URI, values);
		}
		App.tap(activity, X, HIGH_SCORE);
		list = activity.findViewById(R.id.score_list);
		// Lays the list out at a fixed size before its rows are built from the adapter.
		list.layout(0, 0, 480, 700);
		assertEquals(3, list.getAdapter().getCount());
		// Scores come sorted highest first and are ranked 1 to 3 in that order, whatever order
		// they were inserted in.
		String[] expected = { "1 2026-12-15 9000", "2 2026-12-13 500", "3 2026-12-11 120" };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected[i], ((TextView) row.findViewById(R.id.score_id)).getText() + " "
					+ ((TextView) row.findViewById(R.id.score_date)).getText() + " "
					+ ((TextView) row.findViewById(R.id.score_score)).getText());
		}
		activity.findViewById(R.id.score_back).performClick();
		App.tap(activity, X, NEW_GAME);
		assertTrue(activity.getScene() instanceof TestScene);
	}

	@Test
	public void gameOverShowsTheScoreAndItsButtonsLeadOn() {
		App.tap(activity, X, NEW_GAME);
		Scene game = activity.getScene();
		activity.sendGameOverMessage(4321);
		// The game-over message is posted, so the looper must run before the page exists.
		App.idle(0);
		assertEquals("4321", ((TextView) activity.findViewById(R.id.game_score)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.help_page).getVisibility());
		activity.findViewById(R.id.replay).performClick();
		App.idle(0);
		assertNull(page());
		assertTrue(activity.getScene() instanceof TestScene);
		// Replay builds a fresh TestScene instead of reusing the finished one.
		assertNotSame(game, activity.getScene());

		activity.sendGameOverMessage(10);
		App.idle(0);
		activity.findViewById(R.id.back_to_menu).performClick();
		App.idle(0);
		assertNull(page());
		assertTrue(activity.getScene() instanceof MainScene);
	}

	@Test
	public void musicTogglesAndIsRemembered() {
		// Tile 1 shows music on, and tile 0 shows it off.
		assertEquals(1, button(4).textureTile);
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		App.tap(activity, X, MUSIC);
		assertEquals(0, button(4).textureTile);
		assertTrue(GamePreference.isMuteMusic());
		assertTrue(AudioController.isMuteMusic());
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());

		// A full teardown and a new start check that the mute choice is read back from stored
		// preferences.
		App.controller.pause().stop().destroy();
		activity = App.start();
		assertEquals(0, button(4).textureTile);
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());
		App.tap(activity, X, MUSIC);
		assertEquals(1, button(4).textureTile);
		assertFalse(GamePreference.isMuteMusic());
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
	}

	@Test
	public void touchesOffTheButtonsChangeNothing() {
		Scene menu = activity.getScene();
		App.tap(activity, 20, 20);
		App.tap(activity, X, 330); // between New Game and High Score
		App.down(activity, 0, X, NEW_GAME); // pressed on one button, released on another
		// While held, New Game shows its pressed tile.
		assertEquals(1, button(1).textureTile);
		App.up(activity, 0, X, HELP);
		App.down(activity, 0, X, HELP);
		App.up(activity, 0, X, 20);
		App.idle(0);
		assertSame(menu, activity.getScene());
		assertNull(page());
		// After a release elsewhere the button is back on tile 0 and Music still shows tile 1, so
		// no button fired.
		assertEquals(0, button(1).textureTile);
		assertEquals(1, button(4).textureTile);
	}
}
