/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves: one music track at a time on
 * Android's MediaPlayer, read from the app's assets.
 */
package com.stickycoding.rokon.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.stickycoding.rokon.Rokon;

import java.io.IOException;

public class RokonMusic {
	private static MediaPlayer player;
	private static boolean loaded;

	static MediaPlayer open(String path) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor fd = Rokon.getActivity().getAssets().openFd(path)) {
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
		} catch (IOException e) {
			throw new IllegalArgumentException(path, e);
		}
		return mediaPlayer;
	}

	public static void play(String path, boolean loop) {
		releasePlayer();
		player = open(path);
		loaded = true;
		player.setLooping(loop);
		player.start();
	}

	/**
	 * Resumes the loaded track.
	 */
	public static void play() {
		if (loaded && !player.isPlaying()) {
			player.start();
		}
	}

	public static void pause() {
		if (loaded && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Stops the track and rewinds it, so that play() starts it again from the beginning.
	 */
	public static void stop() {
		if (loaded) {
			try {
				pause();
				player.seekTo(0);
			} catch (IllegalStateException released) {
				loaded = false;
			}
		}
	}

	public static void releasePlayer() {
		if (player != null) {
			player.release();
		}
		player = null;
		loaded = false;
	}

	/**
	 * The current player; an empty one when no track is loaded.
	 */
	public static MediaPlayer getMediaPlayer() {
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}
}
