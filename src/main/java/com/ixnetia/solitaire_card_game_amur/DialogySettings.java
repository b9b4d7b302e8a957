/*
 * Shows the settings menu as a modal list dialog while the game clock is paused, and sends each
 * chosen row to the matching sound, deck, background, card-size or statistics action reached
 * through MainActivity. The clock is paused when the menu opens. The Continue button and the sound
 * toggle resume it and show the banner again. The other rows open a further dialog or view, and
 * the statistics dialogs resume the clock themselves when they close.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

/** Диалоги меню настройки */
@SuppressLint("NewApi")
public class DialogySettings {
	public static final String TAG = "DialogySettings";
	
	/**
	 * Owning activity; the clock, sound, banner and all sub-dialogs are reached through it.
	 */
	MainActivity MA;
	
	DialogySettings(MainActivity _MA) {
		this.MA = _MA;		
	}
	
	/** Запуск настройки */
	void alertSettings() { 
		Log.v(TAG, "alertSettings()");
				
		// Paused before the dialog appears; each way out of the menu chain is expected to end in
		// timerGetPause so the game clock runs again.
		MA.clocks.timerSetPause();
					
		// The switch below depends on this order (0 is the sound toggle, 5 is clear statistics),
		// so reordering needs matching case changes. The first label shows the opposite of the
		// current state: with isSound 1 it offers "sound_off".
		String[] settingItems = {MA.sound.isSound>0?"sound_off":"sound_on", "background_sound", "select_deck",
				"select_fon", "resize_card", "clear_statistics"};
		AdapterSettings mAdapter = new AdapterSettings(MA, settingItems);
		
		new AlertDialog.Builder(MA)
			.setIcon(R.drawable.ic_tray_collapse)
	        .setTitle(R.string.strSettingsMenu)
	        .setPositiveButton(MA.getString(R.string.strContinue), new DialogInterface.OnClickListener () {
				public void onClick(DialogInterface dialog, int id) {
					MA.fade.bannerOnOff();
					MA.clocks.timerGetPause();
				}				
			})	        
	       .setAdapter(mAdapter, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	            	MA.sound.playSound("click");  
	                
	                switch (item){
	            	// Only the sound toggle resumes the clock and banner here; rows 1 to 5 leave
	            	// the clock paused for the dialog or view they open.
	            	case 0:
	            		MA.sound.setSound();
	            		MA.fade.bannerOnOff();
	            		MA.clocks.timerGetPause();
	            	    break;
	            	case 1: 
	            		MA.dialogyBackSound.selectBackSound();
	            		break;
	            	case 2:
	            		MA.dialogyDeck.selectDeck();
	            		break;
	            	case 3:
	            		MA.dialogyFon.selectFon();
	            		break;
	            	// Shows the card-size panel over the game; the clock stays paused.
	            	case 4:
	            		MA.cardSize.setVisibility(View.VISIBLE);
	            		break;
	            	case 5:
	            		MA.dialogyStatistcs.alertClearStatistics();            		
	            		break;
	            	}
	            }
	        })	        
	        .setCancelable(false).show();
		
	}

}
