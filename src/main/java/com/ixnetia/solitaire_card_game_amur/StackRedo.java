/*
 * Holds undone steps so they can be applied again. Records are ';'-separated card id, x, y, flip
 * status, count and score, and x < 0 marks a flip. add pushes records to the front and run pops
 * them from the front. MA.stack's Redo methods then animate each step and push its inverse back
 * onto the undo stack.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.widget.ImageView;

import java.util.LinkedList;

public class StackRedo {
	LinkedList<String> list = new LinkedList<String>(); 
    MainActivity MA;
    AnimationSt an;
    Ut ut;

    StackRedo(MainActivity _MA) {
        MA = _MA;
        an = new AnimationSt(MA);
        ut = new Ut(MA);
	}

    public void run (int runCount) {
        final int l = list.size();
        if (l == 0) {
            MA.msg("Empty");
        } else {
            String stackRecord = list.removeFirst ();
            String[] arrSR = stackRecord.split(";");

            int idCard = Integer.valueOf(arrSR[0]);

            int x = Integer.valueOf(arrSR[1]);
            int y = Integer.valueOf(arrSR[2]);
            int flip = Integer.valueOf(arrSR[3]);
            int count = Integer.valueOf(arrSR[4]);
            int iScore = Integer.valueOf(arrSR[5]);

            if (x < 0)
                MA.stack.runCardFlipRedo(idCard, flip, runCount, iScore, true);
            else {
                ImageView cv = ut.getCardForId(idCard);

                String listUpCards = "";
                int iTmpDown = ut.isInTmpAll(cv);

                if (iTmpDown > 0) {
                    ImageView ivTmp = ut.getTmp (iTmpDown);
                    listUpCards = ut.getUpCurrentCard (idCard, ivTmp);
                }

                Point toPoint = new Point(x, y);
                // The card's current spot becomes the from point, so the matching undo record
                // returns the card here.
                Point fromPoint = new Point ((int) cv.getX(), (int) cv.getY());

                MA.stack.runCardMoveRedo(idCard, fromPoint, toPoint, flip, iScore, runCount, true, listUpCards);
            }

            // count > 1 chains to the next record in the same call. Records after the first of a
            // group run with runCount 2, which becomes the count of the new undo record, so the
            // group is undone together again.
            if (count > 1) run(2);
        }
    } // run ()

    public void add (int id, int x, int y, int flip, int c, int m) {
        //card_Id;position_X;position_Y;flip_Status;count;score
        String stackRecord =
                id + ";" +
                x + ";" +
                y + ";" +
                flip + ";" +
                c + ";" +
                m + ";";
        list.addFirst (stackRecord);
    } // add ()

    public void add (int id, Point p, int flip, int c, int m) {
        add (id, p.x, p.y, flip, c, m);
    }
}
