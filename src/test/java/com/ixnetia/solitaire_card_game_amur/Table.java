package com.ixnetia.solitaire_card_game_amur;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Plays MainActivity as a player does: starts it, lays out a game, taps and drags its cards. */
class Table {
    /** Starts the activity with no network, so no test reaches an outside host, and lets the deal end. */
    static ActivityController<MainActivity> launch() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        return c;
    }

    static MainActivity start() {
        return launch().get();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lays a game out as the deal to restart: each pile as "ivTmp1 1302- 1203+", bottom card first,
     * + face up; the cards not named lie face down on the stock.
     */
    static void lay(MainActivity a, String... piles) {
        LinkedList<String> list = new LinkedList<String>();
        Set<String> named = new HashSet<String>();
        for (String pile : piles) {
            String[] w = pile.split(" ");
            int step = 0;
            for (int i = 1; i < w.length; i++) {
                String id = w[i].substring(0, w[i].length() - 1);
                boolean up = w[i].endsWith("+");
                list.add(id + ";" + w[0] + ";" + (w[0].startsWith("ivTmp") ? step : 0) + ";" + (up ? 2 : 1));
                step += up ? 3 : 1;
                named.add(id);
            }
        }
        for (int rank = 2; rank <= 14; rank++) {
            for (int suit = 1; suit <= 4; suit++) {
                if (!named.contains("" + (rank * 100 + suit))) list.addFirst((rank * 100 + suit) + ";ivColoda;0;1");
            }
        }
        a.state.colodaRaskladRaz = list;
        a.restart();
        idle(1);
    }

    /** The cards on a board view, bottom first, as "1302- 1203+". */
    static String pile(MainActivity a, int viewId) {
        String s = "";
        for (int i = 1; i <= 52; i++) {
            ImageView v = a.ut.getCard(i);
            if (a.ut.getCardPlace(v) == viewId) s += " " + v.getId() + (a.ut.isCardRub(v.getId()) > 0 ? "-" : "+");
        }
        return s.trim();
    }

    static void touch(MainActivity a, int id, int action, Point raw) {
        a.ut.getCardForId(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, raw.x, raw.y, 0));
    }

    static void tap(MainActivity a, int id) {
        Point p = a.ut.getAbsXY(id);
        p.offset(10, 10);
        touch(a, id, MotionEvent.ACTION_DOWN, p);
        touch(a, id, MotionEvent.ACTION_UP, p);
        idle(1);
    }

    /** Drags the card so that its corner comes to the point. */
    static void drag(MainActivity a, int id, Point to) {
        Point p = a.ut.getAbsXY(id);
        p.offset(10, 10);
        touch(a, id, MotionEvent.ACTION_DOWN, p);
        Point q = new Point(to.x + 10, to.y + 10);
        touch(a, id, MotionEvent.ACTION_MOVE, q);
        touch(a, id, MotionEvent.ACTION_UP, q);
        idle(1);
    }

    /** Where a card dropped onto the given card lands: one step below it. */
    static Point onto(MainActivity a, int id) {
        Point p = a.ut.getAbsXY(id);
        p.offset(0, a.smTempY);
        return p;
    }

    static Point at(MainActivity a, int viewId) {
        return a.ut.getAbsXY(a.findViewById(viewId));
    }
}
