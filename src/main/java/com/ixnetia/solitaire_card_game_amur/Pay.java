/*
 * Applies in-app purchases of premium content, which is a card deck or a background sound set told
 * apart by the product id prefix "deck" or "sounds". purchaseResult applies a finished purchase at
 * once. waitingInventoryFinished polls MainActivity's inventoryFinished flag on a worker thread
 * behind a progress dialog. verifyPay then looks the product up in MA.inventoryAll and routes to
 * actived, notActived or notConfirmed, and the last two can fall back through setStandartProduct.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

public class Pay {
    public static final String TAG = "Pay";
    MainActivity MA;
    ProgressDialog progressDialogInventory = null;

    Pay(MainActivity a){
        MA = a;
    }

    /**
     * A failed result only shows an error. On success the SKU is announced by its display name
     * from Str and then applied, so purchase must be non-null whenever the result is not a
     * failure.
     */
    public void purchaseResult (IabResult result, Purchase purchase) {
        Log.i(TAG, "purchaseResult()  result:" + result.toString());
        if (result.isFailure()) {
            MA.msg(MA.getString(R.string.purchase_error));
        } else {
            // anounce <Name> and produce <Name>
            String p = purchase.getSku();
            Log.i(TAG, "loadingResult()  product:" + p);
            MA.msg(MA.getString(R.string.purchase_thank) + " " + Str.getNameProduct(p));
            setPurchase(p);
        }
    }

    /**
     * A "deck…" id becomes the premium deck. A "sounds…" id is saved as "back_sound" in the
     * private "app_settings" preferences and played at once. An id with neither prefix changes
     * nothing.
     */
    void setPurchase(String p) {
        Log.i(TAG, "setPurchase()  product:" + p);
        if (p.startsWith("deck")) {
            MA.deck.setDeckPrem(p);
        }
        if (p.startsWith("sounds")) {
            MA.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_sound", p).apply();
            MA.player.play(p);
        }
    }

    // проверяем покупку
    public void waitingInventoryFinished (final String nameProduct) {
        Log.v(TAG, "waitingInventoryFinished() nameProduct: " + nameProduct);
        // onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker,
        // so the dialog stays up for the whole wait and is dismissed before the result is acted
        // on. The task reads the captured nameProduct rather than its argument.
        AsyncTask<String, Integer, Boolean> myProgressAsyncTask =
                new AsyncTask<String, Integer, Boolean>() {

                    protected void onPreExecute() {
                        Log.v(TAG, "waitingInventoryFinished() onPreExecute()");
                        String msg = MA.getString(R.string.strWaiting) + MA.getString(R.string.inventory_process);
                        progressDialogInventory = ProgressDialog.show(MA, "", msg, true);
                        progressDialogInventory.show();
                    }

                    @Override
                    protected Boolean doInBackground(String... product) {
                        Log.v(TAG, "waitingInventoryFinished() doInBackground() nameProduct:" + nameProduct);
                        Boolean res = getInventory();
                        return res;
                    }

                    protected void onPostExecute(Boolean res) {
                        Log.v(TAG, "waitingInventoryFinished() onPostExecute() res:" + res + " nameProduct:" + nameProduct);
                        progressDialogInventory.dismiss();
                        // A timeout (false) goes to notConfirmed, which falls back to the standard
                        // deck or sound. Only a finished inventory is checked for the purchase.
                        if (res) verifyPay(nameProduct);
                        else notConfirmed(nameProduct);
                    }
                };
        myProgressAsyncTask.execute(nameProduct);
    } // waitingInventoryFinished ()

    /**
     * Blocks its thread for one to ten one-second sleeps and returns whether MA.inventoryFinished
     * was seen true, so it must stay off the UI thread. An interrupted sleep is only logged and
     * the loop goes on.
     */
    boolean getInventory() {
        int i = 0;
        int max_i = 10; // 10 seconds
        boolean inventoryFin = false;
        do {
            try {
                Thread.sleep(1000);
                } catch (Throwable t) {
                    Log.i(TAG, "getInventory:()  Throwable:" + t.toString());
                }
            i++;
            // The flag is ignored for the first three passes. With the flag already true, i
            // reaches 4 and the loop exits after about 4 s. If the flag never turns true, the loop
            // stops at i = 10 and returns false.
            if (i > 3) inventoryFin = MA.inventoryFinished;
            Log.i(TAG, "getInventory() i: " + i);
            Log.i(TAG, "getInventory() inventoryFin: " + inventoryFin);
        } while (inventoryFin == false  &&  i < max_i);
        return inventoryFin;
    } // getInventory ()

    /**
     * A missing inventory is reported and treated as unconfirmed. An inventory without this
     * purchase, or one whose purchase has another SKU, counts as not activated.
     */
    void verifyPay(String nameProduct) {
        Log.i(TAG, "verifyPay() nameProduct: " + nameProduct);
        if (MA.inventoryAll == null) {
            MA.msgLong(MA.getString(R.string.inventory_error));
            notConfirmed(nameProduct);
        } else {
            Purchase purchase = MA.inventoryAll.getPurchase(nameProduct);
            if (purchase == null) {
                notActived(nameProduct);
            } else {
                //сравниваем купленное с nameProduct query
                String p = purchase.getSku();
                if (nameProduct.equals(p)) {
                    actived(nameProduct);
                } else {
                    notActived(nameProduct);
                } //if..else.. query.compare
            } //if..else.. query.purchase
        } // if..else..query.inventoryAll
    } // verifyPay (String nameProduct)

    /**
     * Unlike setPurchase, a sound set goes through player.setBackgroundSound here rather than a
     * preference write and a direct play.
     */
    void actived(String nameProduct){
        Log.i(TAG, "actived() nameProduct: " + nameProduct);
        // если sounds, то уст.нов.звуки
        if (nameProduct.startsWith("deck")) {
            MA.deck.setDeckPrem(nameProduct);
        }
        if (nameProduct.startsWith("sounds")){
            MA.player.setBackgroundSound(nameProduct);
        }
    }

    void notConfirmed(String nameProduct){
        Log.i(TAG, "notConfirmed() nameProduct: " + nameProduct);
        // если sounds, то уст.stand.звуки
        // если deck, то уст.stand.колоду
        String s = MA.getString(R.string.purchase_notConfirmed) + ": " + Str.getNameProduct(nameProduct);
        MA.msg(s);
        setStandartProduct(nameProduct);
    }

    void setStandartProduct(String nameProduct) {
        Log.i(TAG, "setStandartProduct() nameProduct: " + nameProduct);
        if (nameProduct.startsWith("sounds")) {
            MA.player.setBackgroundSoundStandart();
        }
        if (nameProduct.startsWith("deck")) {
            MA.deck.setDeckStandart(MA.deck.getDefaultDeck());
        }
    }
    // покупка не активирована.. предложить зайти в магазин или отказаться
    void notActived(String nameProduct) {
        // Both kinds show the same message with the raw id and open the payment prompt, and for
        // sounds the player is paused first. Ids with neither prefix get no message and no dialog.
        Log.i(TAG, "notActived() nameProduct: " + nameProduct);
        if (nameProduct.startsWith("deck")) {
            MA.msg(MA.getString(R.string.purchase_notActived) + ": " + nameProduct);
            alertPayConfirm(nameProduct);
        }
        if (nameProduct.startsWith("sounds")) {
            MA.msg(MA.getString(R.string.purchase_notActived) + ": " + nameProduct);
            MA.player.pausedPlayer();
            alertPayConfirm(nameProduct);
        }
    }

    void alertPayConfirm(final String nameProduct) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MA);
        builder.setTitle(R.string.strConfirm);

        String message = MA.getString(R.string.DownloadPremiumContent) + ":"
                + "\n" + Str.getNameProduct(nameProduct)  + "."
                + "\n" + MA.getString(R.string.GoToThePaymentPage);
        builder.setMessage(message);

        // The negative button, labelled with strOk, opens payment through runKredit. The positive
        // one, labelled with strNo, reverts to standard content. setCancelable(false) leaves these
        // two buttons as the only way out.
        builder.setNegativeButton(MA.getString(R.string.strOk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MA.runKredit(nameProduct);
                }
        });
        builder.setPositiveButton(MA.getString(R.string.strNo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setStandartProduct(nameProduct);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
