/*
 * Holds the inverse of each move or flip so it can be taken back, in the same record format as
 * StackRedo, with x = -1 for flips. The add overloads fill in count 1 or position (-1,-1). run
 * pops from the front and hands each record to MA.stack's Undo methods, which animate the card
 * back and push a redo record.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.widget.ImageView;

import java.util.LinkedList;

public class StackUndo {
	LinkedList<String> list = new LinkedList<String>(); 

    MainActivity MA;
    AnimationSt an;
    Ut ut;

    StackUndo(MainActivity _MA) {
        MA = _MA;
        an = new AnimationSt(MA);
        ut = new Ut(MA);
	}

    public int run (int runCount) {
        int l = list.size();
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
                MA.stack.runCardFlipUndo(idCard, flip, runCount, iScore, true);
            else {
                ImageView cv = ut.getCardForId(idCard);

                String listUpCards = "";
                int iTmpDown = ut.isInTmpAll(cv);

                if (iTmpDown > 0) {
                    ImageView ivTmp = ut.getTmp (iTmpDown);
                    listUpCards = ut.getUpCurrentCard (idCard, ivTmp);
                }

                Point toPoint = new Point(x, y);
                Point fromPoint = new Point ((int) cv.getX(), (int) cv.getY());

                MA.stack.runCardMoveUndo(idCard, fromPoint, toPoint, flip, iScore, runCount, true, listUpCards);
            }
            // With undo records A(count 2) then B(count 1), run(1) pushes A'(1) and then B'(2)
            // onto the front of redo. Redo therefore pops B' first and chains to A', and in turn
            // rebuilds A(2) and B(1) here.
            if (count > 1) run(2);
        }
        // Returns 0 when the list was empty and 1 when a step was undone, whether or not more
        // steps were chained.
        return l == 0 ? 0 : 1;
    } // run ()

    public void add (int id, int f){ //flipStatus
        add (id, -1, -1, f, 1);
    } // add ()

    public void add (int id, int flip, int c, int m) {
	    add (id, -1, -1, flip, c, m);
	} // add ()

    public void add (int id, int x, int y, int f, int m) {
        add (id, x, y, f, 1, m);
    } // add ()

    public void add (int id, Point p, int f, int m){
        add (id, p.x, p.y, f, 1, m);
    } // add ()

    /**
     * A new move drops the redo history. The isRedo overload below stores the same record without
     * clearing, so redo can push undo records while its own list is still being consumed.
     */
    public void add (int id, Point p, int flip, int c, int m) {
        add (id, p.x, p.y, flip, c, m);
        MA.stackRedo.list.clear();
    } // add ()

    public void add (int id, Point p, int flip, int c, int m, boolean isRedo) {
        add (id, p.x, p.y, flip, c, m);
    }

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
    }
}
