/*
 * Plays looping background sound through one MediaPlayer held in mediaPlayer, which is replaced on
 * every play. The constructor checks FLAC support once and caches the result as the "flac"
 * preference, then restarts the sound last saved in "back_sound". The bundled beach track is read
 * from assets; any other name is resolved through GoogleId and streamed from a Google Drive
 * download address. The setters store the choice in "back_sound" so it survives a restart, and an
 * empty value means background sound is off.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

public class MyMediaPlayer {
	public static final String TAG = "MyMediaPlayer";
		
	MediaPlayer mediaPlayer;
	MainActivity MA;
	int flagFlac;
	
	MyMediaPlayer(MainActivity _MA) {
		this.MA = _MA;	
		
		// 0 means not yet tested, so the probe runs only until a result of 1 or 2 has been saved.
		flagFlac = MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).getInt("flac", 0);
		if ( flagFlac==0 ) {
			flagFlac = testFlac();
			MA.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("flac", flagFlac).apply();
		}
		
		String url = MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).getString("back_sound", "");
		if ( !"".equals(url) ) { play(url); }
		
	}
	
	void resumePlayer() {
		if(mediaPlayer!=null) {
			mediaPlayer.start();
        }
	}
	
	/**
	 * Pauses the sound; when the activity is finishing, it also stops and releases the player.
	 */
	void pausedPlayer() {
		if(mediaPlayer!=null) {
            mediaPlayer.pause();
            if(MA.isFinishing()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }		
	}
	
	/**
	 * Setting the field to null after release makes resumePlayer and pausedPlayer do nothing until
	 * play creates a new player.
	 */
	private void releasePlayer() { 
        if ( mediaPlayer!=null ) { 			
			try {
				mediaPlayer.release();
				mediaPlayer = null;
	         } catch (Exception e) { 
	        	 Log.e(TAG, "Exception: " + e.toString()); 
	         }			
		}		
	}
	
	/** Проверка поддержки flac: 2 - поддерживается, 1 - нет */
	int testFlac() {
		int flag;
		try {
			
			// Releases any current player, so probing during playback would stop the sound; the
			// constructor probes before it starts play.
			releasePlayer();
			mediaPlayer = new MediaPlayer();		
	
			String url = "backsounds/test.flac";
			AssetManager mngr = MA.getAssets();
			AssetFileDescriptor d = mngr.openFd(url);			
			mediaPlayer.setDataSource(d.getFileDescriptor(), d.getStartOffset(), d.getLength());
			d.close();
	
			mediaPlayer.prepare();
			
			Log.v(TAG, "Play Flac Ok");
			flag = 2;
			releasePlayer();
			
		} catch (Exception e) { 
       	 Log.v(TAG, "Not play Flac"); 
       	flag = 1;
       	releasePlayer();
		}

		return flag;
	}
	
	void play(String file) {
		Log.v(TAG, "play() file: " + file);
		
		try {
			releasePlayer();
			mediaPlayer = new MediaPlayer();			
			
			// The bundled track is matched case-insensitively and read from the APK's assets; any
			// other name is treated as a remote file.
			if ( file.equalsIgnoreCase("backsounds/beach_no_name.mp3") ) {
				AssetFileDescriptor afd = MA.getAssets().openFd("backsounds/beach_no_name.mp3");
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());				
				afd.close();
			} else {
								
				String idFile = GoogleId.get(file);
				String url = "https://drive.google.com/uc?export=download&id=" + idFile;			
				
				mediaPlayer.setDataSource(url);
			}
	        
	        mediaPlayer.prepare();
	        // Volume 0.1 on both channels, looping until released or paused.
	        mediaPlayer.setVolume(0.1f, 0.1f);
	        mediaPlayer.setLooping(true);
	        mediaPlayer.start();
			
		} catch (Exception e) { 
        	 Log.e(TAG, "Exception: " + e.toString()); 
        	 // After any failure mediaPlayer is null, so later pause and resume calls do nothing
        	 // until the next play.
        	 mediaPlayer = null;
		}
		
	}
	
	/**
	 * The player is only paused, not released, so a later resumePlayer would start it again; the
	 * cleared preference stops it from playing on the next launch.
	 */
	void offBackgroundSound() {
		MA.player.pausedPlayer();
		MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).edit().putString("back_sound", "").apply();		
	}
	
	void setBackgroundSoundStandart() {
		MA.player.play("backsounds/beach_no_name.mp3");
		MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).edit().putString("back_sound", "backsounds/beach_no_name.mp3").apply();		
	}
	
	/** Фоновый звук в формате flac, если он поддерживается, иначе mp3 */
	void setBackgroundSound(String sound) { 
		
		String extension;
		
		// Only flagFlac 2 selects FLAC. For example "sounds_red_sea" becomes "sounds_red_sea.flac"
		// with flag 2 and "sounds_red_sea.mp3" with flag 1, and the full name is saved for the
		// next launch.
		if ( MA.player.flagFlac>1 ) extension = ".flac"; 
		else extension = ".mp3";
		
		MA.player.play(sound + extension);
		MA.getSharedPreferences("app_settings",  Context.MODE_PRIVATE).edit().putString("back_sound", sound + extension).apply();

	}
}
