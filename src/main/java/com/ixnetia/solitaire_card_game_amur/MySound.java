/*
 * Loads every file in the assets "sound" folder into a SoundPool and plays short effects by name
 * prefix. Playback is gated by isSound, which is saved as "soundIs". The constructor reads the
 * flag and creates the pool. When "count_run" is 0 it forces sound on and sets
 * MainActivity.isFirstRun. sounds_list and sounds_list_id are parallel arrays: slot i of the ids
 * holds the pool id of file i.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class MySound {
    static final String TAG = "MySound";
	
	/**
	 * 1 means on and 0 means off; 1 is also the default when the preference is absent.
	 */
	int isSound = 1;
	
	SoundPool soundPool;
	
	String[] sounds_list;
	int sounds_list_id[];
	
	MainActivity MA;
	
	MySound(MainActivity _MA) {
		Log.i(TAG, "Sound()");	
		this.MA = _MA;		
		
		isSound = MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).getInt("soundIs", isSound);
		
		Log.i(TAG, "isSound=" + isSound);
		
		try {
			// Up to 10 sounds at once on the ring stream; quality 0 is the value SoundPool
			// expects.
			soundPool = new SoundPool(10, AudioManager.STREAM_RING, 0);
			Log.i(TAG, "soundPool create succecc");
		} catch (Exception e1) {
			Log.i(TAG, "soundPool create error: " + e1.toString());
		}		
		
		if ( MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).getInt("count_run", 0) == 0) {
        
        	MA.isFirstRun = 1;   
        	// The first-run override is not saved, it only sets the value in memory.
        	isSound = 1;
        }				
		
		iniSound();
		
	}
	
	void iniSound() {
		Log.i(TAG, "iniSound()");
		  
		try {			
			
			sounds_list = MA.getAssets().list("sound");
			sounds_list_id = new int[sounds_list.length];		
				
			for ( int i = 0; i < sounds_list.length; i++ ) {
				
				String fileSound = "sound/" + sounds_list[i];
				
				Log.v(TAG, "sounds_list["+i+"]: " + fileSound );
											
				try{
					AssetFileDescriptor localAssetFileDescriptor =  MA.getAssets().openFd( fileSound );
					// A failed load leaves 0 in that slot and loading goes on with the next file.
					sounds_list_id[i] = soundPool.load(localAssetFileDescriptor, 1);
					localAssetFileDescriptor.close();
					Log.i(TAG, "loadSound()" + fileSound + " - success");
				}
				catch(Exception e2)
				{
					Log.i(TAG, "loadSound()" + fileSound + " - failed");
					Log.i(TAG, "Exception=" + e2.toString());		
				}
				
			}		
			
		} catch (Exception e1) {
			Log.i(TAG, "Exception=" + e1.toString());
			// If the folder cannot be listed, loading is abandoned completely.
			return;
		}
	}
	
	int getSoundId(String strSound) {
		int res = -1;
		int t = -1;
		for (int i = 0; i<sounds_list.length; i++) {
			// Prefix match, so a key given without its extension finds the file; the first file in
			// listing order wins, and no match gives -1.
			if ( sounds_list[i].startsWith(strSound) ) {
				t = i;
				break;
			}			
		}
		if ( t>-1 ) res = sounds_list_id[t];
		return res;
	}

	/** Звуки */
	@SuppressLint("NewApi")
	int playSound(String strSound, float leftVolume, float rightVolume) {
				
		Log.i(TAG, "playSound() strSound:" + strSound);		
		int res = -1;
		
		if ( isSound < 1 ) { 
			Log.i(TAG, "playSound() isSound:" + isSound);
		} else {
			int idSound = getSoundId( strSound );
		    // Priority 0, no loop, normal rate; the result is the SoundPool stream id, while -1 is
		    // returned when sound is off.
		    res = soundPool.play(idSound, leftVolume, rightVolume,  0, 0, 1);
		}
		
		return res;
	}	
	
	void playSound(String strSound) {		
		playSound(strSound, 1, 1);
	}
	
	void setSound() {
		Log.i(TAG, "setSound()");		
		// Any positive value becomes 0 and 0 becomes 1; the new value is saved at once.
		isSound = isSound > 0 ? 0 : 1;
		
		MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).edit().putInt("soundIs", isSound).apply();
		
		Log.i(TAG, "isSound=" + isSound);
	}
	
}
