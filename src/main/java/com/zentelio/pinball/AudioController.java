/*
 * Holds the game's sound effects and background music behind static methods, with mute flags and
 * volumes saved in the soundSettings preferences file. The constructor must run first, because it
 * creates the shared RokonAudio engine and loads the stored settings. loadSounds must then run
 * before playSound or stopSound, which look sounds up by id in the map it fills. Music goes
 * through RokonMusic directly, and each music start reapplies musicVolume.
 */
package com.zentelio.pinball;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.stickycoding.rokon.Rokon;
import com.stickycoding.rokon.audio.RokonAudio;
import com.stickycoding.rokon.audio.RokonMusic;
import com.stickycoding.rokon.audio.SoundFile;

import java.util.HashMap;

/**
 * 音频播放，音量控制
 *
 */
public class AudioController {
	/**
	 * Shared by all static methods; it is null until the constructor runs and again after dealloc.
	 */
	private static RokonAudio audio = null;
	private static HashMap<Integer, SoundFile> soundMap = null;

	private final static String backgroundMusic = "sound/background.ogg";

	private static float musicVolume = 1; // 音乐音量
	private final static String settingFile = "soundSettings";
	private static boolean isMute = false;
	private static boolean isMusicMute = false;

	/**
	 * 初始化Rokon音频引擎，并创建储存相关参数的文件
	 */
	public AudioController(){
		audio = new RokonAudio();
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		// Sound mute is kept in two places, the engine's global flag and isMute, both read from
		// the same stored key.
		RokonAudio.mute=settings.getBoolean("soundMute", false);
		isMusicMute=settings.getBoolean("musicMute", false);
		audio.setMasterVolume(settings.getFloat("soundVolume", 1.0f));
		// Falls back to 2.0 when nothing is stored, unlike the field's initial value of 1.
		musicVolume=settings.getFloat("musicVolume", 2.0f);
		if (!settings.getBoolean("soundMute", false)) {
			isMute = false;
		}else {
			isMute = true;
		}
	}
	
	/**
	 * 放入音频引擎初始化并放入list对应待调用
	 * @param soundID
	 * @param filePath
	 */
	public void loadSounds(int[] soundID, String[] filePath) {
		final int size = soundID.length;
		// Replaces any earlier map, so each call drops previously loaded ids; file paths are
		// resolved under sound/.
		soundMap = new HashMap<Integer, SoundFile>(size);

		for (int i = 0; i < size; i++) {
			soundMap.put(soundID[i], audio.createSoundFile("sound/"+filePath[i]));
		}
	}
	
	/**
	 * 音频播放
	 * @param soundID
	 * @param loop
	 */
	public static void playSound(int soundID, boolean loop) {
		if (isMute)
			return;

		// soundID must have been passed to loadSounds, because the map holds no entry for any
		// other id.
		SoundFile temp = soundMap.get(soundID);

		if (loop)
			temp.playContinuous();
		else
			temp.play();
	}

	public static void stopSound(int soundID) {
		SoundFile temp = soundMap.get(soundID);
		temp.stop();
	}
	
	/**
	 * 音乐播放
	 * @param backgroundMusic
	 * @param loop
	 */
	public static void playMusic(String backgroundMusic, boolean loop) {
		if (isMusicMute)
			return;

		RokonMusic.stop();
		// Null selects the default track; any current track has already been stopped, so only one
		// track plays at a time.
		if (backgroundMusic == null) {
			RokonMusic.play(AudioController.backgroundMusic, loop);
		} else {
			RokonMusic.play(backgroundMusic, loop);
		}
		RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
	}

	public static void pauseMusic() {
		if (isMusicMute)
			return;

		RokonMusic.pause();
	}

	public static void resumeMusic() {
		if (isMusicMute)
			return;

		// Resumes whatever track RokonMusic last had; this is skipped while music is muted.
		RokonMusic.play();
	}
	
	/**
	 * 声音开关
	 * @param value 为true则静音，false则可播放
	 */
	public static void muteSound(boolean value){
		RokonAudio.mute=value;
		AudioController.isMute = value;
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putBoolean("soundMute", value).commit();
	}
	
	/**
	 * Reads the stored value rather than isMute, so the result reflects the last muteSound call
	 * even across restarts.
	 */
	public static boolean isMuteSound(){
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		return settings.getBoolean("soundMute", false);
	}
	
	/**
	 * 音乐开关
	 * @param value 为true则静音，false则可播放
	 */
	public static void muteMusic(boolean value){
		Log.w("tag", "=----"+value);
		AudioController.isMusicMute = value;
		// Muting releases the player entirely; unmuting always restarts the default looping track,
		// not the one that was playing before.
		if (value) {
			RokonMusic.stop();
			RokonMusic.releasePlayer();
		}else {
			RokonMusic.stop();
			RokonMusic.play(backgroundMusic, true);
			RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
		}
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putBoolean("musicMute", value).commit();
	}
	
	public static boolean isMuteMusic(){
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		return settings.getBoolean("musicMute", false);
	}
	
	public static void setMute(boolean mute){
		AudioController.muteMusic(mute);
		AudioController.muteSound(mute);
	}
	
	public static void setSoundVolume(float volume) {
		audio.setMasterVolume(volume);
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putFloat("soundVolume", volume).commit();
	}

	public static void setMusicVolume(float volume) {
		musicVolume = volume;
		// Applied to the current player at once and saved, so later playMusic and unmute calls
		// reuse the same volume.
		RokonMusic.getMediaPlayer().setVolume(volume, volume);
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putFloat("musicVolume", volume).commit();
	}

	public static float getMusicVolume() {
		return musicVolume;
	}
	
	public static void stopMusic(){
		RokonMusic.releasePlayer();
	}

	/**
	 * If audio is already null, the first call throws and the exception is caught, so none of the
	 * later steps run.
	 */
	public static void dealloc() {
		try {
			audio.destroy();
			RokonMusic.stop();
			RokonMusic.getMediaPlayer().release();
			soundMap.clear();

			audio = null;
			soundMap = null;
		} catch (NullPointerException e) {

		}
	}
	
}
