/*
 * Shows a modal list of the background-sound images found in the backsounds/thumb assets and
 * applies the one the player picks. Opening it pauses the game timer, and both the Continue button
 * and a selection resume it through continueGame. The picked file name is cut at its first dot;
 * two names are handled by the player directly, and every other name is turned into a "sounds_" id
 * and passed to activity.pay.waitingInventoryFinished.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.util.Locale;

public class DialogyBackSound {
    public static final String TAG = "DialogyBackSound";
    MainActivity activity;
    ProgressDialog pd;
    Handler handler;

    DialogyBackSound(MainActivity mainActivity){
        activity = mainActivity;
    }

    public void selectBackSound(){
        Log.v(TAG,  "selectBackSound()");
        // The timer stays paused until continueGame runs, and setCancelable(false) below stops the
        // dialog from closing any other way.
        activity.clocks.timerSetPause();
        String folder = "backsounds/thumb";
        final String [] folder_list = activity.ut.readAsset(activity.getAssets(), folder);
        for (int i = 0; i < folder_list.length; i++) {
            Log.v(TAG, "readAsset: " + folder_list[i]);
        }
        // The adapter gets the same array, so the item index in the click handler points into
        // folder_list.
        AdapterFon adapter = new AdapterFon(activity, folder_list , folder);
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_tray_collapse)
                .setTitle(R.string.background_sound)

                .setPositiveButton(activity.getString(R.string.strContinue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                activity.ut.continueGame();
            }
        })
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        Log.v(TAG, "onClick() item: " + item);
                        // Keeps the text before the first dot; for example "Rain Forest.png" gives
                        // "Rain Forest", which becomes "sounds_rain_forest" on the next line.
                        String itemName = folder_list[item].split("\\.")[0];
                        Log.v(TAG, "onClick() itemName: " + itemName);
                        String nameSound = "sounds_" + itemName.replace(" ", "_").toLowerCase(Locale.ENGLISH);
                        Log.v(TAG, "onClick() nameSound: " + nameSound);
                        activity.msg("Select : " + itemName.replace("_", " "));
                        // These comparisons ignore case and use itemName before spaces are
                        // replaced, so the asset names must contain the underscores.
                        if(itemName.equalsIgnoreCase("Background_sound_off")) {
                            activity.player.offBackgroundSound();
                        } else if (itemName.equalsIgnoreCase("Beach_no_name")) {
                            activity.player.setBackgroundSoundStandart();
                        } else {
                            // Every other pick goes to the payment object with the derived sound
                            // id.
                            activity.pay.waitingInventoryFinished(nameSound);
                        }
                        activity.ut.continueGame();
                    }

                })
                .setCancelable(false)
                .show();
    }
}
