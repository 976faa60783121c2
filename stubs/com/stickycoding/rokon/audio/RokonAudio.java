/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves: sound effects on Android's
 * MediaPlayer, one player per sound file.
 */
package com.stickycoding.rokon.audio;

import java.util.ArrayList;
import java.util.List;

public class RokonAudio {
	public static boolean mute = false;

	private final List<SoundFile> soundFiles = new ArrayList<SoundFile>();
	float masterVolume = 1;

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}

	public SoundFile createSoundFile(String path) {
		SoundFile soundFile = new SoundFile(this, path);
		soundFiles.add(soundFile);
		return soundFile;
	}

	public void destroy() {
		for (SoundFile soundFile : soundFiles) {
			soundFile.release();
		}
		soundFiles.clear();
	}
}
