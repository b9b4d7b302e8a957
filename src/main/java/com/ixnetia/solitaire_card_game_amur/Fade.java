/*
 * Shows the ad banner panel and schedules it to disappear. bannerOnOff makes it visible unless
 * MA.isReklamOff is set, then fadeOut runs 25 s later and starts the fade animation, and
 * reklam_off makes it invisible 1 s after that. Each call schedules its own timers, so a banner
 * shown again within 25 s is hidden by the earlier call's timer.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fade{
	
	MainActivity MA;
	
	Fade(MainActivity _MA) {
		this.MA = _MA;
	}
	
	/** Включение рекламы и скрытие её через 25 секунд */
	void bannerOnOff() { 

			reklam_on(); 
	
			Runnable fadeOutRun = new Runnable() { public void run() { fadeOut(); } };
			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the UI thread.
			new Handler().postDelayed(fadeOutRun, 25000);
		
	}
	
	void reklam_on() {
		if ( !MA.isReklamOff ) {
			if ( MA.panelBanner.getVisibility() != View.VISIBLE ) {
				MA.panelBanner.setVisibility(View.VISIBLE);
			}
		}		
	}
	
	void reklam_off() {
		MA.panelBanner.setVisibility( View.INVISIBLE );	
	}	
		
	/** Работа с видимостью панели */
	void fadeOut() {
		Animation animFadeout = AnimationUtils.loadAnimation(MA, R.anim.fadeout);
		MA.panelBanner.startAnimation(animFadeout);

		Runnable reklamOffRun = new Runnable() { public void run() { reklam_off(); } };
		new Handler().postDelayed(reklamOffRun, 1000);
	}

}
