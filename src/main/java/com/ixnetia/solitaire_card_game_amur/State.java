/*
 * Saves and restores the solitaire session in the app's private "app_settings" preferences, with
 * every write going through one shared editor and apply(). saveStateRaskladRaz stores a freshly
 * dealt layout. saveState, once a game has started, records whether it is unfinished and, if so,
 * the score, elapsed time, current layout and undo stack. restState reads the same keys back in
 * matching order and rebuilds the start time so the game clock carries on. Small integer counters,
 * such as a run count and a rate flag, use saveOnePrev and readOnePrev.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;

public class State {

    private static final String TAG = "myState";
    MainActivity activity;
    Ut ut;
    SharedPreferences mSettings;
    SharedPreferences.Editor editor;
    LinkedList<String> colodaRaskladRaz;
    LinkedList<String> colodaRaskladPause;


    State(MainActivity activity){
        this.activity=activity;
        ut = new Ut(this.activity);
        mSettings = this.activity.getSharedPreferences("app_settings", activity.MODE_PRIVATE);
        editor = mSettings.edit();
        colodaRaskladRaz = new LinkedList<String>();
        colodaRaskladPause = new LinkedList<String>();
    }

    void saveStateRaskladRaz(){
        // The same string goes under both keys, so a restore made right after dealing finds the
        // pause layout equal to the deal.
        colodaRaskladRaz=new ColodaRasklad(activity).pushColoda();
        String raskladSource = colodaRaskladRaz.toString();
        editor.putString("raskladRazda",raskladSource);
        editor.putString("raskladPause",raskladSource);
        editor.apply();
    }

    void saveState() {
        Log.i(TAG, "saveState()");
        // Before a game has started nothing is written, so the previous session's saved values
        // stay in place.
        if(!activity.flStart)return;
        // The flag is true exactly when the game is unfinished, and restState reads it back into
        // flUnFinish.
        editor.putBoolean("flPause",!activity.flFinish);
        if(!activity.flFinish) {
            editor.putInt("score", activity.Score);

            long timeCur = System.currentTimeMillis();
            // Elapsed milliseconds are stored, not the start timestamp. For example, 90000 ms
            // saved and restored at time T gives timeStart = T - 90000, so the clock resumes at 90
            // s.
            long timeGame = timeCur-activity.timeStart;
            editor.putLong("timeGame",timeGame);

            colodaRaskladPause = new ColodaRasklad(activity).pushColoda();
            String raskladPuse = colodaRaskladPause.toString();
            editor.putString("raskladPause", raskladPuse);

            activity.fileUtil.saveStackUndo();
        }
        // The card margin is saved whether or not the game is finished.
        editor.putInt("marginCards",activity.marginCard);
        Log.i(TAG, "MA.marginCard="+activity.marginCard);
        editor.apply();
    }

    /**
     * Returns null when the key is absent, when the stored text has 5 or fewer characters (an
     * empty list saves as "[]"), or when reading throws. For example, "[AS, 10H]" becomes "AS,
     * 10H" and then the list [AS, 10H].
     */
    LinkedList<String> getRasklad(String rasklad){
        LinkedList<String> list = null;
        try {
            if (mSettings.contains(rasklad)) {
                String r = mSettings.getString(rasklad, null);
                if(r.length()>5) {
                    // Reverses LinkedList.toString: drops the brackets and splits items on ", ".
                    String[] ar = r.replace('[', ' ').replace(']', ' ').trim().split(", ");
                    list = new LinkedList<String>(Arrays.asList(ar));
                }
            }
        }catch(Exception e){
            Log.i(TAG,"getRasklad errror: "+e.toString());
        }
        return list;

    }
    void restState() {
        Log.i(TAG, "restState()");
        activity.flUnFinish = mSettings.getBoolean("flPause",false);
        if(activity.flUnFinish) {
            int iScore = mSettings.getInt("score", 0);
            activity.Score = iScore;

            long timeGame = mSettings.getLong("timeGame", 0l);
            long timeCur = System.currentTimeMillis();
            long iTimeStart = timeCur-timeGame;
            activity.timeStart = iTimeStart;

            // The undo stack is restored only for an unfinished game, matching saveState, which
            // saves it only then.
            activity.fileUtil.restStackUndo();

            colodaRaskladPause=getRasklad("raskladPause");
            colodaRaskladRaz=getRasklad("raskladRazda");
        }
        // The current margin is passed as the default, so it is kept if nothing was ever saved.
        activity.marginCard=mSettings.getInt("marginCards",activity.marginCard);
        Log.i(TAG, "MA.marginCard="+activity.marginCard);
    }

    void save_isRate() {
        saveOnePrev("rate",1);
    }
    int read_isRate() {
        int r = readOnePrev("rate");
        return r;
    }

    /**
     * On the first run the key is absent and reads as 0, so the stored count becomes 1.
     */
    void countRunApp() {
        int count_run = readOnePrev("count_run");
        count_run++;
        saveOnePrev("count_run", count_run);
    }

    void saveOnePrev(String p,int n){
        editor.putInt(p,n);
        editor.apply();
    }
    /**
     * An absent key gives 0, so callers cannot tell "never saved" from a stored 0.
     */
    int readOnePrev(String p) {
        int n = 0;
        if (mSettings.contains(p)) {
            n = mSettings.getInt(p, 0);
        }
        return n;
    }
}
