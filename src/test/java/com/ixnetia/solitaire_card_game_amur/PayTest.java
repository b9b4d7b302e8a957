/*
 * Picks a premium deck or sound through the settings dialogs and checks what follows the billing
 * answer: the offer dialog, the toast, the stored sound and an unchanged layout. A product counts
 * as unowned unless the test adds a Purchase to inventoryAll. waitForInventory must run after the
 * choice and before any dialog button is clicked.
 */
package com.ixnetia.solitaire_card_game_amur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;

import com.example.android.trivialdrivesample.util.Purchase;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Premium decks and sounds through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** Pay waits for the inventory on a background thread for about four seconds of real time. */
    static void waitForInventory(MainActivity a) {
        // Polls up to 150 times at 100 ms, 15 s at most, until the inventory progress dialog has
        // appeared and closed, idling the table on each pass.
        for (int i = 0; i < 150 && (a.pay.progressDialogInventory == null || a.pay.progressDialogInventory.isShowing()); i++) {
            SessionTest.sleep(100);
            Table.idle(0);
        }
        Table.idle(1);
    }

    static String backSound(MainActivity a) {
        return a.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("back_sound", "");
    }

    @Test
    public void premiumDeckNotBoughtOffersPaymentAndOkEndsInThePurchaseError() {
        MainActivity a = Table.start();
        LinkedList<String> game = new ColodaRasklad(a).pushColoda();
        SettingsTest.settings(a, a.getString(R.string.select_deck));
        SettingsTest.choose("Game of Thrones");
        waitForInventory(a);

        assertEquals(a.getString(R.string.strConfirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        SessionTest.click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
        // Declining the offer leaves both the layout of the cards and the chosen deck as they
        // were.
        assertEquals(game, new ColodaRasklad(a).pushColoda());
        assertEquals("standart", a.deck.nameDeckPublic);
    }

    @Test
    public void premiumSoundNotBoughtAndNoPutsTheStandardSoundBack() {
        MainActivity a = Table.start();
        SettingsTest.settings(a, a.getString(R.string.background_sound));
        SettingsTest.choose("Red Sea");
        waitForInventory(a);

        // The stored sound returns to the standard asset rather than the refused one.
        SessionTest.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("backsounds/beach_no_name.mp3", backSound(a));
    }

    @Test
    public void anOwnedSoundIsApplied() {
        MainActivity a = Table.start();
        // With the purchase present the sound is applied without an offer, and the stored value
        // begins with the product id.
        a.inventoryAll.addPurchase(new Purchase("sounds_red_sea"));
        SettingsTest.settings(a, a.getString(R.string.background_sound));
        SettingsTest.choose("Red Sea");
        waitForInventory(a);

        assertTrue(backSound(a).startsWith("sounds_red_sea."));
    }
}
