/*
 * Plays moves on a started MainActivity through the Table helpers and checks the piles, score and
 * stacks that follow. A pile reads as its cards from the bottom up, each id followed by + for face
 * up or - for face down, and Table.lay takes the same form after the pile's resource name. An id
 * is rank*100+suit, with 14 an ace, 13 a king and 12 a queen. Undo and redo clicks are followed by
 * Table.idle before the piles are read.
 */
package com.ixnetia.solitaire_card_game_amur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Point;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Playing: the stock, moves by the rules, scores, undo and redo, the collect and the win, the replay. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** A face-down column card: while one lies on a column, the cards are not collected. */
    static final String HIDDEN = "ivTmp7 602-";
    MainActivity a;

    @Before
    public void start() {
        a = Table.start();
    }

    @Test
    public void stockTurnsItsCardsUpOneATapThenTakesTheOpenPileBackFaceDown() {
        // The deal leaves 24 cards in the stock, so 23 more taps after the first one empty it.
        int first = a.ut.getUpCardInView(a.v_coloda).getId();
        Table.tap(a, first);
        assertEquals(first + "+", Table.pile(a, R.id.ivColodaOpen));
        for (int i = 0; i < 23; i++) Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        assertEquals("", Table.pile(a, R.id.ivColoda));

        // With the stock empty, the click takes each open card back face down, so first, which was
        // turned first, ends on top again.
        a.findViewById(R.id.ivColoda).performClick();
        Table.idle(1);
        assertEquals("", Table.pile(a, R.id.ivColodaOpen));
        assertEquals(24, Table.pile(a, R.id.ivColoda).split(" ").length);
        assertFalse(Table.pile(a, R.id.ivColoda).contains("+"));
        assertEquals(first, a.ut.getUpCardInView(a.v_coloda).getId());

        // One undo returns only first, so each card taken back counts as its own step.
        a.findViewById(R.id.btUndo).performClick();
        Table.idle(1);
        assertEquals(first + "+", Table.pile(a, R.id.ivColodaOpen));
    }

    @Test
    public void dragOntoAColumnTurnsTheUncoveredCardAndUndoAndRedoTakeBothWithTheNextStep() {
        // Moving jack 1101 uncovers face-down 502. The move itself scores 0 because it comes from
        // a column, and turning 502 adds 5.
        Table.lay(a, "ivTmp1 1203+", "ivTmp2 502- 1101+", "ivTmp3 603+", HIDDEN);
        Table.drag(a, 1101, Table.onto(a, 1203));
        assertEquals("1203+ 1101+", Table.pile(a, R.id.ivTmp1));
        assertEquals("502+", Table.pile(a, R.id.ivTmp2));
        assertEquals(5, a.Score);
        // The tap sends 502 onto 603 on ivTmp3.
        Table.tap(a, 502);

        // Two undos take back the tap and the drag. The turn of 502 goes with the drag, so 502 is
        // face down again and the score is back to 0.
        for (int i = 0; i < 2; i++) a.findViewById(R.id.btUndo).performClick();
        Table.idle(1);
        assertEquals("1203+", Table.pile(a, R.id.ivTmp1));
        assertEquals("502- 1101+", Table.pile(a, R.id.ivTmp2));
        assertEquals(0, a.Score);

        for (int i = 0; i < 2; i++) a.findViewById(R.id.btRedo).performClick();
        Table.idle(1);
        assertEquals("1203+ 1101+", Table.pile(a, R.id.ivTmp1));
        assertEquals("603+ 502+", Table.pile(a, R.id.ivTmp3));
        assertEquals(5, a.Score);
    }

    @Test
    public void refusedDropsGoBack() {
        Table.lay(a, "ivTmp1 1203+", "ivTmp2 1104+ 1002+", "ivTmp3 1404+", "ivTmp4 1301+", "ivTmp5 1003-", HIDDEN);
        // A refused drop puts the card back where it was touched, so 1104 must end at this point.
        Point where = a.ut.getAbsXY(1104);
        Table.drag(a, 1104, Table.onto(a, 1203));          // red on red
        Table.drag(a, 1301, Table.onto(a, 1404));          // a king onto a card
        Table.drag(a, 1003, Table.onto(a, 1104));          // a face-down card
        assertEquals("1203+", Table.pile(a, R.id.ivTmp1));
        assertEquals("1104+ 1002+", Table.pile(a, R.id.ivTmp2));
        assertEquals("1404+", Table.pile(a, R.id.ivTmp3));
        assertEquals("1301+", Table.pile(a, R.id.ivTmp4));
        assertEquals("1003-", Table.pile(a, R.id.ivTmp5));
        assertEquals(where, a.ut.getAbsXY(1104));

        Table.drag(a, 1301, Table.at(a, R.id.ivTmp6));     // a king to an empty column
        assertEquals("1301+", Table.pile(a, R.id.ivTmp6));
    }

    @Test
    public void homeTakesAnAceThenItsSuitOneCardAtATime() {
        // 301 has 204 lying on it, so it may not go home even though 201 is there. 1402 is an ace,
        // but ivDom1 is already taken.
        Table.lay(a, "ivDom1 1401+ 201+", "ivTmp1 301+ 204+", "ivTmp2 1402+", HIDDEN);
        Table.drag(a, 301, Table.at(a, R.id.ivDom1));
        Table.drag(a, 1402, Table.at(a, R.id.ivDom1));
        assertEquals("1401+ 201+", Table.pile(a, R.id.ivDom1));
        assertEquals("301+ 204+", Table.pile(a, R.id.ivTmp1));

        Table.drag(a, 1402, Table.at(a, R.id.ivDom2));
        assertEquals("1402+", Table.pile(a, R.id.ivDom2));
        // Only the ace's move home scored, +10.
        assertEquals(10, a.Score);
    }

    @Test
    public void tapSendsACardHomeElseToAColumnElseLeavesIt() {
        // 1404 goes to the first free home and 1101 goes onto queen 1203. 1002 stays because no
        // column takes it, which shows that suits 1 and 2 share a colour, as 1104 on 1203 shows
        // for suits 3 and 4.
        Table.lay(a, "ivTmp1 1203+", "ivTmp2 1101+", "ivTmp3 1404+", "ivTmp4 1002+", HIDDEN);
        Table.tap(a, 1404);
        Table.tap(a, 1101);
        Table.tap(a, 1002);
        assertEquals("1404+", Table.pile(a, R.id.ivDom1));
        assertEquals("1203+ 1101+", Table.pile(a, R.id.ivTmp1));
        assertEquals("1002+", Table.pile(a, R.id.ivTmp4));
    }

    @Test
    public void scoresFollowWhereTheCardComesFromAndGoes() {
        // Open pile to a column scores +5, home to a column -15, and any other pile to a home +10,
        // giving 5, then -10, then 0.
        Table.lay(a, "ivColodaOpen 1101+", "ivTmp1 1203+", "ivDom1 1401+ 201+ 301+", "ivTmp2 404+", HIDDEN);
        Table.tap(a, 1101);                                // open pile to a column
        assertEquals(5, a.Score);
        Table.drag(a, 301, Table.onto(a, 404));            // home to a column
        assertEquals(-10, a.Score);
        Table.tap(a, 301);                                 // to a home
        assertEquals(0, a.Score);
        // tvStepScore shows the last step's points and tvScore the total.
        assertEquals("+10", a.tvStepScore.getText().toString());
        assertEquals(a.getString(R.string.strScore) + ": 0", a.tvScore.getText().toString());
    }

    @Test
    public void undoAndRedoButtonsTakeTheScoreWithTheStep() {
        Table.lay(a, "ivTmp1 1401+", HIDDEN);
        Table.tap(a, 1401);
        a.findViewById(R.id.btUndo).performClick();
        Table.idle(1);
        assertEquals("1401+", Table.pile(a, R.id.ivTmp1));
        assertEquals(0, a.Score);

        a.findViewById(R.id.btRedo).performClick();
        Table.idle(1);
        assertEquals("1401+", Table.pile(a, R.id.ivDom1));
        assertEquals(10, a.Score);

        // Redo with nothing left to redo shows the Empty toast.
        a.findViewById(R.id.btRedo).performClick();
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastMovesCollectTheCardsHomeAndOpenTheResult() {
        // The homes hold the ace and 2 to queen for suits 1 to 3, and the ace to jack for suit 4:
        // 47 cards. The kings and 1204 make up the other 5 of the 52.
        String[] homes = {"ivDom1", "ivDom2", "ivDom3", "ivDom4"};
        for (int suit = 1; suit <= 4; suit++) {
            homes[suit - 1] += " " + (1400 + suit) + "+";
            for (int rank = 2; rank <= (suit == 4 ? 11 : 12); rank++) homes[suit - 1] += " " + (rank * 100 + suit) + "+";
        }
        Table.lay(a, homes[0], homes[1], homes[2], homes[3], "ivTmp1 1301+", "ivTmp2 1302+", "ivTmp3 1303+", "ivTmp4 1304- 1204+");
        // Sending 1204 home (+10) turns 1304 (+5) and leaves no face-down card, so the four kings
        // are collected home at 10 each.
        Table.tap(a, 1204);
        Table.idle(5);

        for (int i = 1; i <= 4; i++) assertEquals(13, Table.pile(a, a.ut.getDom(i).getId()).split(" ").length);
        assertTrue(a.flFinish);
        assertEquals(10 + 5 + 40, a.Score);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        // The win is written through dbHelper, which then counts one.
        assertEquals(1, a.dbHelper.getCountV());
    }

    @Test
    public void replayPlaysTheRecordedMovesAndUndoneStepsOneASecond() {
        Table.lay(a, "ivTmp1 1203+", "ivTmp2 502- 1101+", "ivTmp3 1404+", HIDDEN);
        Table.tap(a, 1404);
        Table.tap(a, 1101);
        Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        for (int i = 0; i < 2; i++) a.findViewById(R.id.btUndo).performClick();
        Table.idle(1);
        // restart clears stackPlay, so the record is copied first.
        LinkedList<String> record = new LinkedList<String>(a.stackPlay.list);
        a.restart();
        assertEquals("1404+", Table.pile(a, R.id.ivTmp3));

        // The record still holds the stock turn and the 1101 move that were undone, so the replay
        // ends at the position after the undos: only the ace has moved.
        a.stackPlay.start(record);
        Table.idle(8);
        assertEquals("1404+", Table.pile(a, R.id.ivDom1));
        assertEquals("502- 1101+", Table.pile(a, R.id.ivTmp2));
        assertEquals("", Table.pile(a, R.id.ivColodaOpen));
        assertFalse(Table.pile(a, R.id.ivColoda).contains("+"));
        assertEquals(10, a.Score);
    }

    @Test
    public void pilesAreStillFoundByNumberAfterTheyTakeTheirNumberedIds() {
        Table.lay(a, "ivTmp1 1203+", "ivTmp2 1101+", "ivTmp3 1404+", HIDDEN);
        // setIdAllDom gives the pile views their numbered ids, and getDom and getTmp must still
        // return the right piles after it.
        a.ut.setIdAllDom();
        Table.tap(a, 1404);
        Table.tap(a, 1101);
        assertEquals("1404+", Table.pile(a, a.ut.getDom(1).getId()));
        assertEquals("1203+ 1101+", Table.pile(a, a.ut.getTmp(1).getId()));
    }
}
