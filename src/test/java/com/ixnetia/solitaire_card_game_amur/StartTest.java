/*
 * Checks the first deal: seven columns of 1 to 7 cards, each with only its top card face up, 24
 * face-down cards on the stock, and touches not blocked.
 */
package com.ixnetia.solitaire_card_game_amur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void dealsSevenColumnsWithTheirTopCardUpAndTheRestOnTheStock() {
        MainActivity a = Table.start();
        for (int i = 1; i <= 7; i++) {
            String[] column = Table.pile(a, a.ut.getTmp(i).getId()).split(" ");
            assertEquals(i, column.length);
            // Only the last, topmost card of each column may end in "+".
            for (int j = 0; j < i; j++) assertEquals(j == i - 1, column[j].endsWith("+"));
        }
        String stock = Table.pile(a, R.id.ivColoda);
        assertEquals(24, stock.split(" ").length);
        assertFalse(stock.contains("+"));
        assertFalse(a.flBlockClickAll);
    }
}
