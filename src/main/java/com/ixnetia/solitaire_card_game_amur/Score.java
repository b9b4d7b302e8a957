/*
 * Keeps the running total in MA.Score and shows it, and flashes each change as a signed step
 * ("+5", "-3") in an animated label. A zero step refreshes the total but leaves the step label
 * untouched.
 */
package com.ixnetia.solitaire_card_game_amur;

public class Score {
	MainActivity MA;
	
    Score(MainActivity a){
		MA = a;
	}
    
	void setScoreOutAll(int k) {
		setScoreOutStatus(k);
		scoreOutStep(k);
	}

    void setScoreOutStatus(int step_score) {
        MA.Score += step_score;
        outStatus(MA.Score);
    }

    void outStatus(int i) {
        MA.tvScore.setText(MA.getString(R.string.strScore) + ": " + i);
    }    
    
    void scoreOutStep(int stepScore) {
        String zn = "";
        if (stepScore > 0) zn = "+";
        if (stepScore != 0) {	
        	MA.tvStepScore.setText(zn + stepScore);
        	MA.tvStepScore.startAnimation(MA.animationInOut);
        }	
    }
}
