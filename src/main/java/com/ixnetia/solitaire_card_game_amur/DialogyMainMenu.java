/*
 * Builds the options menu and shows the dialogs behind its items: about, help, a random tip, the
 * monthly shares text, testing, website and policy links, plus exit. Every dialog first pauses the
 * game clock, cannot be cancelled, and resumes play through continueGame when its only button is
 * pressed. alert renders HTML text, while alertUrl linkifies the text and makes its links
 * tappable.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Calendar;

public class DialogyMainMenu {
	public static final String TAG = "DialogyMainMenu";
	
	MainActivity MA;
	
	DialogyMainMenu(MainActivity activity){
		
	    MA = activity;
	}

	/**
	 * The item ids 0 to 7 set here must match the cases in selectMenu; the order argument equals
	 * the id, so items appear in this sequence.
	 */
	Menu addedMenu(Menu menu){
        // Added menu items
        menu.add(0, 0, 0, MA.getString(R.string.about)).setIcon(R.drawable.about);
        menu.add(0, 1, 1, MA.getString(R.string.help)).setIcon(R.drawable.help);
        menu.add(0, 2, 2, MA.getString(R.string.tips)).setIcon(R.drawable.tips);
        menu.add(0, 3, 3, MA.getString(R.string.shares)).setIcon(R.drawable.shares);
    	menu.add(0, 4, 4, MA.getString(R.string.testing)).setIcon(R.drawable.testing);
        menu.add(0, 5, 5, MA.getString(R.string.website)).setIcon(R.drawable.website);
        menu.add(0, 6, 6, MA.getString(R.string.policy)).setIcon(R.drawable.policy);
        menu.add(0, 7, 7, MA.getString(R.string.strExit)).setIcon(R.drawable.exit);
      return menu;
	}
	
	/**
	 * Ids with no case, including any added elsewhere, are ignored.
	 */
	void selectMenu(MenuItem item){
        switch (item.getItemId()) {
  		case 0:
               alertAbout();
               break;
  		case 1:
               alertHelp();
               break;    		    			    		    		    		    		    
           case 2:
               alertTips();
               break;
           case 3:
        	   alertShares();
               break;
           case 4:
                alertTest();
                   break;
           case 5:
                alertWebsite();
                break;
           case 6:
                alertPolicy();
                break;
           case 7:
               MA.finish();
               break;              
          }
		
    }

	public void alertAbout() {
        String s = MA.getString(R.string.strAppName)
        		+" "+"v."+Str.appVersion(MA);
        alert(s, MA.getString(R.string.textAbout) );
	}

	public void alertHelp() {
        String s = "http://solitaire-maker.example/en/games/video_guide_solitaire.htm";
        alertUrl(MA.getString(R.string.help), s );
	}
    
	// generate a random number of range 1-n
	private int randomNum(int n) { 
		int num=0; 
		int s = Calendar.getInstance().get( Calendar.SECOND );
		int j = (int)(Math.random() * s) + s + 10; 
		for(int i=1; i<j; i++){ num = (int)(Math.random() * n) + 1; }
		return num;
    }
	 
	public String getTips(){
		
			 int currentTips = randomNum(25);
	         
			 String strTips = "tips_" + currentTips;
		     String packageName = MA.getPackageName();
		     // Resources named tips_1 through tips_25 are looked up by name at run time, so each
		     // must exist as a string resource.
		     int resId = MA.getResources().getIdentifier(strTips, "string", packageName);
		        
		     String msg = MA.getString(resId);
		   
		   return msg;
	}
	
	private void alertTips() {
 		final String msg = getTips();
		String title = MA.getString( R.string.tips );
		    	
		alert(title, msg );
	}
	
	private void alertShares() {
        // The resource name is "strShares_" followed by the Clocks.strCurrentMonth value, so each
        // possible month value needs a matching string resource.
        final String currentMonth = Clocks.strCurrentMonth();
        
        final String strShares = "strShares_" + currentMonth;      
        
        String packageName = MA.getPackageName();
        int resId = MA.getResources().getIdentifier(strShares, "string", packageName);
        
        final String msg = MA.getString(resId) + "\n\n" + "More:"+ "\n"
        		+ "http://solitaire-maker.example/en/games/patience.htm";
		    	
		alertUrl(MA.getString( R.string.shares ), msg );
	}
		
	private void alertWebsite() {
		alertUrl(MA.getString(R.string.website), "www.solitaire-maker.example" );
		
	}
	private void alertTest() {
		alertUrl(MA.getString(R.string.testing),
				"http://play.google.com/apps/testing/com.example.patience_amur");
		
	}

    public void alertPolicy() {
        alertUrl(MA.getString(R.string.policy),
                 "http://solitaire-maker.example/en/games/privacy_policy_solitaire_amur.htm" );
    }
    
    public void alert(String title, String msg) {
   	     MA.clocks.timerSetPause();
   	   	 
         // msg is used as a format string with no arguments, so it must not hold % format
         // specifiers. Html.fromHtml then turns its markup into styled text.
         String text = String.format( msg );
   	   	 CharSequence styledText = Html.fromHtml( text );
    	
    	// диалоговое окно-ALERT
    	 AlertDialog dialog = new AlertDialog.Builder( MA )
    	            .setTitle( title )
    	     .setMessage( styledText )
		     	     .setPositiveButton( MA.getString( R.string.strContinue ),               
		     	            new DialogInterface.OnClickListener() {
		     	                public void onClick(DialogInterface dialog, int id) {
		     	                	MA.ut.continueGame();
		     	                }
		     	            })
		     	.setCancelable( false )
		     	.show();
    }   
	
    private void alertUrl(String title, String url) {
      	 MA.clocks.timerSetPause();
      	
    	 SpannableString webaddress = new SpannableString(url);					           
         // Linkify.ALL turns web addresses, and any other detectable patterns, in the text into
         // clickable spans.
         Linkify.addLinks(webaddress, Linkify.ALL);
	
         AlertDialog.Builder builder = new AlertDialog.Builder(MA)
	            .setTitle( title )
	            .setMessage(webaddress)
	     	     .setPositiveButton( MA.getString( R.string.strContinue ),               
	     	            new DialogInterface.OnClickListener() {
						     	                public void onClick(DialogInterface dialog, int which) {
						     	                	MA.ut.continueGame();
						     	                }
						       })
						.setCancelable( false );
		  
		AlertDialog dialog = builder.show();
		     	
        TextView messageText = dialog.findViewById( android.R.id.message );

        // The message TextView exists only after show(), and it needs LinkMovementMethod before
        // taps on the linked spans will open them.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }
	
} // end class DialogyMainMenu
