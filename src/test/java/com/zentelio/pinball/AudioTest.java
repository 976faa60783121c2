/*
 * Exercises AudioController through a started app. It covers one-shot and looping sounds, muting,
 * and music that is released when muted and restarted when unmuted. It also covers volumes and
 * mute flags that survive a dealloc, and the two preference files GamePreference writes. Sound
 * state is read from the media player behind each sound, reached by reflection.
 */
package com.zentelio.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.stickycoding.rokon.audio.RokonMusic;
import com.stickycoding.rokon.audio.SoundFile;
import com.zentelio.App;
import com.zentelio.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = App.start();
	}

	/** The player behind a loaded sound, read out of AudioController and the engine stand-in. */
	private static MediaPlayer player(int soundId) throws Exception {
		// This helper depends on the private names soundMap and player, so renaming either breaks
		// every test that uses it.
		Field map = AudioController.class.getDeclaredField("soundMap");
		map.setAccessible(true);
		SoundFile sound = (SoundFile) ((Map<?, ?>) map.get(null)).get(soundId);
		Field player = SoundFile.class.getDeclaredField("player");
		player.setAccessible(true);
		return (MediaPlayer) player.get(sound);
	}

	@Test
	public void soundsPlayOnceOrLoopedAndStop() throws Exception {
		MediaPlayer wall = player(SoundsConstants.WALL);
		AudioController.playSound(SoundsConstants.WALL, false);
		assertTrue(wall.isPlaying());
		assertFalse(wall.isLooping());
		// 2000 ms passes the 1500 ms duration App.start gives every file, so a non-looping sound
		// has ended.
		App.idle(2000);
		assertFalse(wall.isPlaying());

		AudioController.playSound(SoundsConstants.WALL, true);
		App.idle(2000);
		// A looping sound is still playing after the same 2000 ms.
		assertTrue(wall.isPlaying());
		assertTrue(wall.isLooping());
		AudioController.stopSound(SoundsConstants.WALL);
		assertFalse(wall.isPlaying());
	}

	@Test
	public void aMutedSoundDoesNotPlay() throws Exception {
		AudioController.muteSound(true);
		AudioController.playSound(SoundsConstants.FLIPPER, false);
		assertFalse(player(SoundsConstants.FLIPPER).isPlaying());
		assertTrue(AudioController.isMuteSound());
	}

	@Test
	public void mutingMusicReleasesItAndUnmutingPlaysTheDefaultTrack() {
		MediaPlayer music = RokonMusic.getMediaPlayer();
		assertTrue(music.isPlaying());
		AudioController.muteMusic(true);
		// Muting releases the player, so it reaches the END state and is not just paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		AudioController.playMusic(null, true);
		// While music is muted, playMusic starts nothing.
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());

		AudioController.muteMusic(false);
		// Unmuting starts the default track, looping.
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		assertTrue(RokonMusic.getMediaPlayer().isLooping());
		AudioController.pauseMusic();
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());
		AudioController.resumeMusic();
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
	}

	@Test
	public void aNewControllerReadsBackMuteAndVolumes() throws Exception {
		AudioController.setSoundVolume(0.25f);
		AudioController.setMusicVolume(0.5f);
		AudioController.playMusic(null, true);
		// Music takes the set volume as its left channel level.
		assertEquals(0.5f, shadowOf(RokonMusic.getMediaPlayer()).getLeftVolume(), 0);
		AudioController.muteMusic(true);
		// After dealloc, a new controller must read the mute flag and the volumes back from
		// storage.
		AudioController.dealloc();

		new AudioController().loadSounds(new int[] { SoundsConstants.WALL }, new String[] { "wall.ogg" });
		assertEquals(0.5f, AudioController.getMusicVolume(), 0);
		assertTrue(AudioController.isMuteMusic());
		AudioController.playMusic(null, true);
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());
		AudioController.playSound(SoundsConstants.WALL, false);
		// The sound volume set before dealloc is applied to a newly loaded sound.
		assertEquals(0.25f, shadowOf(player(SoundsConstants.WALL)).getLeftVolume(), 0);
	}

	@Test
	public void gamePreferenceWritesBothFilesAndTheVibrateFlag() {
		GamePreference.setMute(true);
		// The same key is written to both preference files.
		assertTrue(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("musicMute", false));
		assertTrue(activity.getSharedPreferences("soundSettings", Context.MODE_PRIVATE).getBoolean("musicMute", false));
		// setMute also mutes sound effects.
		assertTrue(AudioController.isMuteSound());
		assertTrue(GamePreference.isMuteMusic());

		// Vibration is not muted by default.
		assertFalse(GamePreference.isMuteVibrate());
		GamePreference.setVibrateMute(true);
		assertTrue(GamePreference.isMuteVibrate());
	}
}
