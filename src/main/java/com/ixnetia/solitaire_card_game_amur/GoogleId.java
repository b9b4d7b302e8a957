/*
 * Maps a deck archive or background sound file name to a fixed download identifier by exact,
 * case-sensitive comparison; an empty or unknown name gives "". Each sound has separate .flac and
 * .mp3 entries, so the caller must pass the full name with its extension. MyMediaPlayer.play adds
 * the result to a download address, so a name with no entry yields an address with an empty
 * identifier.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.util.Log;

/** Ссылки на колоды карт, музыки */
class GoogleId {
	public static final String TAG = "GoogleId";
		
		/**
		 * Every comparison runs even after a match, and the names are distinct, so at most one
		 * branch assigns res. A null fileName throws NullPointerException at the first equals.
		 */
		static String get(String fileName) {			
			Log.v(TAG, "get() fileName: " + fileName); 
			
			String res = "";
			
			// Redundant with the initial value; an empty name falls through every later test and
			// returns "".
			if ( fileName.equals("") ) {
				res = "";
			}
			
			if ( fileName.equals("deck_mulen_ruzh.zip") ) {
			  res = "0B7Mtvncp18xfNGtlTmV1WnUtblk";		
			}
			
			if ( fileName.equals("deck_classic_american_pin.zip") ) {
				res = "0B7Mtvncp18xfdm14VEFwcnp0WWs";
			}
			
			if ( fileName.equals("sounds_caribbean_sea.flac") ) {
				res = "0B7Mtvncp18xfRjlYdXhta2VNclk";
			}
			
			if ( fileName.equals("sounds_caribbean_sea.mp3") ) {
				res = "0B7Mtvncp18xfSXpfTURhZ1NoME0";
			}

			if ( fileName.equals("sounds_indian_ocean.flac") ) {
				res = "0B7Mtvncp18xfNGg5U2RYMG5UeEU";
			}
			
			if ( fileName.equals("sounds_indian_ocean.mp3") ) {
				res = "0B7Mtvncp18xfYkFHQWpTYk15UTA";
			}
						
			if ( fileName.equals("sounds_mediterranean_sea.flac") ) {
				res = "0B7Mtvncp18xfOHp3c2twV3R1bTQ";
			}
			
			if ( fileName.equals("sounds_mediterranean_sea.mp3") ) {
				res = "0B7Mtvncp18xfLVVfRUZqV0c2bk0";
			}
			
			if ( fileName.equals("sounds_mexico_gulf.flac") ) {
				res = "0B7Mtvncp18xfSk1vU016MVJkX2c";
			}
			
			if ( fileName.equals("sounds_mexico_gulf.mp3") ) {
				res = "0B7Mtvncp18xfa3NjN0x1MnJuTU0";
			}
			
			if ( fileName.equals("sounds_persian_gulf.flac") ) {
				res = "0B7Mtvncp18xfQ3RveTlTTTdTcFk";
			}
			
			if ( fileName.equals("sounds_persian_gulf.mp3") ) {
				res = "0B7Mtvncp18xfTnVIQkpnNGpZdWc";
			}
			
			if ( fileName.equals("sounds_red_sea.flac") ) {
				res = "0B7Mtvncp18xfcHo0Q2xkUnRzN0k";
			}
			
			if ( fileName.equals("sounds_red_sea.mp3") ) {
				res = "0B7Mtvncp18xfOFZybHVfa0ktMkU";
			}
			
			if ( fileName.equals("sounds_siam_gulf.flac") ) {
				res = "0B7Mtvncp18xfRm1PMDlPdDZtcHc";
			}
			
			if ( fileName.equals("sounds_siam_gulf.mp3") ) {
				res = "0B7Mtvncp18xfaEMwTm9JaUJ4Sk0";
			}
			
			Log.v(TAG, "get() res: " + res);
			
			return res;
		}				
		
		public static String get1(String[] basicExtras ) {
			return null;
		}	

}
