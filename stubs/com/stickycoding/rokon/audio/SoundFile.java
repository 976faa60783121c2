/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves: one sound asset on its own
 * MediaPlayer. Nothing plays while RokonAudio.mute is set.
 */
package com.stickycoding.rokon.audio;

import android.media.MediaPlayer;

public class SoundFile {
	private final RokonAudio audio;
	private final MediaPlayer player;

	SoundFile(RokonAudio audio, String path) {
		this.audio = audio;
		player = RokonMusic.open(path);
	}

	public void play() {
		start(false);
	}

	public void playContinuous() {
		start(true);
	}

	private void start(boolean loop) {
		if (RokonAudio.mute) {
			return;
		}
		player.setVolume(audio.masterVolume, audio.masterVolume);
		player.setLooping(loop);
		player.seekTo(0);
		player.start();
	}

	public void stop() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	void release() {
		player.release();
	}
}
