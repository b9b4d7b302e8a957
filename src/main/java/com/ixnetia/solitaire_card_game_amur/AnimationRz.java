/*
 * Animates the opening deal one card at a time. start resets the counters. runRz then advances
 * iCard, picks the target column ivTmp<idTmp> (or the deck view for card 29), plays a sound and
 * slides the card there while fading the stereo balance. When each slide ends, cont schedules the
 * next runRz after timePause ms, and once card 29 has been dealt it calls activity.stopRz.
 * Flipping the top card of each column is started from the animation listener.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AnimationRz {
    public static final String TAG="AnimationRz";

    MainActivity activity;
    RelativeLayout rl;
    int nColoda=52;
    /**
     * Number of the card being dealt, from 1 to 29; runRz increments it before use, so start sets
     * it to 0.
     */
    int iCard=1;
    int idTmp;
    /**
     * Delay in ms between the end of one slide and the start of the next.
     */
    int timePause=0;
    int offsetCard;

    AnimationRz(MainActivity activity){
        this.activity=activity;
    }

    public void start(){
        this.idTmp=0;
        this.iCard=0;
        runRz();
    }

    public  void runRz(){
        this.iCard=iCard+1;
        ImageView cur_iv = activity.ut.getCard(iCard);
        int idCur=cur_iv.getId();

        // Cards are dealt in passes over the columns: cards 1–7 go to columns 1–7, cards 8–13 to
        // columns 2–7, then 14–18 to 3–7, 19–22 to 4–7, 23–25 to 5–7, 26–27 to 6–7 and card 28 to
        // column 7, giving 28 cards on the table.
        if (iCard<8){this.idTmp=idTmp+1;}
        else if (iCard==8){this.idTmp=2;}

        else if (iCard<14){this.idTmp=idTmp+1;}
        else if (iCard==14){this.idTmp=3;}

        else if (iCard<19){this.idTmp=idTmp+1;}
        else if (iCard==19){this.idTmp=4;}

        else if (iCard<23){this.idTmp=idTmp+1;}
        else if (iCard==23){this.idTmp=5;}

        else if (iCard<26){this.idTmp=idTmp+1;}
        else if (iCard==26){this.idTmp=6;}

        else if (iCard<28){this.idTmp=idTmp+1;}
        else if (iCard==28){this.idTmp=7;}

        else if (iCard==29) {
            // On card 29, cards 30–52 are hidden and placed straight onto the deck position, while
            // card 29 itself is animated to the deck below.
            activity.ut.hideCards(30, 52);
            int x = activity.ut.absX(activity.v_coloda);
            int y = activity.ut.absY(activity.v_coloda);
            activity.ut.moveCards(30, 52,x,y);
        }

        int x0=activity.ut.absX(cur_iv);
        int y0=activity.ut.absY(cur_iv);

        // These are the first cards of each pass, and each one is the last card its column
        // receives, so exactly the top card of every column is flipped face up.
        boolean flip = (iCard==1||iCard==8||iCard==14||iCard==19||iCard==23||iCard==26||iCard==28);

        /*
                тащим все карты из колоды по 7 штук
                   -*
                   -- *
                   --- *
                   ---- *
                   ----- *
                   ------ *
                   ------- *
         */
        ImageView v_tmp;
        int x1;
        int y1;
        if (iCard==29) {
            v_tmp = activity.findViewById(R.id.ivColoda);
            x1=activity.ut.absX(v_tmp);
            y1=activity.ut.absY(v_tmp);
        } else {
            String strRes = C.APP_PACKAGE_NAME + ":id/ivTmp" + idTmp;
            int resID = activity.getResources().getIdentifier(strRes, null, null);
            v_tmp = activity.findViewById(resID);
            x1=activity.ut.absX(v_tmp);
            y1=activity.ut.absY(v_tmp);
        }

        Point p = new Point(x1, y1);
        Point p0 = new Point(x0, y0);

        int vector=activity.ut.vectorMove(p,p0);
        // control the balance between the right and left channel
        float leftVolume  = 1;
        float rightVolume = 1;
        if (vector==1) {
            rightVolume = 0.5f;
        } else if (vector==2) {
            leftVolume = 0.5f;
        }
        int sound=activity.soundRazd;
        int mStreamID=activity.sound.playSound("razd",leftVolume,rightVolume);
        Log.d(TAG, " ");
        Log.d(TAG, "id: "+idCur+"   sound:"+sound+"   vector: "+vector+"  leftVolume: "+leftVolume+"   rightVolume:"+rightVolume);
        final ImageView cur_iv_f=cur_iv;
        final int id = idCur;
        final Point p1 = p;
        final int vectorF=vector;


         // The card moves linearly from its start to the target. Duration grows with the column:
         // column 1 takes 60 ms and column 7 120 ms, and card 29 reuses column 7's value.
         final Animation anim = new Animation() {
            protected void applyTransformation(float it, Transformation t) {
                 cur_iv_f.setX(x0 - (x0 - p1.x) * it);
                 cur_iv_f.setY(y0 - (y0 - p1.y) * it);

                 // перемещаем стопочкой карты в пустые места по 7 штук
                 int sm=0;
                 // sm is the pass number minus one, so the card lands smTempY*sm/3 below the
                 // column's top; e.g. card 14 is in the third pass, sm=2, and it ends 2/3 of
                 // smTempY lower, stacking under the earlier cards.
                 if (iCard==29) {
                     sm=0;
                 } else if (iCard>27) {
                      sm = 6;
                 } else if (iCard>25) {
                     sm = 5;
                 } else if (iCard>22) {
                    sm = 4;
                 } else if (iCard>18) {
                    sm = 3;
                 } else if (iCard>13) {
                    sm = 2;
                 } else if (iCard>7) {
                    sm = 1;
                 }
                 // This second setY replaces the one above, adding the stacking offset; at it=1
                 // the result is p1.y plus the offset.
                 cur_iv_f.setY(y0 - (y0 - p1.y-activity.smTempY*sm/3) * it);

                // Simulate the moving of "The Sound"
                float leftVolume=1.0f, rightVolume=1.0f;
                // The balance moves from 1/0.5 to 0.5/1 (or the mirror) over the slide, and these
                // end points match the starting volumes set before playSound.
                float it2=it/2;
                if (vectorF==1) {
                    leftVolume = 1-it2;
                    rightVolume = 0.5f+it2;
                } else if (vectorF==2) {
                    leftVolume = 0.5f+it2;
                    rightVolume = 1-it2;
                }

                // Volume is adjusted only when sound is on and the deal sound id is positive.
                if ((activity.sound.isSound>0)&&(sound>0))
                {
                    activity.sound.soundPool.setVolume(mStreamID, leftVolume, rightVolume);
                }

                Log.d(TAG, "it: "+it+"   leftVolume:"+leftVolume+"   rightVolume:"+rightVolume);


            }
        };



        // Длительность скольжения зависит от расстояния
        anim.setDuration(50 + idTmp * 10); //in ms

        anim.setStartOffset(10);
        anim.setInterpolator(new LinearInterpolator());

        cur_iv.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only the top card of each column is turned face up, and the flip starts together
                // with the slide.
                if(flip) {
                    activity.an.animationCardFlip(id,2);
                }
             }

            @Override
            public void onAnimationEnd(Animation animation) {
                cont();

            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

    }

    /**
     * The Handler posts to the looper of the thread running the animation callback, so the next
     * deal step runs on that thread after timePause ms.
     */
    void cont(){
     final Runnable contRun = new Runnable() {
         public void run() {

             if (iCard<29) {
                 runRz();
             } else {
                 activity.stopRz();
             }

          }
      };
        (new Handler()).postDelayed(contRun,timePause);
    }

    /**
     * Mirrors the stereo fade in applyTransformation, returning left in x and right in y, each
     * cast to int.
     */
    Point transformVolume(float it, int vector){
        Point canalVolume= new Point(1,1);

        float it2=it/2;
        if (vector==1) {
            canalVolume.x =(int) (1 - it2);
            canalVolume.y = (int) (0.5f + it2);
        } else if (vector==2){
            canalVolume.x =(int) (0.5f+it2);
            canalVolume.y = (int) (1-it2);
        }
        return  canalVolume;
    }

    /**
     * Returns full volume on both channels, with one channel set to 0 according to the direction
     * returned by vectorMove.
     */
    Point iniVolume(int vector){
        Point canalVolume= new Point(1,1);

        if (vector==1) {
            canalVolume.y = 0;
        } else if (vector==2){
            canalVolume.x = 0;
        }
        return  canalVolume;
    }

}
