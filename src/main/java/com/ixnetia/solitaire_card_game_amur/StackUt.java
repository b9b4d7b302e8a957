/*
 * Dispatches every card move and flip. Each method animates through MA.an and updates the score
 * when iScore is not zero. The Main, Undo and Redo variants also log the step to MA.stackPlay and
 * push its inverse to a history stack. Main writes to undo and empties redo, Undo writes to redo
 * with the score negated, and Redo writes to undo and leaves redo intact. The Play variants only
 * animate and score, for replays, and every logged flip uses point (-1,-1), which the stacks read
 * as x < 0.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Point;

 public class StackUt {
	    MainActivity MA;
		public static final String TAG = "Stack";

		StackUt(MainActivity a) {
			MA = a;
		}

        /**
         * Swaps the flip states 1 and 2 so an inverse record turns the card back. Any other value
         * is returned unchanged.
         */
        int flipReverse (int flip) {
            // reverse flip == 2 or 1
            if (flip == 2) flip = 1; else
            if (flip == 1) flip = 2;
            return flip;
        }

        void runCardMoveMain (int idCard, Point fromPoint, Point toPoint, int flip, int iScore, boolean soundPlay, String listUpCards) {
            //main. запуск функции Game + Stack
            MA.an.animationCardMove(idCard, toPoint, flip, soundPlay, listUpCards);
            MA.stackPlay.add(idCard, toPoint, flip, iScore);
            // The undo record keeps fromPoint, where the card started, with the reversed flip and
            // count 1. Running it later moves the card back there and subtracts iScore.
            MA.stackUndo.add(idCard, fromPoint, flipReverse(flip), iScore);
            if (MA.stackRedo.list != null) MA.stackRedo.list.clear();
            if (iScore != 0) MA.score.setScoreOutAll(iScore);
        }

        void runCardFlipMain (int idCard, int flip, int count, int iScore, boolean soundPlay) {
            //main. запуск функции Game + Stack
            MA.an.animationCardFlip(idCard, flip);
            MA.stackPlay.add(idCard, new Point (-1,-1), flip, iScore);
            MA.stackUndo.add(idCard, flipReverse(flip), count, iScore);
            if (MA.stackRedo.list != null) MA.stackRedo.list.clear();
            if (iScore != 0) MA.score.setScoreOutAll(iScore);
        }

        void runCardMoveUndo (int idCard, Point fromPoint, Point toPoint, int flip, int iScore, int count, boolean soundPlay, String listUpCards){
            //fromPoint и toPoint зависит от Undo или Redo
            MA.an.animationCardMove(idCard, toPoint, flip, soundPlay, listUpCards);
            // The play log gets -iScore so a replay repeats the subtraction. The redo record keeps
            // +iScore, which runCardMoveRedo adds back.
            MA.stackPlay.add(idCard, toPoint, flip, -iScore);
            MA.stackRedo.add(idCard, fromPoint, flipReverse(flip), count, iScore);
            if (iScore != 0) MA.score.setScoreOutAll(-iScore);
        }

        void runCardFlipUndo (int idCard, int flip, int count, int iScore, boolean soundPlay){
            MA.an.animationCardFlip(idCard, flip);
            MA.stackPlay.add(idCard, new Point (-1,-1), flip, -iScore);
            MA.stackRedo.add(idCard, new Point (-1,-1), flipReverse(flip), count, iScore);
            if (iScore != 0) MA.score.setScoreOutAll(-iScore);
        }

        void runCardMoveRedo (int idCard, Point fromPoint, Point toPoint, int flip, int iScore, int count, boolean soundPlay, String listUpCards){
            //fromPoint и toPoint зависит от Undo или Redo
            MA.an.animationCardMove(idCard, toPoint, flip, soundPlay, listUpCards);
            MA.stackPlay.add(idCard, toPoint, flip, iScore);
            MA.stackUndo.add(idCard, fromPoint, flipReverse(flip), count, iScore, true);
            if (iScore != 0) MA.score.setScoreOutAll(iScore);
        }

        void runCardFlipRedo (int idCard, int flip, int count, int iScore, boolean soundPlay){
            MA.an.animationCardFlip(idCard, flip);
            MA.stackPlay.add(idCard, new Point (-1,-1), flip, iScore);
            MA.stackUndo.add(idCard, new Point (-1,-1), flipReverse(flip), count, iScore, true);
            if (iScore != 0) MA.score.setScoreOutAll(iScore);
        }

        void runCardMovePlay (int idCard, Point toPoint, int flip, int iScore, boolean soundPlay, String listUpCards) {
            MA.an.animationCardMove(idCard, toPoint, flip, soundPlay, listUpCards);
            if (iScore != 0) MA.score.setScoreOutAll(iScore);
        }

        void runCardFlipPlay (int idCard, int flip, int iScore, boolean soundPlay) {
            MA.an.animationCardFlip(idCard, flip);
            if (iScore != 0) MA.score.setScoreOutAll(iScore);
        }
    }
