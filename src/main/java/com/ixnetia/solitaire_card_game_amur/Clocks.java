package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Game time: the pause while a dialog is open, and the time and date texts. */
public class Clocks {
	MainActivity MA;
	/** When the running pause began, or 0 with none. */
	long timePause = 0;

	Clocks(MainActivity _MA) {
		this.MA = _MA;
	}

	void timerSetPause() {
		timePause = System.currentTimeMillis();
	}

	/** Ends the pause: the game's start moves on by the paused span, so that span is not counted. */
	void timerGetPause() {
		if (timePause > 0) {
			MA.timeStart += System.currentTimeMillis() - timePause;
			timePause = 0;
		}
	}

	/** 125000 ms gives "02:05". */
	String formatTimeMinSec(long time) {
		long sec = time / 1000;
		return String.format(Locale.ENGLISH, "%02d:%02d", sec / 60, sec % 60);
	}

	/** Begins yyyy-MM-dd, which DatabaseHelper cuts for the day, week, month and year. */
	@SuppressLint("SimpleDateFormat")
	String formatDateTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}

	/** The month's English name, e.g. "December", which names the strShares_ string. */
	static String strCurrentMonth() {
		return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(System.currentTimeMillis());
	}
}
