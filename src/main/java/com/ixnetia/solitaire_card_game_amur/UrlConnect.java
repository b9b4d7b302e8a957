/*
 * Checks whether the internet can really be reached, not just whether a network is present.
 * isConnected first asks ConnectivityManager for an active, connected network. It then makes an
 * HTTP request to a fixed site and returns 1 only on HTTP 200, otherwise 0. taskConnect runs this
 * check on an AsyncTask worker thread and stores the answer in activity.isConnect on the UI
 * thread.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnect {

    public static final String TAG = "UrlConnect";

    UrlConnect(){
        Log.d(TAG, "UrlConnect()");

    }

    public int isConnected(Context activity) {
        int res = 0;
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the HTTP request is skipped and 0 comes back at once.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            try {
                URL url = new URL("http://www.google.com/");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(2000); // Timeout 2 seconds.
                urlc.connect();
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    res=1;
                }
            } catch (Exception e) {
                Log.i("warning", "Error checking internet connection", e);
            }
       }
       return res;
   }

    public void taskConnect(final MainActivity activity){
        Log.d(TAG, "taskConnect()");

        AsyncTask<String, Integer, Integer> task = new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {
                Log.d(TAG, "doInBackground()");
                // Android forbids network calls on the main thread, which is why the check runs
                // here.
                return isConnected(activity);
            }
            @Override
            protected void onPostExecute(Integer r) {
                Log.v(TAG, "onPostExecute()");
                // isConnect changes only once the check finishes, so until then it keeps its
                // previous value.
                if(r>0){
                    Log.v(TAG, "Internet Ok");
                    activity.isConnect=true;
                }else{
                    Log.v(TAG, "Internet not connected");
                    activity.isConnect=false;
                }
            }
        };
        task.execute();
    }
}
