/*
 * Checks that the launcher intent resolves to MainActivity and that starting it lands on the menu
 * scene.
 */
package com.zentelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zentelio.activity.MainActivity;
import com.zentelio.pinball.scene.MainScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherStartsMainActivityAndReachesTheMenu() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.zentelio.pinball");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);

		MainActivity activity = App.start();
		assertTrue(activity.getScene() instanceof MainScene);
		// Five objects in layer 0 make up the menu's full set, including MenuTest's buttons at
		// indices 1 to 4.
		assertEquals(5, activity.getScene().layers.get(0).size());
	}
}
