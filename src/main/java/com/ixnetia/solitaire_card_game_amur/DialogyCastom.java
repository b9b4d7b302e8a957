/*
 * Restyles an AlertDialog that is already on screen: it sets the size and look of the button text,
 * and it clears the backgrounds of the nested dialog layout so that a drawable set on the window's
 * decor view shows through. Both methods work on views that exist only after show(). They also
 * assume the dialog has all three buttons, and castomDialog further needs a message view. The
 * constructor gives the object its own Ut and Clocks for the activity.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

 public class DialogyCastom {
     Clocks clocks;
     public static final String TAG = "DialogyCastom";
     MainActivity activity;
     ProgressDialog pd;
     Handler h;
     Ut ut;

     DialogyCastom(MainActivity mainActivity){
         activity = mainActivity;
         ut = new Ut(activity);
         clocks = new Clocks(activity);
     }

     /**
      * The dialog must already be shown and must have negative, neutral and positive buttons,
      * because getButton returns null for any button that was never set.
      */
     void castomDialogButton (AlertDialog alert){
         Button b1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
         // COMPLEX_UNIT_PX treats sFont as raw pixels, while castomDialog's one-argument
         // setTextSize treats the same value as scaled pixels, so the two methods give different
         // sizes on most screens.
         b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.sFont);
         // A radius of activity.sh with zero offsets draws an even cyan glow around the text.
         b1.setShadowLayer(activity.sh, 0, 0, Color.CYAN);

         Button b2 = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
         b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.sFont);
         b2.setShadowLayer(activity.sh, 0, 0, Color.CYAN);

         Button b3 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
         b3.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.sFont);
         b3.setShadowLayer(activity.sh, 0, 0, Color.CYAN);
     }

     /**
      * Needs the same preconditions as castomDialogButton, plus a message. The inner backgrounds
      * are cleared so the circle_border on the decor view shows through.
      */
     void castomDialog (AlertDialog alert){
         TextView tv = alert.findViewById(android.R.id.message);
         tv.setBackgroundColor(Color.TRANSPARENT);

         Button b1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
         b1.setTextSize( activity.sFont);
         b1.setBackgroundResource(R.color.btBackground);
         Button b2 = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
         b2.setTextSize( activity.sFont);
         b2.setBackgroundResource(R.color.btBackground);
         Button b3 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
         b3.setTextSize( activity.sFont);
         b3.setBackgroundResource(R.color.btBackground);

         // The casts and child indexes below expect the decor view to nest FrameLayout,
         // FrameLayout and LinearLayout in this order, and a dialog with a different layout would
         // make a cast fail.
         FrameLayout decorView = (FrameLayout) alert.getWindow().getDecorView();
         decorView.setBackgroundResource(R.drawable.circle_border);

         FrameLayout frame = (FrameLayout) decorView.getChildAt(0);
         frame.setBackgroundColor(Color.TRANSPARENT);

         FrameLayout innerFrame = (FrameLayout) frame.getChildAt(0);
         innerFrame.setBackgroundColor(Color.TRANSPARENT);

         LinearLayout parentPanel = (LinearLayout) innerFrame.getChildAt(0);
         parentPanel.setBackgroundColor(Color.TRANSPARENT);

         // The children of parentPanel are taken by fixed position: 0, 1 and 3 must be
         // LinearLayouts and 2 a FrameLayout.
         LinearLayout panel = (LinearLayout) parentPanel.getChildAt(0);
         panel.setBackgroundColor(Color.TRANSPARENT);
         panel = (LinearLayout) parentPanel.getChildAt(1);
         panel.setBackgroundColor(Color.TRANSPARENT);
         FrameLayout customPanel = (FrameLayout) parentPanel.getChildAt(2);
         customPanel.setBackgroundColor(Color.TRANSPARENT);
         panel = (LinearLayout) parentPanel.getChildAt(3);
         panel.setBackgroundColor(Color.TRANSPARENT);
     }

 }
