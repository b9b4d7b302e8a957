package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * The layout of the 52 cards as a list, one item a card from the bottom of the stacking order up:
 * id;pile;step;level. The pile is the resource name of the board view the card lies on and step
 * is its offset down that pile in thirds of smTempY, so a layout holds when the card size changes.
 */
public class ColodaRasklad {
	MainActivity MA;

	ColodaRasklad(MainActivity _MA) {
		this.MA = _MA;
	}

	LinkedList<String> pushColoda() {
		LinkedList<String> list = new LinkedList<String>();
		for (int i = 1; i <= 52; i++) {
			ImageView v = MA.ut.getCard(i);
			View place = MA.findViewById(MA.ut.getCardPlace(v));
			int step = Math.round((MA.ut.getAbsXY(v).y - MA.ut.getAbsXY(place).y) * 3f / MA.smTempY);
			list.add(v.getId() + ";" + MA.getResources().getResourceEntryName(place.getId()) + ";" + step + ";"
					+ MA.ut.getCardLevel(v.getId()));
		}
		return list;
	}

	/** Lays the list out again. */
	void popColoda(LinkedList<String> list) {
		for (String item : list) {
			String[] a = item.split(";");
			ImageView v = MA.ut.getCardForId(Integer.valueOf(a[0]));
			Point place = MA.ut.getAbsXY(MA.findViewById(MA.getResources().getIdentifier(a[1], "id", MA.getPackageName())));
			v.setX(place.x);
			v.setY(place.y + Integer.valueOf(a[2]) * MA.smTempY / 3);
			v.setImageLevel(Integer.valueOf(a[3]));
			v.setVisibility(View.VISIBLE);
			v.bringToFront();
		}
		MA.ut.LayoutUpdate();
	}
}
