/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves.
 */
package com.stickycoding.rokon;

public class Rokon {
	private static RokonActivity activity;

	static void setActivity(RokonActivity rokonActivity) {
		activity = rokonActivity;
	}

	public static RokonActivity getActivity() {
		return activity;
	}
}
