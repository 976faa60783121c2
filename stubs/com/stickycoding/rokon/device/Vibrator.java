/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves: hands on to the device's
 * vibrator.
 */
package com.stickycoding.rokon.device;

import android.content.Context;

import com.stickycoding.rokon.Rokon;

public class Vibrator {
	private static final long TIME_MS = 30;

	public static void vibrate() {
		android.os.Vibrator vibrator = (android.os.Vibrator) Rokon.getActivity()
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(TIME_MS);
	}
}
