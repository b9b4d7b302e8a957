/*
 * Asks for confirmation, wipes the stored statistics through dbHelper.deleteAll, and then shows a
 * result dialog built from the finish layout with zeroed values. Refusing, or closing the result
 * dialog, resumes the game clock and shows the banner. Neither dialog can be cancelled, so one of
 * these buttons must be pressed, and each path ends in timerGetPause.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;

/** Диалоги статистики */
public class DialogyStatistcs {
	public static final String TAG = "DialogyStatistcs";
	
	MainActivity MA;
	
	DialogyStatistcs(MainActivity _MA) {
		this.MA = _MA;
	}
	
	/** Диалог очистки статистики */
	@SuppressLint("InflateParams")
	public void alertClearStatistics() { 
		Log.v(TAG, "alertClearStatistics()");
		
		new AlertDialog.Builder(MA)
			.setTitle(R.string.strConfirm)
	        .setMessage(MA.getString(R.string.confClSt1)+"\n"+
	        			MA.getString(R.string.confClSt2)+"\n"+
	        			MA.getString(R.string.confClSt3))
	        .setNegativeButton(MA.getString(R.string.strOk), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MA.dbHelper.deleteAll();
					alertClearStatisticsRes();
				}        						
			})
			.setPositiveButton(MA.getString(R.string.strNo), new DialogInterface.OnClickListener () { 
				public void onClick(DialogInterface dialog, int which) { 	
					MA.fade.bannerOnOff();
					MA.clocks.timerGetPause();
				}				
			})
			.setCancelable(false).show();
	}
	
	/** Результат очистки статистики */
	@SuppressLint("InflateParams")
	public void alertClearStatisticsRes() { 
		Log.v(TAG, "alertClearStatisticsRes()");	
		
		View finish = MA.getLayoutInflater().inflate(R.layout.dialog_finish, null);
		
		// TB1 is the table of statistic rows in the inflated finish layout; rows are removed from
		// this local copy only.
		TableLayout elem = finish.findViewById(R.id.TB1);
		
		// Removes children 6 down to 0, seven rows in all. Going from the highest index down keeps
		// each remaining index valid as earlier children shift; the table must hold at least seven
		// rows, or removeViewAt throws.
		for ( int i = 6; i >= 0; i-- ) {	
			elem.removeViewAt(i);
		}

	    // Fills the fields that remain with zeros through the finish dialog's helper, so the
	    // result reads as empty statistics.
	    MA.dialogyFinish.setField(finish, 0, "0", 0, 0, 0);
		
		new AlertDialog.Builder(MA)
			.setTitle(R.string.msgStatisticsClear) 
	        .setView(finish)
	        .setNegativeButton(MA.getString(R.string.strContinue), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MA.fade.bannerOnOff();
					MA.clocks.timerGetPause();
				}        						
			})		
			.setCancelable(false).show();
	}
	
}
