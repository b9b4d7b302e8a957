/*
 * Drives each entry reached from the settings button and the menu button, then checks that the
 * effect shows on the table and, in several tests, that it holds after a new start. Lists in
 * dialogs are read as their row texts joined by "|", and rows are chosen by text, not by position.
 * Pictures are compared by the colour of one centre pixel, taken from the view's drawable and from
 * the asset file decoded the same way. Tests that span a new start take the first activity down
 * with pause, stop and destroy before Table.start makes the second.
 */
package com.ixnetia.solitaire_card_game_amur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Adapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/** The settings rows, the options menu and the banner, each from its button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Each row's view is built against a throwaway FrameLayout parent; substring(1) drops the
     * leading bar, so a list with no rows makes it throw.
     */
    static String rows(AlertDialog d) {
        Adapter adapter = shadowOf(d).getAdapter();
        String s = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            s += "|" + ((TextView) adapter.getView(i, null, new FrameLayout(d.getContext()))).getText();
        }
        return s.substring(1);
    }

    /** Taps the row with that text in the latest dialog's list. */
    static void choose(String row) {
        // A row's position is its index among the texts split on "|", so a text that appears twice
        // picks the first one.
        shadowOf(latest()).clickOnItem(java.util.Arrays.asList(rows(latest()).split("\\|")).indexOf(row));
        Table.idle(1);
    }

    static void settings(MainActivity a, String row) {
        a.findViewById(R.id.btSettings).performClick();
        choose(row);
    }

    /** The colour in the middle of a drawable's picture. */
    static int colour(Drawable d) {
        // A container drawable, such as a state list, is replaced by its current child; any other
        // drawable that is not a BitmapDrawable makes the cast throw.
        if (d instanceof android.graphics.drawable.DrawableContainer) d = d.getCurrent();
        android.graphics.Bitmap b = ((BitmapDrawable) d).getBitmap();
        // For a 100x60 bitmap this reads the pixel at (50, 30).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static int asset(MainActivity a, String path) throws Exception {
        // The asset is decoded into a drawable in the same way, so its centre colour can be
        // compared with what a view shows.
        return colour(Drawable.createFromStream(a.getAssets().open(path), path));
    }

    @Test
    public void soundRowTurnsEffectsOffAndTheChoiceHoldsAfterANewStart() {
        ActivityController<MainActivity> first = Table.launch();
        MainActivity a = first.get();
        settings(a, "Sound off");
        // A playSound result of -1 shows that the effect was not played.
        assertEquals(-1, a.sound.playSound("click", 1, 1));
        first.pause().stop().destroy();

        MainActivity b = Table.start();
        assertEquals(0, b.sound.isSound);
        b.findViewById(R.id.btSettings).performClick();
        // The first row's label flips to the other choice, so the setting was read back after the
        // new start.
        assertTrue(rows(latest()).startsWith("Sound on|"));
    }

    @Test
    public void backgroundSoundRowsPlayTheBundledSoundAndTurnItOff() {
        // Each media source reports 1000 ms of length and no preparation delay, so the shadow
        // player can start the chosen file.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity a = Table.start();
        settings(a, a.getString(R.string.background_sound));
        assertEquals("Background sound off|Beach no name|Red Sea", rows(latest()));
        choose("Beach no name");
        assertTrue(a.player.mediaPlayer.isPlaying());
        // The choice is stored in the app_settings preferences as the asset path.
        assertEquals("backsounds/beach_no_name.mp3", a.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("back_sound", ""));

        settings(a, a.getString(R.string.background_sound));
        choose("Background sound off");
        // The default "?" tells a key that was cleared to "" apart from a key that is missing.
        assertEquals("", a.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("back_sound", "?"));
    }

    @Test
    public void deckRowKeepsTheGameWithTheNewDecksFaces() throws Exception {
        MainActivity a = Table.start();
        // A stock tap puts a card on the open pile, whose face is checked after the deck changes.
        Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        LinkedList<String> game = new ColodaRasklad(a).pushColoda();
        int open = a.ut.getUpCardInView(a.v_coloda_open).getId();
        settings(a, a.getString(R.string.select_deck));
        assertTrue(rows(latest()).startsWith("Game of Thrones|"));
        // Robolectric lists the files inside decks/satin where a device lists the folder "satin",
        // so the row's choice is made as its click makes it.
        latest().dismiss();
        a.deck.selectDeck("satin");
        Table.idle(1);

        assertEquals(game, new ColodaRasklad(a).pushColoda());
        // Card ids are rank*100 + suit, so an open card 1203 maps to decks/satin/card_12_m_3.png.
        String face = "decks/satin/card_" + open / 100 + "_m_" + open % 100 + ".png";
        assertEquals(asset(a, face), colour(a.ut.getCardForId(open).getDrawable()));
        Table.tap(a, a.ut.getUpCardInView(a.v_coloda).getId());
        // A second stock tap still works after the change, leaving two open cards.
        assertEquals(2, Table.pile(a, R.id.ivColodaOpen).split(" ").length);
    }

    @Test
    public void tableBackgroundRowShowsTheChoiceAndItHoldsAfterANewStart() throws Exception {
        ActivityController<MainActivity> first = Table.launch();
        MainActivity a = first.get();
        // The starting background must differ, or the later equal colours would not prove any
        // change.
        assertNotEquals(asset(a, "fon/Green_Felt.png"), colour(a.rl.getBackground()));
        settings(a, a.getString(R.string.select_fon));
        choose("Green Felt");
        assertEquals(asset(a, "fon/Green_Felt.png"), colour(a.rl.getBackground()));
        first.pause().stop().destroy();

        MainActivity b = Table.start();
        assertEquals(asset(b, "fon/Green_Felt.png"), colour(b.rl.getBackground()));
    }

    @Test
    public void cardSizePanelResizesTheCardsInTheirPilesAndTheSizeHoldsAfterANewStart() {
        ActivityController<MainActivity> first = Table.launch();
        MainActivity a = first.get();
        LinkedList<String> game = new ColodaRasklad(a).pushColoda();
        int width = a.wCard;
        settings(a, a.getString(R.string.resize_card));
        assertEquals(View.VISIBLE, a.cardSize.getVisibility());
        ((SeekBar) a.findViewById(R.id.seekCardSize)).setProgress(0);
        // The panel's button applies the size and hides the panel.
        a.findViewById(R.id.btCardSize).performClick();
        Table.idle(1);

        assertEquals(View.INVISIBLE, a.cardSize.getVisibility());
        assertTrue(a.wCard < width);
        // Card 1's view must take the new width, so the cards were resized in their piles and not
        // only the field.
        assertEquals(a.wCard, a.ut.getCard(1).getWidth());
        assertEquals(game, new ColodaRasklad(a).pushColoda());
        first.pause().stop().destroy();

        MainActivity b = Table.start();
        assertEquals(30, b.marginCard);
        assertEquals(a.wCard, b.wCard);
    }

    @Test
    public void clearStatisticsAsksThenEmptiesTheStore() {
        MainActivity a = Table.start();
        a.findViewById(R.id.btGiveUp).performClick();
        // The negative give-up button stores one lost game, so the clearing has something to
        // empty.
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Table.idle(10);
        assertEquals(1, a.dbHelper.getCount());

        settings(a, a.getString(R.string.clear_statistics));
        assertEquals(a.getString(R.string.strConfirm), shadowOf(latest()).getTitle());
        // The negative button on the confirm dialog is the one that clears.
        SessionTest.click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, a.dbHelper.getCount());
        assertEquals(a.getString(R.string.msgStatisticsClear), shadowOf(latest()).getTitle());
        // After clearing, the statistics dialog is shown with zero games played.
        assertEquals("0", ((TextView) latest().findViewById(R.id.strPlayedZ)).getText().toString());
    }

    @Test
    public void menuButtonOpensTheMenuAndEachItemShowsItsText() {
        MainActivity a = Table.start();
        a.findViewById(R.id.btMenu).performClick();
        Table.idle(1);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The first seven items each open a dialog, and the eighth closes the activity.
        assertEquals(8, menu.size());
        String shares = "strShares_" + Clocks.strCurrentMonth();
        // Item 2 has no fixed text, since it shows one of the tips, which the loop below searches.
        String[] expected = {
            a.getString(R.string.strAppName) + " v.1.0", "video_guide_solitaire", null,
            a.getString(a.getResources().getIdentifier(shares, "string", a.getPackageName())),
            "com.example.patience_amur", "www.solitaire-maker.example", "privacy_policy_solitaire_amur"};
        for (int i = 0; i < 7; i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            AlertDialog d = latest();
            String text = shadowOf(d).getTitle() + " " + shadowOf(d).getMessage();
            if (i == 2) {
                // The message must end with one of tips_1 to tips_25; the loop stops at the first
                // match or at 26.
                int tip = 1;
                while (tip <= 25 && !text.endsWith(a.getString(a.getResources().getIdentifier("tips_" + tip, "string", a.getPackageName())))) tip++;
                assertTrue(text, tip <= 25);
            } else {
                assertTrue(text, text.contains(expected[i]));
            }
            // Each dialog is closed before the next item, so latest() gives the new one.
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(7));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerShowsWhenTheGameGoesOnAndFadesOut() {
        MainActivity a = Table.start();
        a.findViewById(R.id.btSettings).performClick();
        // The positive button closes the settings dialog and the game goes on, which shows the
        // banner.
        SessionTest.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.panelBanner.getVisibility());
        // After 27 seconds the banner has faded to invisible.
        Table.idle(27);
        assertEquals(View.INVISIBLE, a.panelBanner.getVisibility());
    }
}
