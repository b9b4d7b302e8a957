/*
 * Turns touch coordinates into on-screen card positions while a card is dragged, using the
 * touch-down points kept on MainActivity.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.view.View;

public class SetPoint {
    MainActivity MA;
    Ut ut;

    SetPoint(MainActivity a){
        MA = a;
        ut = new Ut(MA);
    }

    /**
     * A touch counts as a drag only once it strays more than half a card from MA.pointDown on
     * either axis. With wCard 100, a 51 px shift is a move and a 50 px shift is not.
     */
    boolean isMove(Point point) {
        int xmu = Math.abs(point.x-MA.pointDown.x);
        int ymu = Math.abs(point.y-MA.pointDown.y);
        if (xmu > MA.wCard / 2 || ymu > MA.hCard / 2) return true;
        return false;
    }

    void setXY(View v, Point point) {
        // точка карты  = трансляция текущей точки  - смещение от точки захвата
        Point r = new Point(point.x-MA.pointCard.x, point.y-MA.pointCard.y);
        // The container clamp runs first and the rub clamp after it, so a rub card stays within
        // its ±10 px box. Any cards stacked on the dragged one then follow it.
        r = correctPointIsScreenOff (v, r);
        int id = v.getId();
        int rub = ut.isCardRub (id);
        if (rub > 0) r = correctPointIsRub (r);
        v.setX(r.x);
        v.setY(r.y);
        if (MA.listUpCards != "") ut.upCardMove(MA.listUpCards, r.x, r.y);
    }

    // не позволяет carta дойти до края экрана
    Point correctPointIsScreenOff (View v, Point point){
        // Mutates and returns the same Point. For a card 100 px wide in a 1000 px container, x is
        // clamped to 0..900, so 950 becomes 900.
        point.x = point.x < 0 ? 0 : point.x;
        point.y = point.y <0 ? 0 : point.y;
        int wi = v.getWidth();
        int hi = v.getHeight();
        int ws = MA.rlCards.getWidth();
        int hs = MA.rlCards.getHeight();

        point.x = point.x  > ws - wi ? ws - wi : point.x;
        point.y = point.y  > hs - hi ? hs - hi : point.y;
        return point;
    } // correctPointIsScreenOff

    // keeps the card within a small interval around the point where it was grabbed
    Point correctPointIsRub (Point point){
        int interval=10;
        int left = MA.pointCardDown.x - interval;
        int right = MA.pointCardDown.x + interval;
        point.x = (point.x >= left) ? point.x : left;
        point.x = (point.x <= right) ? point.x : right;

        int up = MA.pointCardDown.y - interval;
        int down = MA.pointCardDown.y + interval;
        point.y = (point.y >= up) ? point.y : up;
        point.y = (point.y <= down) ? point.y : down;
        return point;
    }
}
