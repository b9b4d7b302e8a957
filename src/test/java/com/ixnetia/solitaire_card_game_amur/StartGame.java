package com.ixnetia.solitaire_card_game_amur;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity under Robolectric, its host here, on a landscape 1280x800 screen. It
 * lets the deal play out, writes target/screenshot.png and prints each pile's cards, bottom card
 * first: the card id (rank*100 + suit) with + face up or - face down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void start() throws Exception {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        View root = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Map<String, String> board = new LinkedHashMap<String, String>();
        for (String item : new ColodaRasklad(a).pushColoda()) {
            String[] card = item.split(";");
            String pile = card[1];
            board.put(pile, (board.containsKey(pile) ? board.get(pile) + " " : "") + card[0] + ("2".equals(card[3]) ? "+" : "-"));
        }
        for (Map.Entry<String, String> pile : board.entrySet()) System.out.println(pile.getKey() + ": " + pile.getValue());
        System.out.println("Score: " + a.Score + ". Screenshot: target/screenshot.png");
    }
}
