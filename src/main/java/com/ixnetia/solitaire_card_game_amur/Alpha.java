package com.ixnetia.solitaire_card_game_amur;

import android.widget.ImageView;

public class Alpha {
    MainActivity activity;
    Ut boardUtil;

    Alpha(MainActivity activity){
        this.activity=activity;
        this.boardUtil=new Ut(activity);
    }

    // Устанавливаем прозрачность всех карт
    public void setAlphaAllCards(float f) {
        // Cards are numbered 1 to 52.
        for (int i=1;i<=52;i++) {
            ImageView v = boardUtil.getCard(i);
            v.setAlpha(f);
        }
    }

    // Показать все карты и пустые места
    public void setAlphaAllCardsOff(){
        setAlphaAllCards(1);
        setAlphaBlank(1);
    }

    // Спрятать все карты и пустые места
    public void setAlphaAllCardsOn(){
        setAlphaBlank(0);
        setAlphaAllCards(0);
    }

    // Устанавливаем прозрачность пустых мест
    public void setAlphaBlank(float f) {
        // TMP
        for (int i=1;i<=7;i++) {
            ImageView v = boardUtil.getTmp(i);
            v.setAlpha(f);
        }
        // DOM
        for (int i=1;i<=4;i++) {
            ImageView v = boardUtil.getDom(i);
            v.setAlpha(f);
        }

        activity.v_coloda_open.setAlpha(f);

        activity.v_coloda.setAlpha(f);
    }

}
