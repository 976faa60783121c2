/*
 * Starts the game, fits the 480 x 792 board to the screen, loads sounds and the table, and
 * switches between engine scenes and Android pages laid over them. Scenes ask for a change through
 * the send methods, and each of those only posts a message. The handler runs on the main looper
 * and then closes any open page, sets a scene or inflates a page. The page field holds the one
 * page on screen, and openPage always clears it first.
 */
package com.zentelio.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.stickycoding.rokon.RokonActivity;
import com.zentelio.pinball.AudioController;
import com.zentelio.pinball.PinballContentProvider;
import com.zentelio.pinball.R;
import com.zentelio.pinball.ScoreColumns;
import com.zentelio.pinball.SoundsConstants;
import com.zentelio.pinball.scene.LoadingScene;
import com.zentelio.pinball.scene.MainScene;
import com.zentelio.pinball.scene.TestScene;
import com.zentelio.pinball.table.Tables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: scales the 480 x 792 board to the screen, loads the sounds and moves between the
 * scenes and the pages that the scenes ask for. The scenes call from the game loop, so every
 * request is posted to the main thread.
 */
public class MainActivity extends RokonActivity {
	/**
	 * Size of the board in its own units; the scales below compare the screen with it.
	 */
	private static final float BOARD_WIDTH = 480f;
	private static final float BOARD_HEIGHT = 792f;

	/**
	 * Board-to-screen factor set in onCreate: the smaller of the two axis scales, so the whole
	 * board fits. On a 720 x 1280 screen the width gives 1.5 and the height 1280 / 792 ≈ 1.62, so
	 * mScale is 1.5.
	 */
	public static float mScale;
	public static float mWidthScale;
	public static float mHeightScale;
	public static int mWindowWidth;
	public static int mWindowHeight;

	/**
	 * Message codes for the handler; each send method posts one of them.
	 */
	private static final int MAIN_PAGE = 0;
	private static final int GAME_SCENE = 1;
	private static final int HELP_PAGE = 2;
	private static final int SCORE_PAGE = 3;
	private static final int GAME_OVER = 4;

	/**
	 * Paired by index with SOUND_FILES: entry i of each array names the same sound, so both arrays
	 * must keep the same length and order.
	 */
	private static final int[] SOUND_IDS = { SoundsConstants.BUMPER_BACKGROUND,
			SoundsConstants.BUMPER_LAYERONE, SoundsConstants.DOWN_TO_LAYER, SoundsConstants.DUMPER,
			SoundsConstants.FAIL, SoundsConstants.FIRE_IN_HOLE, SoundsConstants.FLIPPER,
			SoundsConstants.INTO_HOLE, SoundsConstants.INTO_LEFT_HOLE, SoundsConstants.LEFT_RUNNER,
			SoundsConstants.LIGHTING, SoundsConstants.LOAD_BALL, SoundsConstants.LOST_BALL,
			SoundsConstants.RIGHT_RUNNER_DOWN, SoundsConstants.RIGHT_RUNNER_UP,
			SoundsConstants.LIGHT_RED, SoundsConstants.LIGHT_BLUE, SoundsConstants.WALL,
			SoundsConstants.SPRING, SoundsConstants.TO_LAYERONE, SoundsConstants.BUTTON_CLICK };
	private static final String[] SOUND_FILES = { "bumper_background.ogg", "bumper_layerone.ogg",
			"down_to_layer.ogg", "dumper.ogg", "fail.ogg", "fire_in_hole.ogg", "flipper.ogg",
			"into_hole.ogg", "into_left_hole.ogg", "left_runner.ogg", "lighting.ogg",
			"load_ball.ogg", "lost_ball.ogg", "right_runner_down.ogg", "right_runner_up.ogg",
			"light_red.ogg", "light_blue.ogg", "wall.ogg", "spring.ogg", "to_layerone.ogg",
			"button_click.ogg" };

	/**
	 * Created on the first MAIN_PAGE message and reused afterwards, so the menu keeps its state
	 * between visits.
	 */
	private MainScene mainScene;
	// the Android page shown over the engine view, if any
	private View page;

	/**
	 * Runs on the main looper, so scene switches and view changes happen on the UI thread from
	 * whichever thread the send methods were called.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MAIN_PAGE:
				closePage();
				if (mainScene == null)
					mainScene = new MainScene(MainActivity.this);
				setScene(mainScene);
				break;
			case GAME_SCENE:
				// a finished TestScene stays in game over, so every game gets a new one
				closePage();
				setScene(new TestScene(MainActivity.this));
				break;
			case HELP_PAGE:
				// Help and game over share one layout. Help hides its game-over section, and
				// GAME_OVER below hides the help section.
				openPage(R.layout.help_page).findViewById(R.id.game_over).setVisibility(View.GONE);
				page.findViewById(R.id.help_back).setOnClickListener(backToMenu);
				break;
			case SCORE_PAGE:
				showScorePage();
				break;
			case GAME_OVER:
				openPage(R.layout.help_page).findViewById(R.id.help_page).setVisibility(View.GONE);
				((TextView) page.findViewById(R.id.game_score)).setText(String.valueOf(msg.arg1));
				page.findViewById(R.id.replay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendMoveToGameSceneMessage();
					}
				});
				page.findViewById(R.id.back_to_menu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendMainPageMessage();
					}
				});
				break;
			}
		}
	};

	// closes the help or high-score page and lets the menu take touches again
	private final View.OnClickListener backToMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closePage();
			mainScene.setTouchable();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mWindowWidth = metrics.widthPixels;
		mWindowHeight = metrics.heightPixels;
		// Each axis scale is screen pixels per board unit; on a 480 x 792 screen both are 1.
		mWidthScale = mWindowWidth / BOARD_WIDTH;
		mHeightScale = mWindowHeight / BOARD_HEIGHT;
		mScale = Math.min(mWidthScale, mHeightScale);
		// Sounds and the table are loaded before the first scene is set.
		new AudioController().loadSounds(SOUND_IDS, SOUND_FILES);
		Tables.loadTableOne();
		setScene(new LoadingScene(this));
	}

	@Override
	protected void onDestroy() {
		// Audio is freed before the activity's own teardown runs.
		AudioController.dealloc();
		super.onDestroy();
	}

	public void sendMainPageMessage() {
		handler.sendEmptyMessage(MAIN_PAGE);
	}

	public void sendMoveToGameSceneMessage() {
		handler.sendEmptyMessage(GAME_SCENE);
	}

	public void sendHelpPageMessage() {
		handler.sendEmptyMessage(HELP_PAGE);
	}

	public void sendScorePageMessage() {
		handler.sendEmptyMessage(SCORE_PAGE);
	}

	public void sendGameOverMessage(int score) {
		// The score travels in arg1 of a pooled message, and arg2 is 0.
		handler.obtainMessage(GAME_OVER, score, 0).sendToTarget();
	}

	/**
	 * Every stored score, highest first, ranked from 1.
	 */
	private void showScorePage() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Only date and score are read, in that order, so column 0 is the date and column 1 the
		// score. The provider does the sorting through the order clause.
		Cursor cursor = getContentResolver().query(PinballContentProvider.CONTENT_SCORERANK_URI,
				new String[] { ScoreColumns.date, ScoreColumns.SCORE }, null, null,
				ScoreColumns.SCORE + " DESC");
		while (cursor.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			// Rank is the row's position in the sorted result, so the first row gets 1 and the
			// third gets 3. Equal scores still get distinct ranks.
			row.put(ScoreColumns.ID, String.valueOf(rows.size() + 1));
			row.put(ScoreColumns.date, cursor.getString(0));
			row.put(ScoreColumns.SCORE, cursor.getString(1));
			rows.add(row);
		}
		cursor.close();
		ListView list = (ListView) openPage(R.layout.high_score).findViewById(R.id.score_list);
		// The adapter maps each row's ID, date and score keys to the three text views of
		// list_item, in matching order.
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.list_item, new String[] {
				ScoreColumns.ID, ScoreColumns.date, ScoreColumns.SCORE }, new int[] {
				R.id.score_id, R.id.score_date, R.id.score_score }));
		page.findViewById(R.id.score_back).setOnClickListener(backToMenu);
	}

	private View openPage(int layout) {
		// Any page already shown is removed first, so at most one page is ever attached.
		closePage();
		page = getLayoutInflater().inflate(layout, null);
		// The page fills the window over the existing content, so taps land on it instead of on
		// the scene below.
		addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	private void closePage() {
		if (page != null) {
			((ViewGroup) page.getParent()).removeView(page);
			page = null;
		}
	}
}
