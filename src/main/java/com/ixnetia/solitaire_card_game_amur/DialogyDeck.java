/*
 * Shows a modal list of the decks found in the "decks" assets folder and switches the game to the
 * one the player picks. Opening it pauses the game timer, and the Continue button resumes it
 * through continueGame. When deckCheckerAssets rejects the listed name as it stands, it is turned
 * into a "deck_" id before activity.deck.selectDeck is called.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Locale;

public class DialogyDeck {
    public static final String TAG = "DialogyDeck";
    MainActivity  activity;

    DialogyDeck(MainActivity mainActivity){
        activity = mainActivity;
    }
     public void selectDeck(){
         Log.v(TAG,  "selectDeck()");
         // Pausing here relies on the Continue button to resume, since setCancelable(false) stops
         // the dialog from being dismissed with back.
         activity.clocks.timerSetPause();
         String folder = "decks";
         final String [] folder_list = activity.ut.readAsset(activity.getAssets(),folder);
         for (int i = 0; i < folder_list.length; i++) {
             Log.v("Assets:", folder_list[i]);
         }
         // The adapter is built from the same array, so the item index matches folder_list.
         AdapterDecks mAdapter = new AdapterDecks(activity, folder_list);
         new AlertDialog.Builder(activity)
                 .setIcon(R.drawable.ic_tray_collapse)
                 .setTitle(R.string.select_deck)
                 .setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int item) {
                         String deckName = folder_list[item];
                         activity.msg("Select deck: " + deckName);
                         // When the name is not accepted as it stands, it is lower-cased with
                         // spaces changed to underscores, so "Red Classic" becomes
                         // "deck_red_classic".
                         if(activity.deck.deckCheckerAssets(deckName)!=true) {
                             deckName = "deck_" + deckName.toLowerCase(Locale.ENGLISH).replace(" ", "_");
                         }
                         activity.deck.selectDeck(deckName);
                     }
                 })
                 .setCancelable(false)
                 .setPositiveButton(activity.getString(R.string.strContinue), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int id) {
                         activity.ut.continueGame();
                     }
                 })
                 .show();
     }
 }
