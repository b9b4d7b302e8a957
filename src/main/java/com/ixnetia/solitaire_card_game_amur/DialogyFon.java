/*
 * Picks and applies the background image of the game layout MA.rl. The chosen name is kept under
 * the key "fon" in the "app_settings" preferences. The constructor reads that name, and iniFon
 * applies it: either a random asset, the bundled default drawable, or an image loaded from the
 * assets folder "fon". selectFon lets the player choose from the thumbnails in "fon/thumb", saves
 * the choice and applies it at once. A second route downloads a zip of images in the background,
 * decodes its entries into fonDrawable, and sets one at random.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DialogyFon {
	public static final String TAG = "DialogyFon";
	
	MainActivity MA;
	/**
	 * Holds the background file name; the constructor uses its current value as the default when
	 * no preference is stored.
	 */
	String Fon = "";
	
	DialogyFon(MainActivity activity){
		
	    MA = activity;
	    
	    SharedPreferences preferences = MA.getSharedPreferences( "app_settings", Context.MODE_PRIVATE);
	       // read Fon
	    Fon = preferences.getString("fon", Fon);
	    
	    Log.i(TAG, "Fon="+ Fon);  
	}
	
	void iniFon(){	
	    // The name "Random.png", matched case-insensitively, means picking a new random asset on
	    // each call rather than loading a file.
	    if(Fon.equalsIgnoreCase("Random.png")){
	    	setBackgroundRandom();
	    }else {
	    	setBackground(Fon);
	    }
	}
        
	/**
	 * "fon_default.png" maps to the bundled drawable resource. Any other name is opened as
	 * "fon/<name>" from the assets, and any exception on that path also falls back to the default
	 * drawable.
	 */
	void setBackground(String fon){	
		Log.i("DialogySettings"," setBackground()");
		
	    if(fon.equalsIgnoreCase("fon_default.png")){
	    	MA.rl.setBackgroundResource( R.drawable.fon_default );
	    	Log.i("DialogySettings", "fon from resource: background_default");
	    	return;
	    }
	    
		final String s = "fon/" + fon;
		try{
	        Log.i("DialogySettings"," load:" + s);
	        InputStream is = MA.getAssets().open(s);
	        Drawable fonDrawable = Drawable.createFromStream(is, s);
	        is.close();
	        MA.rl.setBackground( fonDrawable );
		}catch (Exception e){
			MA.rl.setBackgroundResource( R.drawable.fon_default );
        	Log.i("DialogySettings", "fon not load:" + s + ", setBackgroundResource: fon_default");
		}

	}
	
    /**
     * Pauses the game clock while the dialog is open; both the Continue button and a selection
     * resume it through continueGame.
     */
    public void selectFon(){
		Log.v(TAG, "selectFon()");

			// timer stop
		    MA.clocks.timerSetPause();
		    
			String folder = "fon/thumb";
			final String[] folder_list = MA.ut.readAsset( MA.getAssets(), folder );
			
			for(int i=0; i<folder_list.length; i++) {
			    Log.v(TAG, "folder_list["+i+"]:" + folder_list[i]);
			}
		  
		        final AdapterFon mAdapter = new AdapterFon( MA, folder_list, folder );
		            	        
		        AlertDialog dialog = new AlertDialog.Builder(MA)
		        .setIcon(R.drawable.ic_tray_collapse)
		        .setTitle(R.string.select_fon)
		        .setPositiveButton(MA.getString(R.string.strContinue), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	MA.ut.continueGame();
			        }
			    })
		        .setAdapter( mAdapter, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int item) {
		                   	// A thumbnail's file name is saved and applied as the full background
		                   	// name, so every file in "fon/thumb" needs a same-named file in "fon".
		                   	String nameFon = folder_list[ item ];
		    	            Log.i(TAG," onClick: Fon" + nameFon);
		    	               
		    	            // save name Fon to preferences
		    	            final String KEY_FON = "fon";
		    	            MA.getSharedPreferences( "app_settings", Context.MODE_PRIVATE)
		    	                                        .edit().putString( KEY_FON, nameFon).apply();

                            Fon = nameFon;	    	               
		    				iniFon();
		    				MA.ut.continueGame();
		            }                          
		        })
		        .setCancelable(false)
		        .show();

    } 
    
    /**
     * Math.random() * (count-2) is truncated to an index from 0 to count-3. With 12 entries,
     * indexes 0 to 9 can be drawn, so the last two listed names are never chosen.
     */
    public void setBackgroundRandom(){
	Log.i(TAG, " setBackgroundRandom()");
   	 String fon=""; 
   	 try{
   	       // получить список файлов в папке
           String[] file_list = MA.getAssets().list("fon");            
           int count = file_list.length; 
           fon = file_list[( int )(Math.random() * (count-2))];
       }catch(Exception e){
   		   Log.i(TAG, " setBackgroundRandom() Exception:"+e.toString());
   	   }  
      setBackground( fon );	  
    }  
    
    /**
     * onPreExecute allocates a fresh ten-slot array on the UI thread before the download starts.
     * The background step fills it, and onPostExecute sets a random image only when getDrawable
     * reports success.
     */
    public void downloadDrawableFon( final String nameFon ){
   	 	// closure         		   	 	
        AsyncTask<String, Integer, Integer> taskDownload = new AsyncTask<String, Integer, Integer> () {
        	
             protected void onPreExecute () {
                 fonDrawable = new Drawable[ 10 ];
            } 
            
            @Override  
            protected Integer doInBackground(String ... params) { 
                Log.d("UrlDownload", "doInBackground() nameFon:"+ nameFon);

                int r = getDrawable( nameFon );
              return r;
            }   

           protected void onPostExecute(Integer r) {   

            	Log.d(TAG, "taskDownload onPostExecute() r:" + r + " nameFon:"+ nameFon);
            	if(r > 0 )setBackgroundRandomUrl();
           } // end onPostExecute 
        };
        // end closure
        
        taskDownload.execute( nameFon );
    }
    
    Drawable[] fonDrawable = null;
    /**
     * Returns 1 after an HTTP 200 response whose zip entries have all been decoded, and 0 on any
     * other status or on an exception. The URL ends with the id that GoogleId.get returns for
     * nameFon plus ".zip".
     */
    int getDrawable( String nameFon ){
    	
       Log.v(TAG, "getDrawable() nameFon: "+ nameFon );
       final String zipFileUrl = "https://drive.google.com/uc?export=download&id="
         + GoogleId.get(nameFon + ".zip");
       Log.i(TAG, "getDrawable() zipFileUrl:" + zipFileUrl);
  
       try {
			URL url = new URL(zipFileUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.setRequestProperty("connection", "close");
            conn.connect();
                
			InputStream is = conn.getInputStream();
			
	    int response = conn.getResponseCode();
	    if (response == HttpURLConnection.HTTP_OK) {

		    ZipEntry zipentry;
		    ZipInputStream zipinputstream = new ZipInputStream(is);
		    
		    zipentry = zipinputstream.getNextEntry();
		    int i=0;
		    while (zipentry != null) {
		       //for each entry to be extracted
		       String entryName = zipentry.getName();
		       Log.v(TAG, "getDrawable() entryName:"+ entryName);
		       
		       // ZipInputStream gives only the current entry's bytes until closeEntry, so each
		       // image is decoded straight from the stream, filling the array slots in entry
		       // order.
		       final Drawable tmpDrawable = Drawable.createFromStream(zipinputstream, entryName );
		       fonDrawable[i++] = tmpDrawable;
		       
		       zipinputstream.closeEntry();
		       
		       zipentry = zipinputstream.getNextEntry();
		    }//while   
		    zipinputstream.close();
		       
	       is.close();
	       conn.disconnect();
	       return 1;
	    }
	    conn.disconnect();	
       	} catch (Exception e) {
  	        Log.e(TAG,"getDrawable() Exception: " + e.toString());
        }
    return 0;
    } 
    
    /**
     * Picks an index from 0 to length-3 in the ten-slot array, which is 0 to 7. Any exception
     * while choosing or setting falls back to the bundled default background.
     */
    void setBackgroundRandomUrl(){
		Log.i(TAG, " setBackgroundRandom()");
	   	 Drawable fon=null; 
	   	 try{
	   		 
	   		 int count = fonDrawable.length; 
	   		 fon = fonDrawable[ (int)(Math.random() * (count-2)) ];
	   		 
	   		 MA.rl.setBackground(fon);
	       }catch(Exception e){
	   		Log.i( TAG, " setBackgroundRandom() Exception:" + e.toString());
	   		setBackground("fon_default.png");
	   	   } 
    }  
    
} // end class DialogyFon
