/*
 * Checks the home-screen widget: exactly one receiver in the package handles widget updates, and
 * the button of each created widget starts MainActivity.
 */
package com.zentelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zentelio.activity.LuncherWidget;
import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class LuncherWidgetTest {
	@Test
	public void everyWidgetGetsAButtonThatOpensTheGame() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Two widgets are created, so the click path is checked for more than one id.
		int[] ids = widgets.createWidgets(LuncherWidget.class, R.layout.widget, 2);
		assertEquals(1, app.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0).size());
		for (int id : ids) {
			View view = widgets.getViewFor(id);
			view.findViewById(R.id.btn).performClick();
			// getNextStartedActivity takes the oldest recorded start, so each click is matched
			// with its own intent.
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(new ComponentName(app, MainActivity.class), started.getComponent());
		}
	}
}
