/*
 * Shows the end-of-game results for a finished solitaire and records the game. calculateFinish
 * pauses the clock, works out the time fine, speed bonus and total, saves the result through
 * MA.dbHelper, then posts alertFinish after a delay. alertFinish fills the results layout,
 * including the totals read back from the database, and offers new game, replay or exit. When the
 * stored rate flag is below 1, a background connectivity check follows; if it succeeds, a rating
 * prompt appears ten seconds later and can open the store page.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class DialogyFinish {
	public static final String TAG = "DialogyFinish";
	
	Handler h;
	ProgressDialog pd;
	MainActivity MA;
	
	DialogyFinish(MainActivity activity){
		this.MA = activity;
	}
	
	/**
	 * Must run on a thread with a Looper, since it creates a Handler to post the results dialog.
	 */
	public void calculateFinish(){
		Log.v(TAG, "calculateFinish()");
		
		MA.clocks.timerSetPause();
		
		// While MA.startVerifySb is set, the clock is still paused but nothing is scored, saved or
		// shown.
		if (MA.startVerifySb) return;
		
		// time 
        long timeEnd = System.currentTimeMillis();
        // Elapsed milliseconds since MA.timeStart; it is formatted as minutes and seconds before
        // being cut to whole seconds.
        long timeGame = timeEnd - MA.timeStart;
        String strTime = MA.clocks.formatTimeMinSec( timeGame );
        timeGame = timeGame/1000; // in seconds
        int tg = (int)timeGame;
        
        // fine for the time spent
        int fineTime = (int)(timeGame - 240);
        // The fine grows by one point per second past 240 s; a 300 s game gets a fine of 60, while
        // a game of 240 s or less gets 0.
        if (fineTime<0) fineTime = 0;
        // With a Score of zero or below, neither fine nor bonus applies, so the total stays at 0.
        if (MA.Score<=0) fineTime =0;// if all freezed fine=0.
        final int ft = fineTime;
        
        // bonus for the speed of Victory
        int bonusVictory = (int)(600 - timeGame);
        // The bonus is one point per second under 600 s; a 300 s game earns 300, and games of 600
        // s or more earn 0.
        if (bonusVictory<0) bonusVictory = 0;
        if (MA.Score<=0) bonusVictory =0;
        final int bv = bonusVictory;
        
        // Example: Score 500, 300 s gives 500 - 60 + 300 = 740; a negative result is clamped to 0.
        int itog = MA.Score - fineTime + bonusVictory;
        if (itog<0) itog = 0;
        final int it = itog;
        
        final String c = MA.getString(R.string.strCongratulations);
        
        // The record text is fetched for this total before saveDb stores the game; its non-empty
        // result is both shown now and passed into the dialog.
        final String r = MA.dbHelper.getRecord( itog );
        
        int pause = 1500;
        if(r!="") 
        	MA.msg(c + " - " +r);
		// Flag 1 marks a completed game, stored with the whole-second duration and the clamped
		// total.
		MA.dbHelper.saveDb(1, tg, it );

			// closure
			Runnable alertFinishOutRun = new Runnable() {
				public void run() {
					alertFinish(strTime, ft, bv, it, r );
				}
			};
			// The Handler binds to the calling thread's looper, so the dialog appears 1500 ms
			// after this method returns.
			new Handler().postDelayed(alertFinishOutRun, pause);
			// close closure
	}
	
	/**
	 * Writes the database summary into the inflated layout; numbers go through string
	 * concatenation, and the wins value gets a percent sign.
	 */
	public void setField(View v, int played,String dr, int rating, int looted, int wins){
	    // played 
		TextView strPlayedZV = v.findViewById(R.id.strPlayedZ);
		strPlayedZV.setText("" + played);
        // record time
        TextView strRecordZV = v.findViewById(R.id.strRecordZ);
        strRecordZV.setText(dr);
        // rating
        TextView strRatingZV = v.findViewById(R.id.strRatingZ);
        strRatingZV.setText("" + rating);
        // looted
        TextView strLootedZV = v.findViewById(R.id.strLootedZ);
        strLootedZV.setText("" + looted);
        // wins %
      	TextView strWinsZV = v.findViewById(R.id.strWinsZ);
        strWinsZV.setText(wins +"%");		
	}
	
	@SuppressLint("InflateParams")
	public void alertFinish(String strTime, int fineTime, int bonusVictory, int itog, String sRecord) {
		Log.v(TAG, "alertFinish()");
			
		 LayoutInflater li = MA.getLayoutInflater();
		 View v1 = li.inflate(R.layout.dialog_finish, null);	 
		 AlertDialog.Builder builder = new AlertDialog.Builder(MA);
	        builder.setTitle( R.string.strPatienceSuccessfullyAssembled );
	        builder.setView( v1 );
	        
	        String s="";
	        if(sRecord.length()>0) s="\n" +sRecord;
	        String zg =MA.getString(R.string.strGameResults) +' '
	              	+ itog +' '+ MA.getString(R.string.strPoints) + s;
	        
			TextView cellZagV = v1.findViewById(R.id.cellZag);
			cellZagV.setText(zg);
				            
            // time 			
			TextView youTimeZ = v1.findViewById(R.id.youTimeZ);
			youTimeZ.setText(strTime);
	            
            // score
			TextView scoreZ = v1.findViewById(R.id.scoreZ);
            scoreZ.setText(""+ MA.Score);
            // fine time
            TextView strFineTimeZ = v1.findViewById(R.id.strFineTimeZ);
            strFineTimeZ.setText(""+ fineTime);
            // bonus victory
            TextView strBonusVictoryZ = v1.findViewById(R.id.strBonusVictoryZ);
            strBonusVictoryZ.setText(""+ bonusVictory);
            // total
            TextView strTotalZ = v1.findViewById(R.id.strTotalZ);
            strTotalZ.setText(""+ itog);
            
            int played = MA.dbHelper.getCount();
            final String dr = MA.dbHelper.getMaxDate();
            final int rating = MA.dbHelper.getAvg();
            int looted = MA.dbHelper.getCountV();          
            // Integer percentage that rounds down: 3 wins out of 8 played gives 37.
            int wins = (looted*100)/played;
            
			setField( v1, played, dr, rating, looted, wins);
	            
	        // кнопка НОВАЯ игра
			builder.setNegativeButton(MA.getString(R.string.strNew), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	MA.newGame();
		        }
		    });
			
			// кнопка переиграть
			builder.setNeutralButton(MA.getString(R.string.strRestart), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	alertReplay();
		        }
		    });
			
			// кнопка - Exit
	        builder.setPositiveButton(MA.getString(R.string.strExit), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	MA.finish();
	            }
	        });
	
	        // Since the dialog cannot be cancelled, only its three buttons close it.
	        builder.setCancelable(false);
	        
	        AlertDialog dialog = builder.show();
	        // Styling is applied after show(), because an AlertDialog creates its buttons only
	        // when shown.
	        MA.dialogyCastom.castomDialogButton( dialog );
	        
	     // closure
	        final ScrollView sv = dialog.findViewById(R.id.scrollView1);
	        Runnable rsv = new Runnable() {
	            public void run() {
	            	sv.fullScroll( ScrollView.FOCUS_DOWN);   	 
	            }
	        };
	        // After 5 s the results view scrolls to its bottom, where the database summary sits.
	        new Handler().postDelayed(rsv, 5000);
	        // close closure
	        
	        if(MA.state.read_isRate()<1){
	        	new VerifyConnectNetTask().execute();
	        }
	}

	// переиграть партию
	@SuppressLint("InflateParams")
	public void alertReplay() {
        Log.v(TAG, "alertReplay()");
		
   	 	AlertDialog.Builder builder = new AlertDialog.Builder(MA);
	    builder.setTitle( R.string.strConfirm )
			    .setMessage( MA.getString(R.string.strPatienceSuccessfullyAssembled )
			                 +"\n"+ MA.getString(R.string.strReplayCurrentPatience) )
		
			    // кнопка НОВАЯ игра
		        .setNegativeButton(MA.getString(R.string.strNew), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	MA.newGame();
		            }
		        })

			    // кнопка переиграть
		        .setNeutralButton(MA.getString(R.string.strRestart), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	MA.restart();
		            }
		        })

		 		// кнопка - Exit
		        .setPositiveButton(MA.getString(R.string.strExit), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	MA.finish();
	            }
	        }).show();
	}

	 /**
	  * isConnected runs off the UI thread, and onPostExecute hands its result back on the UI
	  * thread, so postConnectExec can create a Handler there.
	  */
	 private class VerifyConnectNetTask extends AsyncTask <Void, Void, Integer>{

	        @Override
	        protected Integer doInBackground(Void... params){
                Log.d(TAG, "do is connected");
 
                int r = new UrlConnect().isConnected(MA);
                return r;
             } 

	        @Override   
	        protected void onPostExecute(Integer r) { 
	        	super.onPostExecute(r);
                Log.d(TAG, "onPostExecute connect");
                
                postConnectExec(r);
	        }   
	    }
	 
	 /**
	  * Only a positive check result schedules the rating dialog, 10 s later; zero or negative does
	  * nothing.
	  */
	 void postConnectExec( int r ){
         if(r>0){
       	   /// rate 
       		Runnable rs = new Runnable() {
       			public void run() {
              	 // rate GooglePlay
              	   alertRate();    	 
       			}
       		};
       		new Handler().postDelayed(rs, 10000);
       		/// close rate
         }
	 }
	 
	 /**
	  * The "not like" button has no listener and just closes the dialog. The "like" button opens
	  * the store page and then saves the flag, so later finishes skip the network check.
	  */
	 public void alertRate() {

	       String s = "\n"+ MA.getString(R.string.rate1);
	       
	       new AlertDialog .Builder(MA)
	              .setMessage(s)
	              .setTitle(MA.getString(R.string.rate0))
	              .setPositiveButton( MA.getString(R.string.btnRateNotLike), null)
	              .setNegativeButton( MA.getString(R.string.btnRateLike), new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) { 
	                	  
	                	  showRateGooglePlay();
	                	  
	                	  MA.state.save_isRate();

	                  }
	              }).show();
	 }
	 
	 /**
	  * Opens the market: URI for this package; when no installed app handles it, a short message
	  * is shown instead.
	  */
	 void showRateGooglePlay(){
            
            Uri uri = Uri.parse("market://details?id=" + MA.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            
	        try {
	        	MA.startActivity(goToMarket);
	        } catch (ActivityNotFoundException e) {
	        	MA.msg("Not could rate");
	        }
	 }
	 
} // end class DialogyFinish
