/*
 * Applies one margin to all four sides of every card slot. The slots are seven views from
 * ut.getTmp, four from ut.getDom, the three deck views on MainActivity, and seven blank spacers.
 * setMarginAll scales the base MA.marginCard by the cube of displayK.x before applying it.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

/** Скйл, подбор размеров */
public class Margin {
	public static final String TAG = "Margin";
	
	MainActivity MA;
	Ut ut;
	
	Margin(MainActivity _MA) {
		this.MA = _MA;	
		ut = new Ut(MA);
	}
	
	/** Установка отступов м/д колодами и пустыми местами */
	public void setMarginAll() { 
				
		int m = MA.marginCard;
		
		float k = MA.displayK.x;
		// Cubic scaling: marginCard 10 with k 0.8 gives 10 × 0.512 = 5.12, cut to 5; with k 1.2 it
		// gives 17.28, cut to 17.
		float kk = k*k*k;
		m = (int)(m*kk); 
				
		setMarginAllRun( m );
	}

	/** Установка отступов м/д колодами и пустыми местами */
	public void setMarginAllRun(int m) { 
		Log.v(TAG, "setMarginAllRun() m:" + m);
				
		for ( int i=1; i<=7; i++ ) {
			ImageView v = ut.getTmp(i);
			setMargin(v, m);
		}
		
		for ( int i=1; i<=4; i++ ) {
			ImageView v = ut.getDom(i);
			setMargin(v, m);
		}
				
		setMargin(MA.v_coloda, m);
		setMargin(MA.v_coloda_open, m);
		setMargin(MA.v_coloda_ts, m);
		
		for ( int i=0; i<=6; i++ ) {
			Space sp = getBlank(i);
			setMargin(sp, m);			
		}
				
	}
	
	Space getBlank(int i) { 
		String strRes = C.APP_PACKAGE_NAME + ":id/blank"+i;
		// Looks up the spacers blank0 to blank6 by resource name at run time; an unknown name
		// gives id 0, findViewById then returns null, and setMargin fails on it.
		int resID = MA.getResources().getIdentifier(strRes, null, null);	
		Space blank = MA.findViewById(resID);
		return blank;
	}
	
	/** Единичный отступ */
	public void setMargin(ImageView v, int m) {
		// The parent layout must supply MarginLayoutParams, or the cast throws ClassCastException;
		// setting the params again makes the view lay out anew.
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		((ViewGroup.MarginLayoutParams) lp).setMargins(m, m, m, m);
		v.setLayoutParams(lp);
	}
	
	public void setMargin(Space v, int m) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		((ViewGroup.MarginLayoutParams) lp).setMargins(m, m, m, m);
		v.setLayoutParams(lp);
	}
	
}
