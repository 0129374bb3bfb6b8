/*
 * Stores the id of the last music track played in the private "autobot" preferences file. The file
 * is opened lazily once from the application context and cached in a static field.
 */
package com.quademex.autobot.view.drivenew;

import android.content.Context;
import android.content.SharedPreferences;

import im.autobot.drive.common.AppContext;

public class SharedPreferenceUtil {
	
	private static SharedPreferences sharedPreferences;
	private static final String SP_AUTOBOT = "autobot";
	private static final String MUSIC_ID = "music_id";
	
	private static SharedPreferences getSharedPreferences(){
		if(null == sharedPreferences){
			sharedPreferences = AppContext.getInstance().getSharedPreferences(SP_AUTOBOT, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
	
	public static int getLastPlayingMusicID(){
		// Returns -1 when no id has been stored yet.
		return getSharedPreferences().getInt(MUSIC_ID, -1);
	}
	
	public static void setLastPlayingMusicID(int mID){
		 // commit writes synchronously; its success result is ignored.
		 getSharedPreferences().edit().putInt(MUSIC_ID, mID).commit();
	}

}
