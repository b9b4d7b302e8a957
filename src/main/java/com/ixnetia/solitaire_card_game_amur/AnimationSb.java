/*
 * Automatically collects cards onto the four foundations at the end of a game. start hides the
 * empty slot images and calls run. run visits places 1 to 8 in a cycle (columns 1–7, then the open
 * deck pile as place 8), takes each place's top card and asks findDomTarget for a foundation that
 * accepts it. When there is a target, the card slides there; after each slide, isFinish decides
 * between finish and the next run. Each time place 1 is visited, slideColoda first turns one card
 * from the deck to the open pile.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class AnimationSb {
    /**
     * Current place, where 1–7 are the columns and 8 is the open deck pile; it wraps from 8 back
     * to 1.
     */
    int idTmp=1;
    MainActivity activity;

    AnimationSb(MainActivity activity){
        this.activity=activity;
    }

    public void start(){
        Alpha alpha = new Alpha(activity);
        alpha.setAlphaBlank(0);

        run();
    }


    /**
     * Aces go to the first free foundation and any other card to the foundation whose top is its
     * preceding card; either match adds 10 to the score before the card moves, and null means the
     * card stays.
     */
    ImageView findDomTarget(ImageView cur_iv) {
        ImageView v_to = null;
        int id = cur_iv.getId();

       if (activity.ut.isCardTuz(id)) {
            int iDom = activity.ut.isDomFree();
            if (iDom > 0) {
                v_to = activity.ut.getDom(iDom);
                new Score(activity).setScoreOutAll(10);
            }
       } else {
            int jDom = activity.ut.isInDomPrevCard(cur_iv);
            if (jDom > 0) {
                v_to = activity.ut.getDom(jDom);
                new Score(activity).setScoreOutAll(10);
            }
        }
        return v_to;
    }

    // Скользит колода
    public void  slideColoda(){
        // Turns one deck card face up onto the open pile; when the deck is empty it first returns
        // every open-pile card to the deck face down, scanning all 52 card ids.
        ImageView v;
        int countCardInColoda = activity.ut.countCardInView(activity.v_coloda);
        if (countCardInColoda==0) {
            // Если конечное пустое место, то перемещаем карты из opened в колоду
            int countCardInColodaOpen =activity.ut.countCardInView(activity.v_coloda_open);
            // With both the deck and the open pile empty there is nothing to turn, so the method
            // returns.
            if (countCardInColodaOpen <= 0) return;
            for (int i = 1; i <= 52; i++) {
                v = activity.ut.getCard(i);
                if (activity.ut.isInView(v,activity.v_coloda_open)) {
                    activity.ut.moveCardToView(v,activity.v_coloda);
                    activity.ut.cardToBack(v);
                }
            }
        }
        // Теперь, когда в колоде хоть одна карточка находим её v
        v=activity.ut.getUpCardInView(activity.v_coloda);
        // и перемещаем её в opened
        activity.ut.moveCardToView(v,activity.v_coloda_open);
        // переворачиваем карточку
        activity.ut.cardToLic(v);
        //  Чтобы показать карту иначе она будет находиться ПОД открытыми ранее картами
        v.bringToFront();
        // Чтобы картинку  оторисовали. Хоть она и на предыдущем шаге перерисовалась, но здесь у неё меняется слой
        // иначе будет только при "клюнуть на карту"
        // то есть до "клюнуть на карту"  не будет  работать !
        activity.rlCards.requestLayout();
        activity.rlCards.invalidate();
    }

    public void run(){
            ImageView iv = null;
            // For a column the top card may be null, which the branch further down handles by
            // moving to the next place.
            if (idTmp < 8) {
                ImageView vTmp = activity.ut.getTmp(idTmp);
                iv = activity.ut.getUpCardInTmp(vTmp);

                // первое пустое место
                if (idTmp==1){
                    slideColoda();
                }
            } else {
                // Place 8 takes the top of the open pile, which slideColoda may have just filled.
                int countCardInColodaOpen =activity.ut.countCardInView(activity.v_coloda_open);
                if (countCardInColodaOpen > 0) {
                    iv = activity.ut.getUpCardInView(activity.v_coloda_open);
                }
            }
                final ImageView v = iv;

                if (v != null) {
                    final ImageView vDom = findDomTarget(v);

                    if (vDom != null) {
                        v.bringToFront();
                        final int x0=activity.ut.absX(v);
                        final int y0=activity.ut.absY(v);

                        final int x=activity.ut.absX(vDom);
                        final int y=activity.ut.absY(vDom);

                                  final Animation anim = new Animation() {
                                     protected void applyTransformation(float it, Transformation t) {
                                         v.setX(x0 + (x - x0) * it);
                                         v.setY(y0 + (y - y0) * it);
                                     }
                                 };

                                 // чем в первой стопке короче тем быстрее будет перемещаться карта
                                 anim.setDuration(150-idTmp*15); //in ms

                                 // The duration set above is 150-idTmp*15 ms, so column 1 takes
                                 // 135 ms, column 7 45 ms and the open pile 30 ms.
                                 anim.setStartOffset(15);
                                 anim.setInterpolator(new LinearInterpolator());

                                 v.startAnimation(anim);
                                 anim.setAnimationListener(new Animation.AnimationListener() {
                                     @Override
                                     public void onAnimationStart(Animation animation) {
                                         activity.sound.playSound("sbor");
                                     }
                                     @Override
                                     public void onAnimationEnd(Animation animation) {
                                         // The next place is chosen only after the slide ends, so
                                         // cards move one at a time and the finish check sees the
                                         // card already on its foundation.
                                         idTmp=(idTmp==8)?1:idTmp+1;
                                         activity.flFinish = activity.ut.isFinish();
                                         if(activity.flFinish) {
                                             finish();
                                         } else {
                                             run();
                                         }
                                     }

                                     @Override
                                     public void onAnimationRepeat(Animation animation) {
                                     }
                                 });
                     } else {
                                // Without a matching foundation, run moves straight to the next
                                // place with no animation.
                                idTmp=(idTmp==8)?1:idTmp+1;
                                run();
                     }
                } else {
                    // карты нет — переходим к следующему месту
                    idTmp=(idTmp==8)?1:idTmp+1;
                    run();
                }
        }

    /**
     * Unblocks clicks on the board and opens the end-of-game calculation.
     */
    public void finish(){
        activity.flBlockClickAll=false;
        new DialogyFinish(activity).calculateFinish();

    }
}
