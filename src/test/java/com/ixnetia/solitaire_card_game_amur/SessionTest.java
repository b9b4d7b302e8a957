/*
 * Plays whole games of MainActivity through Table's helpers and Robolectric's latest dialog, then
 * checks the activity's fields, its dbHelper store and the files under C.PATH_DATA. The helpers
 * chain together: layAlmostWon leaves one move to a win, click presses a button on the newest
 * dialog and then runs the main looper for a second, and field reads a text view out of a dialog.
 * Tests that span a new start build the first activity with Table.launch so they can pause, stop
 * and destroy it before Table.start makes a second one, which must then pick up what the first one
 * left.
 */
package com.ixnetia.solitaire_card_game_amur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A game's life: give up, restart, leave and come back, the result and its statistics, the paused clock. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /** All cards home but the king of hearts, which lies face up on the first column. */
    static void layAlmostWon(MainActivity a) {
        // The four ivDom piles start with no cards named, and ivTmp1 holds card 1304 face up.
        String[] piles = {"ivDom1", "ivDom2", "ivDom3", "ivDom4", "ivTmp1 1304+"};
        for (int suit = 1; suit <= 4; suit++) {
            // Rank 1 is written as 14, so suit 1 gets 1401 first and then 201 up to 1301, bottom
            // first and all face up; suit 4 stops at rank 12, so 1304 is named only on ivTmp1.
            for (int rank = 1; rank <= (suit == 4 ? 12 : 13); rank++) piles[suit - 1] += " " + ((rank == 1 ? 14 : rank) * 100 + suit) + "+";
        }
        // All 52 ids are named, so Table.lay leaves no card on the stock.
        Table.lay(a, piles);
    }

    static void click(int which) {
        // The argument is one of DialogInterface's BUTTON_ constants, and the press acts on
        // whichever dialog was shown last.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        Table.idle(1);
    }

    /** Game time is the wall clock's, which Robolectric leaves running. */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The view is cast to TextView, so an id that the dialog lacks ends in a NullPointerException.
     */
    static String field(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void giveUpWithNewStoresTheLostGameAndItsFilesAndDealsAgain() {
        MainActivity a = Table.start();
        // A move is made before giving up, so the stored game has been played.
        Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        a.findViewById(R.id.btGiveUp).performClick();
        assertEquals(a.getString(R.string.strTimeout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The negative button is the choice that stores the lost game and deals a new one.
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(1, a.dbHelper.getCount());
        assertEquals(0, a.dbHelper.getCountV());
        String[] files = new File(C.PATH_DATA).list();
        assertTrue(String.join(",", files).matches(".*\\.rec.*") && String.join(",", files).matches(".*\\.rsk.*"));
        // Ten seconds let the new deal play out before the piles are counted.
        Table.idle(10);
        // 52 cards less the 28 in seven columns (1+2+…+7) leaves 24 on the stock.
        assertEquals(24, Table.pile(a, R.id.ivColoda).split(" ").length);
        assertEquals(0, a.stackUndo.list.size());
    }

    @Test
    public void restartLaysOutTheSameDealAgainWithScoreZero() {
        MainActivity a = Table.start();
        // The deal is captured before any move, so the restart must rebuild it and undo both stock
        // taps.
        LinkedList<String> deal = new ColodaRasklad(a).pushColoda();
        Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        a.findViewById(R.id.btGiveUp).performClick();
        click(DialogInterface.BUTTON_NEUTRAL);

        assertEquals(deal, new ColodaRasklad(a).pushColoda());
        assertEquals(0, a.Score);
        assertEquals(0, a.stackUndo.list.size());
    }

    @Test
    public void leavingSavesTheGameAndTheNextStartGoesOnWithItsScoreTimeAndUndo() {
        ActivityController<MainActivity> first = Table.launch();
        MainActivity a = first.get();
        // The only face-up card, 1401, lies alone on ivTmp1, so tapping it is a scoring move.
        Table.lay(a, "ivTmp1 1401+", GameTest.HIDDEN);
        Table.tap(a, 1401);
        Table.idle(1);
        // Two real seconds pass on the game clock, which the next start must carry over.
        sleep(2000);
        LinkedList<String> left = new ColodaRasklad(a).pushColoda();
        // Taking the activity down is what saves the game that b then resumes.
        first.pause().stop().destroy();

        MainActivity b = Table.start();
        assertEquals(left, new ColodaRasklad(b).pushColoda());
        assertEquals(10, b.Score);
        // timeStart is moved back by the saved play time, so the elapsed time is still at least
        // 2000 ms.
        assertTrue(System.currentTimeMillis() - b.timeStart >= 2000);
        b.findViewById(R.id.btUndo).performClick();
        Table.idle(1);
        assertEquals("1401+", Table.pile(b, R.id.ivTmp1));
        assertEquals(0, b.Score);
    }

    @Test
    public void aWonGameShowsItsResultAndStatisticsAndIsNotLaidOutAgain() {
        ActivityController<MainActivity> first = Table.launch();
        MainActivity a = first.get();
        // Giving up first leaves one lost game in the store, so after the win the counts are 2
        // played, 1 won and 50%.
        a.findViewById(R.id.btGiveUp).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        Table.idle(10);
        layAlmostWon(a);
        Table.tap(a, 1304);
        Table.idle(3);

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.strPatienceSuccessfullyAssembled), shadowOf(result).getTitle());
        int total = Integer.parseInt(field(result, R.id.strTotalZ));
        assertEquals("10", field(result, R.id.scoreZ));
        assertEquals("0", field(result, R.id.strFineTimeZ));
        assertEquals(10 + Integer.parseInt(field(result, R.id.strBonusVictoryZ)), total);
        assertTrue(total > 600);
        assertEquals("2", field(result, R.id.strPlayedZ));
        assertEquals("1", field(result, R.id.strLootedZ));
        assertEquals("50%", field(result, R.id.strWinsZ));
        // Integer division by the 2 games played: a total of 701 would show "350".
        assertEquals("" + total / 2, field(result, R.id.strRatingZ));
        assertTrue(field(result, R.id.strRecordZ).startsWith(total + "\t{"));
        assertTrue(field(result, R.id.cellZag).contains(a.getString(R.string.strFirstVictoryToday)));

        first.pause().stop().destroy();
        MainActivity b = Table.start();
        // A full fresh stock shows that the won game was not saved to be resumed.
        assertEquals(24, Table.pile(b, R.id.ivColoda).split(" ").length);
    }

    @Test
    public void resultRestartAsksThenLaysOutTheDealAgain() {
        MainActivity a = Table.start();
        layAlmostWon(a);
        LinkedList<String> deal = new ColodaRasklad(a).pushColoda();
        Table.tap(a, 1304);
        Table.idle(3);
        // On the result dialog the neutral button asks strConfirm first, and the second neutral
        // press confirms.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(a.getString(R.string.strConfirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(deal, new ColodaRasklad(a).pushColoda());
        assertFalse(a.flFinish);

        Table.tap(a, 1304);
        Table.idle(3);
        // After the second win, the positive button closes the activity.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordTiersCompareTheTotalWithEachPeriodsBest() {
        MainActivity a = Table.start();
        DatabaseHelper db = a.dbHelper;
        String today = a.clocks.formatDateTime(System.currentTimeMillis());
        String best = a.getString(R.string.strBestResults) + " ";
        // With an empty store any total ranks as the first victory of today.
        assertEquals(a.getString(R.string.strFirstVictoryToday), db.getRecord(50));
        db.dbPut("", "1", "100", "40", today);
        // 50 beats today's best of 40, while 30 does not, which gives the empty string.
        assertEquals(best + a.getString(R.string.strOfToday), db.getRecord(50));
        assertEquals("", db.getRecord(30));
        db.dbPut("", "1", "100", "70", today.substring(0, 5) + "13-01");   // earlier this year, another month
        assertEquals(best + a.getString(R.string.strOfYear), db.getRecord(80));
        db.dbPut("", "1", "100", "90", "1900-01-01 00:00:00");
        assertEquals(best + a.getString(R.string.offAllTime), db.getRecord(95));
        // 85 beats this year's 70 but not the 90 from 1900, so it ranks only for the year.
        assertEquals(best + a.getString(R.string.strOfYear), db.getRecord(85));
    }

    @Test
    public void timeInADialogIsNotCounted() {
        MainActivity a = Table.start();
        long start = a.timeStart;
        // The give-up dialog is opened, the test waits 1.5 s, and then closes it with the positive
        // button; timeStart must move forward by that time.
        a.findViewById(R.id.btGiveUp).performClick();
        sleep(1500);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.timeStart - start >= 1500);
    }
}
