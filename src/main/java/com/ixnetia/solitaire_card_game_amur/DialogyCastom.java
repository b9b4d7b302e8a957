package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
      * Call after show(), because getButton returns null before the dialog is created, and all
      * three buttons must exist or this throws. sFont is used as pixels here, while castomDialog
      * passes it as scaled pixels, so the same value renders at different sizes.
      */
     void castomDialogButton (AlertDialog alert){
         Button b1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
         b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.sFont);
         // Opaque cyan glow (ARGB) with radius activity.sh.
         b1.setShadowLayer(activity.sh, 0, 0, 0xFF00FFFF);

         Button b2 = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
         b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.sFont);
         b2.setShadowLayer(activity.sh, 0, 0, 0xFF00FFFF);

         Button b3 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
         b3.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.sFont);
         b3.setShadowLayer(activity.sh, 0, 0, 0xFF00FFFF);
     }

     /**
      * Needs the same preconditions as castomDialogButton, plus a message. Color 0 is fully
      * transparent, clearing the inner backgrounds so the circle_border on the decor view shows
      * through.
      */
     void castomDialog (AlertDialog alert){
         TextView tv = alert.findViewById(android.R.id.message);
         tv.setBackgroundColor(0);

         Button b1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
         b1.setTextSize( activity.sFont);
         b1.setBackgroundResource(R.color.btBackground);
         Button b2 = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
         b2.setTextSize( activity.sFont);
         b2.setBackgroundResource(R.color.btBackground);
         Button b3 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
         b3.setTextSize( activity.sFont);
         b3.setBackgroundResource(R.color.btBackground);

         FrameLayout currentFocus = (FrameLayout) alert.getWindow().getDecorView();
         currentFocus.setBackgroundResource(R.drawable.circle_border);

         // The child indices and casts follow the platform's alert dialog layout; a different
         // layout throws a ClassCastException or NullPointerException here.
         FrameLayout currentFocus2 = (FrameLayout) currentFocus.getChildAt(0);
         currentFocus2.setBackgroundColor(0);

         FrameLayout currentFocus20 = (FrameLayout) currentFocus2.getChildAt(0);
         currentFocus20.setBackgroundColor(0);

         LinearLayout currentFocus25 = (LinearLayout) currentFocus20.getChildAt(0);
         currentFocus25.setBackgroundColor(0);

         LinearLayout currentFocus26 = (LinearLayout) currentFocus25.getChildAt(0);
         currentFocus26.setBackgroundColor(0);
         currentFocus26 = (LinearLayout) currentFocus25.getChildAt(1);
         currentFocus26.setBackgroundColor(0);
         FrameLayout currentFocus27 = (FrameLayout) currentFocus25.getChildAt(2);
         currentFocus27.setBackgroundColor(0);
         currentFocus26 = (LinearLayout) currentFocus25.getChildAt(3);
         currentFocus26.setBackgroundColor(0);
     }

 }
