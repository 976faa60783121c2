/*
 * Turns a JSON array of game records, given as raw bytes, into FeatureGame objects and appends
 * each one to the shared static FeatureGames list.
 */
package com.doodlemobile.gamecenter.model.feature;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FeatureGameFactory {
	
	public static void parse(byte[] byteArray) {
		// Bytes are decoded with the platform default charset; the input must be a JSON array of
		// objects or the casts fail.
		JSONArray FeatureGamesArray = (JSONArray) JSONValue.parse(new String(byteArray));
		FeatureGame feature;
		for (int i = 0; i < FeatureGamesArray.size(); i++) {
			JSONObject FeatureGameObj = (JSONObject) FeatureGamesArray.get(i);
			// A missing key yields a null field, not an error.
			String gameName = (String) FeatureGameObj.get("gamename");
			String companyName = (String) FeatureGameObj.get("companyname");
			String marketUri = (String) FeatureGameObj.get("marketuri");
			String featureUri = (String) FeatureGameObj.get("featureuri");
			feature = new FeatureGame(companyName, gameName, marketUri, featureUri);
			// Nothing is cleared or deduplicated, so parsing the same data twice lists each game
			// twice.
			FeatureGames.addFeatureGame(feature);
		}
	}
}
