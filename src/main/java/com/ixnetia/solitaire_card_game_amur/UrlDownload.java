/*
 * Downloads one named file into the app's data directory while a spinner dialog blocks the screen.
 * The constructor starts the download at once through taskDownload. That method shows the dialog,
 * runs download on a worker thread and dismisses the dialog afterward. download builds the URL
 * from an id that GoogleId.get gives for the file name. It streams the response into a temporary
 * file and renames it to the requested name only after the whole body has been copied.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlDownload {
    public static final String TAG = "UrlDownload";
    MainActivity activity;

    UrlDownload(MainActivity activity, String namefile){
        this.activity=activity;
        taskDownload(namefile);
    }

    /**
     * Returns 1 after a successful copy, -1 when the server answers with anything other than 200,
     * and 0 when any exception is thrown (res is reset from 1 in the catch).
     */
    int  download(String fileName) {
        Log.d(TAG, "download() fileName:"+fileName);
        int res=0;
        try {
            res = 1;
            File dir = new File(C.PATH_DATA);
            // Creates the directory and any missing parents, and does nothing if it already
            // exists.
            dir.mkdirs();
            // Every download streams into this same temporary name before the rename.
            File localFile = new File(C.PATH_DATA + "tmp.tmp");
            String url = "https://drive.google.com/uc?export=download&id=" + GoogleId.get(fileName);
            HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request and waits for the status line.
            int responseCode = localHttpURLConnection.getResponseCode();
            Log.v(TAG, "download() responseCode:" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                InputStream localInputStream = localHttpURLConnection.getInputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int bufferLength = localInputStream.read(buffer);
                    // read returns -1 at end of stream, which ends the loop.
                    if (bufferLength <= 0) break;
                    localFileOutputStream.write(buffer, 0, bufferLength);
                }
                localInputStream.close();
                localFileOutputStream.flush();
                localFileOutputStream.close();
                localHttpURLConnection.disconnect();
                Log.v(TAG, "download() File downloaded:" + fileName);
                // A download that fails partway never reaches this rename, so the leftover data
                // stays only in the temporary file.
                localFile.renameTo(new File(C.PATH_DATA + fileName));
            } else{
                res=-1;
            }
        }catch(Exception e){
            Log.e(TAG, "download() Exception:" + fileName);
            res=0;
        }
        return res;
    }

    public void taskDownload(String namefile){
        // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it. The result r
        // is only logged.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        AsyncTask<String, Integer, Integer> task = new AsyncTask<String, Integer, Integer>() {
            @Override
            protected void onPreExecute() {
                progressDialog.setMessage("Downloading ...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
            @Override
            protected Integer doInBackground(String... strings) {
                // strings[0] is the namefile passed to execute below.
                Log.d(TAG, "doInBackground() namefile:"+strings[0]);
                return download(strings[0]);
            }
            @Override
            protected void onPostExecute(Integer r) {
                Log.d(TAG, "taskDownload onPostExecute() r:"+r+" namefile:"+namefile);
                progressDialog.dismiss();
            }
        };
        task.execute(namefile);
    }
}
