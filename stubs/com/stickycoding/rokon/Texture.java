/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves. A texture is an asset image
 * cut into columns x rows tiles; only its size is read, nothing is uploaded.
 */
package com.stickycoding.rokon;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
	private final int width, height, tileCount;

	public Texture(String assetPath) {
		this(assetPath, 1, 1);
	}

	public Texture(String assetPath, int columns, int rows) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = Rokon.getActivity().getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException(assetPath, e);
		}
		width = options.outWidth;
		height = options.outHeight;
		tileCount = columns * rows;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTileCount() {
		return tileCount;
	}
}
