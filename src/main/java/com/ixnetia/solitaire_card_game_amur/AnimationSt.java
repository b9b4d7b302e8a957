package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Animates one step of the game. A card is put in its new place at once, so the game reads the
 * new layout straight away, and only its picture slides there.
 */
public class AnimationSt {
    MainActivity MA;

    AnimationSt(MainActivity _MA) {
        MA = _MA;
    }

    /**
     * Moves the card, and the cards of listUpCards lying on it, to the point and raises them over
     * the pile there. flip is the level to set: 1 back, 2 face, 0 as it is.
     */
    void animationCardMove(int id, Point to, int flip, boolean sound, String listUpCards) {
        ImageView v = MA.ut.getCardForId(id);
        Point from = MA.ut.getPointCard(v);
        if (flip > 0) v.setImageLevel(flip);
        MA.ut.cardUP(v);
        v.setX(to.x);
        v.setY(to.y);
        slide(v, from, to);
        if (!listUpCards.equals("")) {
            MA.ut.upCardMove(listUpCards, to.x, to.y);
            for (String upId : listUpCards.split(";")) slide(MA.ut.getCardForId(Integer.parseInt(upId)), from, to);
        }
        if (sound) MA.sound.playSound(MA.ut.longForPoint(from, to));
    }

    void slide(View v, Point from, Point to) {
        TranslateAnimation anim = new TranslateAnimation(from.x - to.x, 0, from.y - to.y, 0);
        anim.setDuration(200);
        v.startAnimation(anim);
    }

    /**
     * Turns the card to the level (1 back, 2 face). The turn is drawn by the view's scale, which
     * leaves a move animation running on the card alone.
     */
    void animationCardFlip(int id, int flip) {
        ImageView v = MA.ut.getCardForId(id);
        v.setImageLevel(flip);
        v.setScaleX(0);
        v.animate().scaleX(1).setDuration(150);
    }
}
