/*
 * Holds one featured game's company name, game name, market URI and image URI, and on request
 * downloads the image bytes with a blocking HTTP GET.
 */
package com.doodlemobile.gamecenter.model.feature;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FeatureGame {
	public String mGameName, mCompanyName, mMarketUri, mFeatureUri;
	/**
	 * Stays null until getFeatureImage gets an HTTP 200 response.
	 */
	public byte[] image = null;
	
	public FeatureGame(String companyName, String gameName, String marketUri, String featureUri) {
		mCompanyName = companyName;
		mGameName = gameName;
		mMarketUri = marketUri;
		mFeatureUri = featureUri;
	}

	/**
	 * Fetches the image at mFeatureUri into image; image stays as it was when the fetch fails.
	 */
	public void getFeatureImage(Context context) {
		try {
			// Blocks the calling thread until the server answers; a response other than 200 leaves
			// image untouched.
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(mFeatureUri));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				image = EntityUtils.toByteArray(response.getEntity());
		} catch (IOException e) {
			// The failure is only logged, not rethrown.
			Log.w("FeatureGame", "image: " + e);
		}
	}
}
