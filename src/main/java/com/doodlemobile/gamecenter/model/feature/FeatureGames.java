/*
 * Keeps a process-wide static list of featured games, filled through addFeatureGame, and picks one
 * at random.
 */
package com.doodlemobile.gamecenter.model.feature;

import java.util.ArrayList;
import java.util.Random;

public class FeatureGames {
	static Random random = new Random();
	static ArrayList<FeatureGame> mFeatureGames = new ArrayList<FeatureGame>();

	public static void addFeatureGame(FeatureGame gameItem) {
		mFeatureGames.add(gameItem);
	}
	
	public static FeatureGame randomOneFeatureGame() {
		FeatureGame game = null;
		// An empty list returns null.
		if (mFeatureGames.size() > 0) {
			// nextInt(n) gives 0 to n-1, e.g. 0, 1 or 2 for three games.
			int value = random.nextInt(mFeatureGames.size());
			if (value < mFeatureGames.size())
				game = mFeatureGames.get(value);
			else
				game = null;
		}
		return game;
		
	}
}
