/*
 * Keeps player progress and a few switches in the settings preferences file, which is separate
 * from the soundSettings file that AudioController uses. Every setter updates a static field and
 * commits the value at once. The getters return only those in-memory fields, which start at their
 * defaults on each launch because nothing here reads the stored values back. Vibration and music
 * mute state, by contrast, are read from the file on every call.
 */
package com.zentelio.pinball;

import android.content.Context;
import android.content.SharedPreferences;

import com.stickycoding.rokon.Rokon;

public class GamePreference {
	private static int score;
	private static String mPlayerName = "Unknown";
	private static int mCampaignLevel = 1;
	private static int mMaxCampaignLevel = 1;
	
	
	private final static String settingFile = "settings";
	
	public static void setMute(boolean mute){
		// AudioController saves musicMute in its own file as well, so the flag is stored twice.
		// This class's isMuteMusic reads only the copy written here.
		AudioController.setMute(mute);
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putBoolean("musicMute", mute).commit();
	}
	
	public static boolean isMuteMusic(){
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		return settings.getBoolean("musicMute", false);
	}
	
	/**
	 * Only saved to preferences; no vibration behavior is changed here.
	 */
	public static void setVibrateMute(boolean mute){
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putBoolean("vibrateMute", mute).commit();
	}
	
	public static boolean isMuteVibrate(){
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		return settings.getBoolean("vibrateMute", false);
	}
	
	public static int getScore(){
		return score;
	}
	
	public static String getPlayerName(){
		return mPlayerName;
	}
	
	public static int getCampaignLevel(){
		return mCampaignLevel;
	}
	
	public static int getMaxCampaignLevel(){
		return mMaxCampaignLevel;
	}
	
	public static void setScore(int xScore){
		score = xScore;
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putInt("myScore", score).commit();
	}
	
	public static void setPlayerName(String playerName){
		mPlayerName = playerName;
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putString("player", mPlayerName).commit();
	}
	
	public static void setCampaignLevel(int campaignLevel){
		mCampaignLevel = campaignLevel;
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putInt("campaignLevel", campaignLevel).commit();
	}
	
	public static void setMaxCampaignLevel(int campaignLevel){
		mMaxCampaignLevel = campaignLevel;
		
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putInt("maxCampaignLevel", campaignLevel).commit();
	}

}
