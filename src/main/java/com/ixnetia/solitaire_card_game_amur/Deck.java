/*
 * Loads the face images for the chosen card deck and installs them on the game's 52 card views. A
 * deck name comes from the "app_settings" preferences or from a locale default. Decks whose asset
 * folder holds card_11_m_1.png are read from assets; decks that pass isDeckShares are downloaded
 * as a zip in an AsyncTask; any other name goes to MA.pay.waitingInventoryFinished. Both load
 * paths remove the old card views, fill the blank slots with redrawBlank, build each card with
 * createCard and end with MA.prepareColodaEnd. The fields backDrawable, blankDrawable,
 * maskDrawable, cardDrawable and entryNames are filled by the loaders and must be set before the
 * build loop reads them.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Deck {
    public static final String TAG = "Deck";
/**
 * Activity that supplies preferences, resources, assets, the layout views and helper objects for
 * every method here.
 */
MainActivity MA;
/**
 * Name of the deck last applied by setDeckStandart or setDeckPrem; isDeckThema reads it through
 * MA.deck.
 */
public String nameDeckPublic;
    Drawable backDrawable =null;
    Drawable blankDrawable =null;
    Drawable maskDrawable =null;
    /**
     * Downloaded card faces in zip entry order, so index k pairs with entryNames[k]. onPreExecute
     * allocates 52 slots and removeViewAllCards sets the field back to null.
     */
    Drawable[] cardDrawable=null;
    /**
     * Base names of the downloaded face entries with the extension removed; findNumDrawable
     * searches them by prefix.
     */
    String[] entryNames = null;
    /**
     * Horizontal progress dialog shown during the download, advanced by one step for each zip
     * entry.
     */
    ProgressDialog progressDialogDownload = null;
ProgressDialog dialog;
    Deck(MainActivity activity) {
        MA = activity;
    }

     /**
      * Restores the deck saved under "folderCards". An empty saved value selects the locale
      * default. An asset deck takes the standard path, a deck that passes the share check is
      * downloaded, and any other name waits on the payment inventory.
      */
     void iniDeck() {
        Log.i("Deck", "iniDeck()");
        String nameDeck =MA.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("folderCards", "");
        Log.i("Deck", "iniDeck() nameDeck:" + nameDeck);
        if (nameDeck.equalsIgnoreCase("")) {
            setDeckStandart(getDefaultDeck());
        }
        else {
            if (deckCheckerAssets(nameDeck)) setDeckStandart(nameDeck);
            else {
                Log.i("Deck", "iniDeck() to waitingInventoryFinished:" + nameDeck);
                if (isDeckShares(nameDeck)>0) {
                    setDeckPrem(nameDeck);
                }
                else {
                    MA.pay.waitingInventoryFinished(nameDeck);
                }
            }
        }
    }

    /**
     * Sets MA.flUnFinish and stores the result of ColodaRasklad(MA).pushColoda() in
     * MA.state.colodaRaskladPause before switching decks. It then takes the same three-way choice
     * as iniDeck, but without the empty-name default.
     */
    void selectDeck( String nameDeck) {
        Log.i("Deck", "selectDeck() nameDeck: " + nameDeck);
        MA.flUnFinish =true;
        MA.state.colodaRaskladPause = new ColodaRasklad(MA).pushColoda();
        if (MA.deck.deckCheckerAssets(nameDeck)) {
            removeViewAllCards();
            setDeckStandart(nameDeck);
        }else {
            if (isDeckShares(nameDeck) > 0) {
                setDeckPrem(nameDeck);
            } else MA.pay.waitingInventoryFinished(nameDeck);
        }
    }

    /**
     * Records and persists the name, so the next iniDeck picks the same deck, and removes the
     * current card views.
     */
    void setDeckStandart(final String nameDeck) {
        Log.i("Deck", "setDeck() nameDeck: " + nameDeck);
        nameDeckPublic=nameDeck;
        MA.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("folderCards", nameDeck).apply();
        removeViewAllCards();
        // Handler() binds to the calling thread's looper, so the rebuild runs in a later pass of
        // that thread's message queue, after this call has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                prepareColodaRunStandart(nameDeck);
            }
        });
    }

    /**
     * Reads the back and blank images from assets under decks/<name>/. The mask image is read only
     * for the two figure-only kinds, because createCardLogicJunior draws on it only for them.
     */
    void prepareColodaRunStandart(String nameDeck) {

    Log.i("Deck", "prepareColodaRunStandart() nameDeck:"+nameDeck);
    backDrawable =getDrawableFromAssets(nameDeck,"card_back");
    blankDrawable =getDrawableFromAssets(nameDeck,"card_blank");
        if (isDeckFigureOnly(nameDeck)|| isDeckFigureOnlyB(nameDeck))
    maskDrawable =getDrawableFromAssets(nameDeck,"card_mask");

    redrawBlank(blankDrawable);
    // i runs from 2 to 14 and j from 1 to 4, giving 13 ranks × 4 suits = 52 cards. Ranks 2–10 go
    // to the junior builder and 11–14 to the elder one.
    for (int i = 2; i < 11 + 4; i++) {
        for (int j = 1; j < 4 + 1; j++) {
            if (ifJunior(i)) createCardLogicJunior(nameDeck,i, j,false);
            else createCardLogicElder(nameDeck,i, j,false);
        }
    }
    MA.prepareColodaEnd();
}
    /**
     * Returns "satin" only when the locale string is exactly "ru_RU". Any other value, a bare "ru"
     * included, gives "standart".
     */
    String getDefaultDeck() {
        Log.i("Deck", "getDefaultDeck");
        String nameDeck;
        String languageToLoad  = MA.getResources().getConfiguration().locale.toString();
        if (languageToLoad.equals("ru_RU")) nameDeck="satin";
        else nameDeck="standart";

        return nameDeck;
    }

    /**
     * Persists the name and clears the views like setDeckStandart, but the images come from
     * downloadDrawable, which builds the cards only after a successful download.
     */
    void setDeckPrem(final String nameDeck) {
        Log.i("Deck", "setDeckPrem() nameDeck: " + nameDeck);
        nameDeckPublic=nameDeck;
        MA.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("folderCards", nameDeck).apply();
        removeViewAllCards();
        downloadDrawable(nameDeck);
    }

    /**
     * onPreExecute runs on the UI thread and allocates the arrays and the dialog. doInBackground
     * runs getDrawable off the UI thread. onPostExecute returns to the UI thread, dismisses the
     * dialog, and either builds the cards or shows an error and falls back to the default deck.
     */
    public void downloadDrawable(final String nameDeck) {
        final AsyncTask<String, Integer, Integer> taskDownload = new AsyncTask<String, Integer /* progress */, Integer/* result */>() {
            @Override
            protected void onPreExecute() {
                // Allocated here because setDeckPrem's removeViewAllCards has just set both arrays
                // to null, and getDrawable writes into them.
                cardDrawable=new Drawable[52];
                entryNames = new String[52];
                progressDialogDownload = new ProgressDialog(MA);
                String msg = MA.getString(R.string.strWaiting) + MA.getString(R.string.PreparationDeckCards);
                progressDialogDownload.setMessage(msg);
                progressDialogDownload.setCancelable(false);
                progressDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialogDownload.setMax(52);
                progressDialogDownload.show();
            }

            @Override
            protected Integer doInBackground(String... params) {
              Log.d("UrlDownload", "doInBackground() nameDeck:" + nameDeck);
                return getDrawable(nameDeck);
            }

            @Override
            protected void onPostExecute(final Integer r) {
                Log.d(TAG, "taskDownload onPostExecute() r:" + r+" nameDeck:"+nameDeck);
                progressDialogDownload.dismiss();
                // getDrawable returns 1 only after every zip entry was read with HTTP 200; 0
                // covers a bad status and any exception.
                if (r > 0) prepareColodaRunPrem(nameDeck);
                else {
                    String msg = MA.getString(R.string.loadColodaFailed)+": "+Str.getNameProduct(nameDeck)+".\n "+
                            MA.getString(R.string.verifyConnect);
                    MA.msg(msg);
                  // The fallback also overwrites "folderCards" with the default deck, so the next
                  // iniDeck does not retry this download.
                  setDeckStandart(getDefaultDeck());
                }
            }
        };

      taskDownload.execute(nameDeck);
    }

    /**
     * Builds the download URL from the id that GoogleId maps for "<name>.zip" and streams the zip.
     * Entries named card_blank, card_back or card_mask replace the shared back, blank and mask
     * drawables. Every other entry fills the next slot k of cardDrawable and entryNames. Returns 1
     * after the whole stream is read with HTTP 200, otherwise 0.
     */
    int getDrawable(String nameDeck) {
        Log.v(TAG, "getDrawable() nameDeck: " + nameDeck);
        String zipFileUrl = "https://drive.google.com/uc?export=download&id=" + GoogleId.get(nameDeck + ".zip");
        Log.i(TAG, "getDrawable() zipFileUrl:" + zipFileUrl);
        try {
            URL url = new URL(zipFileUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("connection","close");
            conn.connect();
            InputStream is = conn.getInputStream();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ZipInputStream zipStream = new ZipInputStream(is);
                ZipEntry zipentry = null;
                int k = 0;
                while ((zipentry = zipStream.getNextEntry()) != null) {
                    String entryName = zipentry.getName();
                    Log.v(TAG, "getDrawable() entryName:" + entryName);
                    // ZipInputStream yields only the current entry's bytes until getNextEntry is
                    // called, so each drawable decodes just its own file.
                    Drawable tmpDrawable = Drawable.createFromStream(zipStream, entryName);// Use the input stream directly.
                   if (entryName.startsWith("card_blank")) blankDrawable =tmpDrawable;
                    else if (entryName.startsWith("card_back")) backDrawable =tmpDrawable;
                    else if (entryName.startsWith("card_mask")) maskDrawable =tmpDrawable;
                    else {
                      // Keeps the text before the first dot, e.g. "card_12_m_3.png" becomes
                      // "card_12_m_3", the same form the card builders ask for.
                      entryNames[k] = entryName.split("\\.")[0];//нет неймдрава и расширения, в массив имен
                       cardDrawable[k] = tmpDrawable;
                      k++;
                    }
                    zipStream.closeEntry();
                    // The bar also counts the back, blank and mask entries, not only faces.
                    progressDialogDownload.incrementProgressBy(1);
                }
                zipStream.close();
                is.close();
                conn.disconnect();
                return 1;
            } else {
                conn.disconnect();
                return 0;
               }

        }
        catch (Exception e) {
            Log.e(TAG, "getDrawable() Exception: " + e.toString());
            return 0;
        }
    }

    /**
     * Same 52-card loop as the standard path, but faces come from the downloaded arrays. The blank
     * image is the one taken from the zip.
     */
    void prepareColodaRunPrem(String nameDeck) {
        Log.v(TAG, "prepareColodaRunPrem() nameDeck:" + nameDeck);
        redrawBlank(blankDrawable);
        for (int i = 2; i < 11 + 4; i++) {
            for (int j = 1; j < 4 + 1; j++) {
                if (ifJunior(i)) createCardLogicJunior(nameDeck,i, j,true);
                else createCardLogicElder(nameDeck,i, j,true);
            }
        }
        MA.prepareColodaEnd();
    }

    /**
     * Builds ranks 2–10 under the name "card_<rank>_m_<suit>", e.g. rank 7, suit 3 gives
     * "card_7_m_3". Figure-only decks draw the rank and pips on maskDrawable through addDrawable.
     * Other decks use the card's own image, from assets or from the download.
     */
    void createCardLogicJunior(String nameDeck, int i, int j, boolean isPrem) {
        Log.v(TAG, "createCardLogicJunior() nameDeck:" + nameDeck+
                ", i:"+i+", j:"+j+", isPrem:" + isPrem);
        Drawable cardDrawable;
        String cardName = "card_" + i + "_m_" + j;
        if ((isDeckFigureOnly(nameDeck))||(isDeckFigureOnlyB(nameDeck))) {
            Log.i(TAG, "createCardLogicJunior() isColodaFigureOnly");
            cardDrawable = addDrawable(nameDeck, cardName, maskDrawable);
        }
        else{
            if (isPrem) cardDrawable = getDrawablePrem(nameDeck,cardName);
            else cardDrawable = getDrawableStandart(nameDeck,cardName);
        }
        createCard(i, j, cardDrawable);
    }

    Drawable getDrawableStandart(String nameDeck,String cardName) { Log.i(TAG, "getDrawableStandart() cardName:" + cardName);
        Drawable cardDrawable = getDrawableFromAssets(nameDeck, cardName);
        return cardDrawable;
    }
    /**
     * Returns the downloaded face whose entry name starts with cardName; the index comes from
     * findNumDrawable.
     */
    Drawable getDrawablePrem(String nameDeck, String cardName) {
        Log.i(TAG, "getDrawablePrem() cardName:" + cardName);
        int k = findNumDrawable(cardName);
        Log.i(TAG, "getDrawablePrem() k: "+k);
        Drawable cardDrawable = this.cardDrawable[k];
        return cardDrawable;
        }
    /**
     * Builds ranks 11–14 from the card's own image. For the empty-name figure-only deck and the
     * isDeckNoB decks, addDrawable then writes the rank letter in the corner.
     */
    void createCardLogicElder(String nameDeck, int i, int j,boolean isPrem) {
        Log.v(TAG, "createCardLogicElder() nameDeck:" + nameDeck+
        ", i:"+i+", j:"+j+", isPrem:" + isPrem);
        String cardName = "card_" + i + "_m_" + j;
        Drawable cardDrawable;
        if (isPrem) cardDrawable = getDrawablePrem(nameDeck,cardName);
        else cardDrawable = getDrawableStandart(nameDeck,cardName);
        if (isDeckFigureOnly(nameDeck)||(isDeckNoB(nameDeck))) {
            cardDrawable = addDrawable(nameDeck, cardName, cardDrawable);
        }
        createCard(i, j, cardDrawable);
    }

     /**
      * Linear scan that returns the first entry whose name starts with the given name, or -1 when
      * none does. With duplicate names the earliest entry wins.
      */
     int findNumDrawable(String name) {
      int k=-1;
      for (int i = 0; i<entryNames.length; i++) {
        if (entryNames[i].startsWith(name)) { k=i; break; }
      }
      return k;
    }

    /**
     * Picks one character from a four-letter set chosen by the exact locale string. substring(i -
     * 11, i - 10) maps 11 to index 0 and 14 to index 3, so only ranks 11–14 give a valid index;
     * addDrawable and getDrawableFromText call it only when rank > 10.
     */
    String getCardName(int i) {
        String strLocale = MA.getResources().getConfiguration().locale.toString();
        String strName = "JQKA";
        if (strLocale.equals("ru_RU")) { strName = "\u0412\u0414\u041a\u0422"; }
        if (strLocale.equals("fr_FR")) { strName = "VDRA"; }
        if (strLocale.equals("de_DE")) { strName = "BDKA"; }
        String ncard = strName.substring(i - 11, i - 10);
        return ncard;
    }
    /**
     * Suit 2 gives clubs, 3 diamonds and 4 hearts. Suit 1 and any other value keep the spades
     * string.
     */
    String getCardSuite(int j) {
        String suits = MA.getString(R.string.symbol_spades_piki);
        switch (j) {
            case 2:
                suits = MA.getString(R.string.symbol_clubs_kresti);
                break;
            case 3:
                suits = MA.getString(R.string.symbol_diams_bubny);
                break;
            case 4:
                suits = MA.getString(R.string.symbol_hearts_chervy);
                break;
        }
        return suits;
    }
    /**
     * Copies the base bitmap onto a new bitmap of the same size and config and writes the rank in
     * the top-left corner. Ranks 1–10 also get pips through drawJuniorCardBmp. The result is a new
     * BitmapDrawable, and the input is left unchanged.
     */
    Drawable addDrawable(String nameDeck,String cardName, Drawable drawable) {
        Log.v(TAG, "addDrawable() cardName: "+ cardName);
        Point sizeBmp = null;
        Bitmap bmp=null;
        if (drawable instanceof BitmapDrawable) {
            bmp =((BitmapDrawable) drawable).getBitmap();
            sizeBmp = new Point(bmp.getWidth(), bmp.getHeight());
        } else sizeBmp=new Point(MA.wCard, MA.hCard);

        // Searching from index 6 skips the underscore after "card". For "card_12_m_3" it finds
        // index 7, so the rank is substring(5, 7) = "12". "card" has no 'm', so the suit starts
        // two characters after the first 'm' and is "3".
        int nn =cardName.indexOf("_", 6);
        String rankText = cardName.substring(5, nn);
        String suitText = cardName.substring(cardName.indexOf("m")+2);
        int rank = Integer.valueOf(rankText);
        int suit = Integer.valueOf(suitText);

        String ncard = rank + "";
        if (rank > 10) ncard = getCardName(rank);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // Suits 3 and 4 (diamonds, hearts) are red; 1 and 2 are black.
        if (suit > 2) paint.setColor(Color.RED);
        else paint.setColor(Color.BLACK);

        Bitmap bmOverlay = Bitmap.createBitmap(sizeBmp.x, sizeBmp.y, bmp.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp, 0, 0, null);

        // kPoint.x divides the width to give the text size and kPoint.y to give the baseline. For
        // a 120-pixel-wide bitmap and (6,5): size 20, baseline 24, left edge 120/20 = 6.
        Point kPoint = getK_TextSize_MarginUp(nameDeck);
        if (ifJunior(rank)) {
            Log.v(TAG, "addDrawable() ifJunior: true");
            paint.setTextSize(sizeBmp.x / kPoint.x);
            canvas.drawText(ncard, sizeBmp.x / 20, sizeBmp.x / kPoint.y, paint);
            drawJuniorCardBmp(nameDeck,canvas, paint,sizeBmp,rank,suit);
        } else {
            Log.v(TAG, "addDrawable() ifFigure: true");
            paint.setTextSize(sizeBmp.x / kPoint.x);
            canvas.drawText(ncard, sizeBmp.x / 20, sizeBmp.x / kPoint.y, paint);
        }

        Drawable result = new BitmapDrawable(MA.getResources(), bmOverlay);
        return result;
    }
/**
 * Draws a single suit icon, scaled to a quarter of MA.wCard, at width/15 + width/5 across and
 * width/15 down.
 */
void drawJuniorCardBmpOne(String nameDeck,Canvas canvas, Paint paint,Point sizeBmp,int k,int j) {
    Log.v(TAG, "drawJuniorCardBmpOne() nameDeck: "+nameDeck
            +", k: "+k+ ", j: "+j);
    int r = MA.wCard / 4;
    Bitmap suitsBmp = Bitmap.createScaledBitmap(getCardSuiteBmp(nameDeck,j), r, r, true);
    int x = sizeBmp.x / 15 + sizeBmp.x / 5;
    int y = sizeBmp.x / 15;
    canvas.drawBitmap(suitsBmp, x, y, null);
}
    /**
     * Text variant of the pip layout: k suit symbols sized MA.wCard/3, with the baseline moved
     * down by half the text size.
     */
    void drawJuniorCardText(Canvas canvas, Paint paint,Point sizeBmp,int k,String suits) {
        int size = MA.wCard / 3 ;
        paint.setTextSize(size);
        for (int i = 1; i <= k; i++) {
            int x = sizeBmp.x / 2 - size / 2;
            int y = (sizeBmp.y - 8) / (k + 1) * i+size/2;
            if (k > 3) {
                if (i % 2 == 0) x = (sizeBmp.x / 4 - size / 2);
                else x = (sizeBmp.x / 2 + (sizeBmp.x / 4) - size / 2);
            }
            canvas.drawText(suits, x, y, paint);
        }
    }
    /**
     * Draws k pips scaled to MA.wCard/3.8. They are spaced evenly in k+1 gaps over height minus
     * pip size. Up to 3 pips sit in the centre column. Above 3, even i goes to the left quarter
     * and odd i to the right quarter. Example: height 180, size 30, k = 5 gives a step of 150/6 =
     * 25 and y values 25, 50, 75, 100 and 125.
     */
    void drawJuniorCardBmp(String nameDeck,Canvas canvas, Paint paint,Point sizeBmp,int k,int j) {
        Log.v(TAG, "drawJuniorCardBmp() nameDeck: "+nameDeck
                +", k: "+k+ ", j: "+j);

        int size = (int) (MA.wCard / 3.8 );
        Bitmap suitsBmp = Bitmap.createScaledBitmap(getCardSuiteBmp(nameDeck,j), size, size, true);
        for (int i = 1; i <= k; i++) {
            int x = sizeBmp.x / 2 - size / 2;
            int y = (sizeBmp.y -size) / (k + 1) * i;
            if (k > 3) {
                if (i % 2 == 0) x = (sizeBmp.x / 4 - size / 2);
                else x = (sizeBmp.x / 2 + (sizeBmp.x / 4) - size / 2);
            }
            canvas.drawBitmap(suitsBmp, x, y, null);
        }
    }

    /**
     * Resolves the drawable resource "<deck>_suits_<suit>" by name through getIdentifier and
     * decodes it. Suit 1 and any value other than 2–4 use "piki".
     */
    Bitmap getCardSuiteBmp(String nameDeck,int j) {
        Log.v(TAG, "getCardSuiteBmp() nameDeck: "+nameDeck
        + ", j: "+j);
        String suits = "suits_piki";
        switch (j) {
            case 2:
                suits = "suits_kresti";
                break;
            case 3:
                suits = "suits_bubny";
                break;
            case 4:
                suits = "suits_chervy";
                break;
        }
        suits=nameDeck+"_"+suits;
        String packageName=MA.getPackageName();
        int resId =MA.getResources().getIdentifier(suits,"drawable",packageName);
        Bitmap suitsBmp = BitmapFactory.decodeResource(MA.getResources(), resId);
        return suitsBmp;
    }

    /**
     * Draws the card with TextDrawable as a rounded rectangle of radius MA.wCard/5 and border
     * MA.smTempY/6. The blank is transparent and the back dark grey. A face is white and labelled
     * with the rank and suit symbol, in red for suits 3–4 and black otherwise.
     */
    Drawable getDrawableFromText(String cardName) {
        Log.v(TAG, "getDrawableFromText() cardName: "+ cardName);
        TextDrawable td ;
        int radius = MA.wCard / 5 ;
        int border = MA.smTempY / 6;
            if (cardName.equals("card_blank")) {
                String sym="";
                td = TextDrawable.builder()
                        .beginConfig()
                        .withBorder(border)
                        .endConfig()
                        .buildRoundRect(sym, Color.TRANSPARENT, radius);
            }
            else if (cardName.equals("card_back")) {
                String sym="";
                td = TextDrawable.builder()
                        .beginConfig()
                        .withBorder(border)
                        .endConfig()
                        .buildRoundRect(sym, Color.DKGRAY, radius);
            }
            else {
                int nn =cardName.indexOf("_", 6);
                String rankText = cardName.substring(5, nn);
                String suitText = cardName.substring(cardName.indexOf("m")+2);
                int rank = Integer.valueOf(rankText);
                int suit = Integer.valueOf(suitText);
                String suits =getCardSuite(suit);
                String ncard = rank + "";
                if (rank > 10) ncard = getCardName(rank);
                int colorSuits= Color.BLACK;
                if (suit> 2) colorSuits= Color.RED;
                String sym = ncard+suits;
                td = TextDrawable.builder()
                        .beginConfig()
                        .withBorder(border)
                        .textColor(colorSuits)
                        .useFont(Typeface.DEFAULT_BOLD)
                        .toUpperCase()
                        .endConfig()
                        .buildRoundRect(sym, Color.WHITE, radius);
            }
        return td;
    }

    /**
     * Looks up the drawable by a fully qualified resource name. Any exception is logged and null
     * is returned.
     */
    Drawable getDrawableFromRes(String cardName) {
        Log.v(TAG, "getDrawableFromRes() cardName: "+ cardName);
        Drawable drawable = null;
        String res ="ru.ixnetia.cards_cs:drawable/"+cardName;
        Log.i(TAG,"load from res: "+res);
        try {
            int resId = MA.getResources().getIdentifier(res, null, null);
            drawable = ContextCompat.getDrawable(MA, resId);
        } catch (Exception e) {
            Log.v(TAG, "getDrawableFromRes() Exception: " + e.toString());
        }
        return drawable;
    }

    /**
     * Opens "decks/<deck>/<card>.png" from assets. It returns null when the file is missing or
     * cannot be decoded, after printing the stack trace.
     */
    Drawable getDrawableFromAssets(String nameDeck,String cardName) {
        Log.v(TAG, "getDrawableFromAssets() cardName: "+ cardName);
        Drawable drawable;
        String cn = cardName;
        String assets="decks/"+nameDeck+"/"+ cn + ".png";
        Log.i(TAG,"load from assets:"+assets);
        drawable=null;
        try {
            InputStream is =  MA.getAssets().open(assets);
            BufferedInputStream bis = new BufferedInputStream(is);
            drawable = Drawable.createFromStream(bis, assets );
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Ranks 1–10 load the shared card_mask image, while other names load their own file. Every
     * name except card_blank and card_back is then passed through addDrawable for the rank and
     * pips.
     */
    Drawable getDrawableFromAssetsOnlyFigure(String nameDeck,String cardName) {
    Log.v(TAG, "getDrawableFromAssets() cardName: "+ cardName);
    Drawable drawable;
    String cn = cardName;
    int k = getVesCard(cardName);
        // E.g. "card_7_m_2" loads card_mask, while "card_12_m_2" and "card_back" (rank 0) keep
        // their own names.
        if (k > 0 && k < 11) cn = "card_mask";

    String assets="decks/"+nameDeck+"/"+ cn + ".png";
    Log.i(TAG,"load from assets:"+assets);
    drawable=null;
    try {
        InputStream is =  MA.getAssets().open(assets);
        BufferedInputStream bis = new BufferedInputStream(is);
        drawable = Drawable.createFromStream(bis, assets );
        bis.close();
    } catch (Exception e) {
        e.printStackTrace();
        }
        if (!cardName.equals("card_blank") && !cardName.equals("card_back")  )
            drawable= addDrawable(nameDeck,cardName,drawable);
        return drawable;
    }

  /**
   * Parses the rank with the same indices as addDrawable. For "card_back" there is no underscore
   * from index 6, so indexOf gives -1, substring throws and the result is 0.
   */
  int getVesCard(String cardName) {
      Log.i(TAG, "getVesCard() cardName: "+ cardName);
      int k=0;
      try {
          int nn =cardName.indexOf("_", 6);
          String rankText = cardName.substring(5, nn);
          k = Integer.valueOf(rankText);
      } catch (Exception e) {
          k=0;
      }
      return k;
  }

   /**
    * Wraps the blank image in a single LevelListDrawable and sets that one instance on the 7 tmp
    * slots, the 4 dom slots and the three deck views. An exception inside the try is only printed.
    */
   void redrawBlank(Drawable d1) {
        Log.i(TAG, "redrawBlank() d1: "+ d1.toString());
        try {
            int ko=1;
            LevelListDrawable l_colod_blank = new LevelListDrawable();
            // Range 0–1 shows d1 at levels 0 and 1.
            l_colod_blank.addLevel(0, ko, d1);
            for (int i=1;i<8;i++) {
                MA.ut.getTmp(i).setImageDrawable(l_colod_blank);
            }
            for (int i=1;i<5;i++) {
                MA.ut.getDom(i).setImageDrawable(l_colod_blank);
            }

            MA.v_coloda.setImageDrawable(l_colod_blank);

            MA.v_coloda_open.setImageDrawable(l_colod_blank);
            MA.v_coloda_ts.setImageDrawable(l_colod_blank);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Wraps the back (levels 0–1) and the face (levels 1–2) in one LevelListDrawable. The image
     * level set on the view then selects which one is drawn.
     */
    void createCard(int i, int j, Drawable dr) {
        Log.i(TAG, "createCard()  " +i+", "+ j+", "+dr.toString());
        int ko = 1;
        LevelListDrawable layerDraw = new LevelListDrawable();
        layerDraw.addLevel(0, ko, backDrawable);
        layerDraw.addLevel(1, 1 + ko, dr);

        // Each card starts at blank0's absolute position and size. If blank0 has not been measured
        // yet, the card gets width and height 0.
        View v = MA.findViewById(R.id.blank0);
        Point toPoint = MA.ut.getAbsXY(v);

        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = toPoint.x;
        params.topMargin = toPoint.y;
        // The id is rank × 100 + suit, e.g. rank 12 of suit 3 gives 1203. Every rank/suit pair
        // gets its own id.
        int id = i * 100 + j;
        ImageView imageView = newCard(id);
        imageView.setLayoutParams(params);
        imageView.setImageDrawable(layerDraw);

    }

    /**
     * Reuses the view that MA.ut.getCardForId finds for the id. Only when none exists does it add
     * a new invisible ImageView with that id to rlCards.
     */
    ImageView newCard(final int id) {
        Log.i(TAG, "newCard() id: "+ id);
        ImageView iv = MA.ut.getCardForId(id);
        if (iv == null) {
            iv = new ImageView(MA);
            iv.setId(id);
            iv.setVisibility(View.INVISIBLE);
            MA.rlCards.addView(iv);
        }
        return iv;
    }

    /**
     * Removes the views that MA.ut.getCard returns for 1–52, then clears the background drawable
     * and both download arrays. After this call getDrawablePrem cannot work until downloadDrawable
     * allocates the arrays again.
     */
    void removeViewAllCards() {
        Log.i(TAG, "removeViewAllCards()");
        try {
            for (int i = 1; i <= 52; i++) {
                ImageView v = MA.ut.getCard(i);
                MA.rlCards.removeView(v);
            }
            MA.rlCards.requestLayout();
            MA.rlCards.invalidate();
            MA.dialogyFon.fonDrawable = null;
            cardDrawable=null;
            entryNames = null;
        } catch ( Exception e) { e.printStackTrace(); }
    }

    /**
     * True for exactly four names, compared case-sensitively.
     */
    boolean isColodaStandart(String nameDeck) {
        Log.i(TAG, "isColodaStandart() nameDeck: "+nameDeck);
        boolean result = false;
        if (nameDeck.equals("mulen_ruzh") || nameDeck.equals("small") || nameDeck.equals("satin") || nameDeck.equals("standart")) { result = true; }
        return result;
    }

    /**
     * True for 1–10 inclusive. Ranks 11–14 and anything outside 1–10 give false.
     */
    boolean ifJunior(final int i) {
        boolean result=false;
        if (i > 0 && i < 11) { Log.v(TAG, "ifJunior(): true"); result = true; }
        return result;
    }

    /**
     * True when the name matches deck ignoring case, the current month equals month and the day of
     * the month lies in the inclusive day_home..day_end range. Calendar.MONTH is zero-based, so 1
     * is added before comparing.
     */
    @TargetApi(Build.VERSION_CODES.N)
    boolean isDeckSharesVerify(String nameDeck,String deck,int month, int day_home,int day_end) {
      //Получить текущий месяц
        Calendar calendar = Calendar.getInstance();
        int curMonth = 1 + calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
    return nameDeck.equalsIgnoreCase(deck)&&curMonth==month&&curDay>=day_home&&curDay<=day_end;
    }

    boolean deckCheckerAssets(String nameDeck) {
        Log.i(TAG, "deckCheckerAssets() nameDeck:"+ nameDeck);
        boolean result=false;
        try {
            // Decides "asset deck" by one marker file. A folder that does not exist lists as empty
            // and gives false, like an IOException.
            result= Arrays.asList(MA.getResources().getAssets().list("decks/"+nameDeck)).contains("card_11_m_1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
            return result;
    }


    /**
     * Returns a background name for one deck and an empty string for every other deck.
     */
    String isDeckThema() {
         String nameDeck =MA.deck.nameDeckPublic;
        Log.i(TAG, "isColodaStandart() nameDeck: "+nameDeck);
        return  nameDeck.equalsIgnoreCase("deck_game_of_thrones")?"fon_game_of_thrones":"";
     }

    /**
     * True only for the empty name.
     */
    boolean isDeckFigureOnly(String nameDeck){
    Log.i(TAG, "isColodaFigureOnly() nameDeck: "+nameDeck);
    boolean result = false;
        if (nameDeck.equals(""))
        result = true;
    return result;
}
    /**
     * True only for "deck_albicocca", compared case-sensitively.
     */
    boolean isDeckFigureOnlyB(String nameDeck){
        Log.i(TAG, "isColodaFigureOnlyB() nameDeck: "+nameDeck);
        return nameDeck.equals("deck_albicocca");
    }

    /**
     * Decks whose elder cards get the corner letter drawn over their own images.
     */
    boolean isDeckNoB(String nameDeck) {
        Log.i(TAG, "isDeckNoB() nameDeck: " + nameDeck);
        return nameDeck.equals("deck_classic_american_pin") || nameDeck.equals("deck_mulen_ruzh");
    }
/**
 * Returns (7,7) for "deck_mulen_ruzh" and (6,5) for every other name, "deck_classic_american_pin"
 * included.
 */
Point getK_TextSize_MarginUp(String nameDeck) {
    Log.i(TAG, "isDeckNoB() nameDeck: " + nameDeck);
   return nameDeck.equals("deck_classic_american_pin")?new Point(6,5):
            nameDeck.equals("deck_mulen_ruzh")?new Point(7,7):new Point(6,5);
}
    /**
     * Returns 1 when any of three decks matches the name inside its own month and day window,
     * otherwise 0. Callers treat > 0 as permission to download without the payment check.
     */
    int isDeckShares(String nameDeck) {
        Log.i(TAG, "isDeckShares() nameDeck: "+nameDeck);
        return  isDeckSharesVerify(nameDeck,"deck_classic_american_pin",2,18,21)?1:
                isDeckSharesVerify(nameDeck,"deck_mulen_ruzh",2,18,21)?1:
                        isDeckSharesVerify(nameDeck,"deck_albicocca",2,22,24)?1:0;

         }
}
