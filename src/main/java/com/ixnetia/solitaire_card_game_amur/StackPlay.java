/*
 * Replays recorded card steps one per second. add pushes each step to the front of list and
 * runNext takes steps from the back, so the oldest step plays first. A record with x < 0 is a flip
 * and any other record is a move; both go to MA.stack's Play methods, which animate and score
 * without writing to any stack.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.util.LinkedList;

public class StackPlay {
    public static final String TAG = "StackPlay";
	LinkedList<String> list;
    MainActivity MA;
    Ut ut;

	StackPlay(MainActivity _MA){
		MA = _MA;
		list = new LinkedList<String>(); 
	}

    /**
     * Records have five fields, without the count field used by the undo and redo stacks. A flip
     * is stored at point (-1,-1).
     */
    void add (int id, Point p, int f, int s) {
        // card_Id; position_X; position_Y; flip_Status; score;
        String stackRecord =
                id + ";" +
                p.x + ";" +
                p.y + ";" +
                f + ";" +
                s + ";";
        list.addFirst (stackRecord);
    } // add  ()

    void start (LinkedList<String> playlist) {
        // The passed list is used in place and emptied as it plays.
        list = playlist;
        runNext ();
    } //  start ()

    void runNext () {
        final int l = list.size();
        if (l == 0) {
            MA.msg("StackPlay Empty");
        } else {
            String stackRecord = list.removeLast();
            Log.i( TAG, "stackRecord: " + stackRecord);
            String[] arrSR = stackRecord.split(";");
            int idCard = Integer.valueOf(arrSR[0]);
            int x = Integer.valueOf(arrSR[1]);
            int y = Integer.valueOf(arrSR[2]);
            int flip = Integer.valueOf(arrSR[3]);
            int iScore = Integer.valueOf(arrSR[4]);
            if (x < 0) {
                MA.stack.runCardFlipPlay(idCard, flip, iScore, true);
            } else {
                String listUpCards = "";
                ImageView cv = MA.ut.getCardForId(idCard);
                int iTmpDown = MA.ut.isInTmpAll(cv);
                if (iTmpDown > 0) {
                    listUpCards = MA.ut.getUpCurrentCard(idCard, iTmpDown);
                }
                Point toPoint = new Point(x, y);
                MA.stack.runCardMovePlay(idCard, toPoint, flip, iScore, true, listUpCards);
            }

            Runnable rs = new Runnable() {
                @Override
                public void run() {
                    runNext();
                }
            };
            // A Handler built without a Looper binds to the calling thread's Looper, so the next
            // step runs there after 1000 ms. The chain stops only when the list is empty, which
            // shows "StackPlay Empty".
            Handler h = new Handler();
            h.postDelayed(rs, 1000);
        }
    } // runNext ()
}
