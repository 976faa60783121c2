package com.doodlemobile.gamecenter.model.feature;

import android.content.Context;

public class FeatureGame {
	public String mGameName, mCompanyName, mMarketUri, mFeatureUri;
	public byte[] image = null;
	
	/**
	 * Argument order is company, game, market URI, feature URI; image starts null.
	 */
	public FeatureGame(String companyName, String gameName, String marketUri, String featureUri) {
		mCompanyName = companyName;
		mGameName = gameName;
		mMarketUri = marketUri;
		mFeatureUri = featureUri;
	}

	public void getFeatureImage(Context context) {
		
	}
}
