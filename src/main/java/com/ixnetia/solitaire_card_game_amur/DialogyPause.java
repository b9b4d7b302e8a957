/*
 * Shows the pause or give-up dialog: it pauses the clock and scores the game as abandoned at the
 * current moment. The time fine and defeat fine are shown next to the score and total. Only the
 * New button records anything: the game is saved as not won, the game record file is written, and
 * a new game starts. Restart and Continue leave the database untouched.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DialogyPause {
	public static final String TAG = "DialogyPause";
	
	MainActivity MA;
	
	DialogyPause(MainActivity activity){
		
	    MA = activity;
	}

	@SuppressLint("InflateParams")
	public void alertCancel() {
        Log.v(TAG, "alertCancel()");

	 MA.clocks.timerSetPause();

	 long timeEnd = System.currentTimeMillis();
	// time
	 long timeGame = timeEnd - MA.timeStart;
	 final String strTimeZ = MA.clocks.formatTimeMinSec( timeGame );
	 timeGame = timeGame/1000; // in seconds
	 final int timeGameFinal = (int)timeGame;
	 
	 // The fines depend on the distance from 240 s: fineTime counts seconds past it and fineDefeat
	 // seconds short of it, so at most one of them is non-zero.
	 int fineTime = (int)(timeGame - 240);
	 if (fineTime<0) fineTime = 0;
     if (MA.Score<=0) fineTime =0;// if all freezed fine=0.

     int fineDefeat = (int)(240 - timeGame);
     if (fineDefeat<0) fineDefeat = 0;
     if (MA.Score<=0) fineDefeat =0;// if all freezed fine=0.
     
     // Example: Score 300 after 100 s gives fineTime 0 and fineDefeat 140, so the total is 160.
     // After 300 s, fineTime is 60, giving 240. Negative totals become 0, and a Score of zero or
     // below skips both fines.
     int itog = MA.Score - fineTime-fineDefeat;
     if (itog<0) itog = 0;
		        
     final int itogFinal = itog;
		        
	 final String p = MA.getString( R.string.strTimeout );

	 LayoutInflater li = MA.getLayoutInflater();
	 View v1 = li.inflate(R.layout.dialog_cancel, null);
	        
	 // time 		
	 TextView youTimeZ = v1.findViewById(R.id.youTimeZ);
	 youTimeZ.setText(strTimeZ);
	        
	// score	        
		TextView scoreZ = v1.findViewById(R.id.scoreZ);
	    scoreZ.setText(""+ MA.Score);
	    // fine time
        TextView strFineTimeZ = v1.findViewById(R.id.strFineTimeZ);
        strFineTimeZ.setText(""+ fineTime);
        
        // fine for the loser give up
        TextView strFineDefeatZ = v1.findViewById(R.id.strFineDefeatZ);
        strFineDefeatZ.setText(""+ fineDefeat);
        // total
        TextView strTotalZ = v1.findViewById(R.id.strTotalZ);
        strTotalZ.setText(""+ itog);
	
        new AlertDialog.Builder (MA)
                 .setView( v1 )
		         .setTitle( p ) 
		         .setNegativeButton( MA.getString( R.string.strNew ), 
			     	              new DialogInterface.OnClickListener() {
			     	                  public void onClick(DialogInterface dialog, int which) {
			     	                	  // Flag 0 records an abandoned game, whereas
			     	                	  // calculateFinish stores 1. The saved time and total are
			     	                	  // the values computed when the dialog opened, not when
			     	                	  // the button is pressed.
			     	                	  MA.dbHelper.saveDb(0, timeGameFinal, itogFinal);
			     	                	  
			     	                	  MA.fileUtil.saveFileRecordGame();
			     	                	  
			     	                	  MA.newGame();
			     	                  }
			     	               })
			     	              
			     .setNeutralButton( MA.getString( R.string.strRestart ), 
					 	                 new DialogInterface.OnClickListener() {
					     	                  public void onClick(DialogInterface dialog, int which) {
					     	                	   	// Restarts without saving, so the abandoned attempt
					     	                	   	// leaves no database entry.
					     	                	   	MA.restart();
					     	                  }
					     	             })
					     	              
				 .setPositiveButton(MA.getString(R.string.strContinue),               
					     	            new DialogInterface.OnClickListener() {
					     	                public void onClick(DialogInterface dialog, int id) {
					     	                	MA.ut.continueGame();
					     	                }
					     	            })               	  
					     .setCancelable(false)
					  	 .show();   
	} // end Cancel   

} // end class DialogyPause
