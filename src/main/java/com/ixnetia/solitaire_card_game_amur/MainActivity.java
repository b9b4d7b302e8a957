package com.ixnetia.solitaire_card_game_amur;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.LinkedList;

/** The game's one screen: the table, the cards and the buttons. */
public class MainActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    public static final String TAG = "MainActivity";

    Ut ut;
    State state;
    Deck deck;
    MySound sound;
    MyMediaPlayer player;
    Pay pay;
    Clocks clocks;
    Fade fade;
    Score score;
    StackUt stack;
    AnimationSt an;
    StackPlay stackPlay;
    StackUndo stackUndo;
    StackRedo stackRedo;
    FileUtil fileUtil;
    DatabaseHelper dbHelper;
    DialogyFon dialogyFon;
    DialogyDeck dialogyDeck;
    DialogyBackSound dialogyBackSound;
    DialogyFinish dialogyFinish;
    DialogyStatistcs dialogyStatistcs;
    DialogyCastom dialogyCastom;
    DialogySettings dialogySettings;
    DialogyPause dialogyPause;
    DialogyMainMenu dialogyMainMenu;
    SetPoint setPoint;
    Margin margin;
    IabHelper iabHelper;

    RelativeLayout rl;
    RelativeLayout rlCards;
    ImageView v_coloda;
    ImageView v_coloda_open;
    ImageView v_coloda_ts;
    TextView tvScore;
    TextView tvStepScore;
    View panelBanner;
    View cardSize;
    SeekBar seekCardSize;
    Animation animationInOut;

    Display display;
    Point sizeDisplay;
    int wScreen;
    int hScreen;
    PointF displayK;
    int wCard;
    int hCard;
    /** The step between face-up cards on a column, a multiple of 3: face-down cards lie a third of it apart. */
    int smTempY;
    /** The margin around each board slot, which sets the card size; kept across starts. */
    int marginCard = 8;
    float sFont;
    int sh = 5;
    int soundRazd;

    int Score;
    long timeStart;
    boolean flStart;
    boolean flFinish;
    boolean flUnFinish;
    boolean flBlockClickAll = true;
    boolean startVerifySb;
    boolean isReklamOff;
    boolean isConnect;
    int isFirstRun;
    boolean inventoryFinished;
    Inventory inventoryAll;
    String currentUser = "";

    /** The cards lying on the touched card, as "id;id;", and the board view the touched card lay on. */
    String listUpCards = "";
    int placeDown;
    Point pointDown;
    Point pointCard;
    Point pointCardDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rl = findViewById(R.id.rl);
        rlCards = findViewById(R.id.rlCards);
        v_coloda = findViewById(R.id.ivColoda);
        v_coloda_open = findViewById(R.id.ivColodaOpen);
        v_coloda_ts = findViewById(R.id.ivColodaTs);
        tvScore = findViewById(R.id.tvScore);
        tvStepScore = findViewById(R.id.tvStepScore);
        panelBanner = findViewById(R.id.panelBanner);
        cardSize = findViewById(R.id.cardSize);
        seekCardSize = findViewById(R.id.seekCardSize);
        animationInOut = AnimationUtils.loadAnimation(this, R.anim.inout);

        // The system makes C.PATH_DATA, the app's folder on external storage, when first asked.
        getExternalFilesDir(null);
        display = getWindowManager().getDefaultDisplay();
        ut = new Ut(this);
        displayK = ut.getDisplayK();
        sFont = 20 * displayK.x;

        state = new State(this);
        sound = new MySound(this);
        state.countRunApp();
        soundRazd = sound.getSoundId("razd");
        clocks = new Clocks(this);
        fade = new Fade(this);
        score = new Score(this);
        stack = new StackUt(this);
        an = new AnimationSt(this);
        stackPlay = new StackPlay(this);
        stackRedo = new StackRedo(this);
        stackUndo = new StackUndo(this);
        fileUtil = new FileUtil(this);
        dbHelper = new DatabaseHelper(this, "db_cards.db", null, 1);
        pay = new Pay(this);
        player = new MyMediaPlayer(this);
        deck = new Deck(this);
        dialogyFon = new DialogyFon(this);
        dialogyDeck = new DialogyDeck(this);
        dialogyBackSound = new DialogyBackSound(this);
        dialogyFinish = new DialogyFinish(this);
        dialogyStatistcs = new DialogyStatistcs(this);
        dialogyCastom = new DialogyCastom(this);
        dialogySettings = new DialogySettings(this);
        dialogyPause = new DialogyPause(this);
        dialogyMainMenu = new DialogyMainMenu(this);
        setPoint = new SetPoint(this);
        margin = new Margin(this);

        state.restState();
        margin.setMarginAll();
        seekCardSize.setProgress(seekCardSize.getMax() - marginCard);
        score.outStatus(Score);
        dialogyFon.iniFon();
        for (int id : new int[] {R.id.ivColoda, R.id.btUndo, R.id.btRedo, R.id.btGiveUp, R.id.btSettings, R.id.btMenu, R.id.btCardSize}) {
            findViewById(id).setOnClickListener(this);
        }

        iabHelper = new IabHelper();
        iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.isSuccess()) inventoryAll = inventory;
                inventoryFinished = true;
            }
        });

        // Card sizes follow blank0, which has a card's size, after every layout.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                View blank0 = findViewById(R.id.blank0);
                wCard = blank0.getWidth();
                hCard = blank0.getHeight();
                smTempY = hCard / 15 * 3;
            }
        });
        // The deck makes the cards in blank0's size and place, so it loads once the board is laid out.
        rlCards.post(new Runnable() {
            public void run() {
                deck.iniDeck();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        state.saveState();
        player.pausedPlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dialogyMainMenu.addedMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dialogyMainMenu.selectMenu(item);
        return true;
    }

    void msg(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    void msgLong(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * The deck's cards are made. Once the next layout has placed them, a game left unfinished is
     * laid out again, else a new one is dealt.
     */
    void prepareColodaEnd() {
        rlCards.post(new Runnable() {
            public void run() {
                for (int i = 1; i <= 52; i++) ut.getCard(i).setOnTouchListener(MainActivity.this);
                if (flUnFinish && state.colodaRaskladPause != null) {
                    new ColodaRasklad(MainActivity.this).popColoda(state.colodaRaskladPause);
                    score.outStatus(Score);
                    flStart = true;
                    flBlockClickAll = false;
                } else {
                    newGame();
                }
            }
        });
    }

    /** Gathers the cards on v_coloda_ts, shuffles them and deals; stopRz ends the deal. */
    void newGame() {
        flStart = false;
        flFinish = false;
        flBlockClickAll = true;
        Score = 0;
        score.outStatus(Score);
        clearStacks();
        new Alpha(this).setAlphaBlank(1);
        ut.moveCardsToColodaTs();
        ut.hideTs();
        new AnimationRz(this).start();
    }

    void stopRz() {
        ut.visibleCards();
        state.saveStateRaskladRaz();
        timeStart = System.currentTimeMillis();
        flStart = true;
        flBlockClickAll = false;
    }

    /** Lays out the same deal again, with score 0 and the time from now. */
    void restart() {
        new ColodaRasklad(this).popColoda(state.colodaRaskladRaz);
        flFinish = false;
        Score = 0;
        score.outStatus(Score);
        timeStart = System.currentTimeMillis();
        clearStacks();
        new Alpha(this).setAlphaBlank(1);
    }

    /** Empties the game's stacks and the saved undo stack, which an empty stack does not overwrite. */
    void clearStacks() {
        stackUndo.list.clear();
        stackRedo.list.clear();
        stackPlay.list.clear();
        ut.fileDelete("undo_stack.und");
    }

    void runKredit(String nameProduct) {
        iabHelper.launchPurchaseFlow(this, nameProduct, new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                pay.purchaseResult(result, purchase);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (flBlockClickAll) return;
        switch (v.getId()) {
            case R.id.ivColoda:
                clickColoda();
                break;
            case R.id.btUndo:
                stackUndo.run(1);
                break;
            case R.id.btRedo:
                stackRedo.run(1);
                break;
            case R.id.btGiveUp:
                dialogyPause.alertCancel();
                break;
            case R.id.btSettings:
                dialogySettings.alertSettings();
                break;
            case R.id.btMenu:
                // openOptionsMenu shows nothing on an xlarge screen without an action bar, so the
                // options menu opens as a popup on the button.
                PopupMenu menu = new PopupMenu(this, v);
                onCreateOptionsMenu(menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        return onOptionsItemSelected(item);
                    }
                });
                menu.show();
                break;
            case R.id.btCardSize:
                setCardSize();
                break;
        }
    }

    /** The cards take the size that the new margin leaves and stay in their piles, as at a deck change. */
    void setCardSize() {
        marginCard = seekCardSize.getMax() - seekCardSize.getProgress();
        margin.setMarginAll();
        deck.selectDeck(deck.nameDeckPublic);
        cardSize.setVisibility(View.INVISIBLE);
        ut.continueGame();
    }

    /** The stock's top card goes face up to the open pile; an empty stock takes the open pile back face down. */
    void clickColoda() {
        Point coloda = ut.getPointCard(v_coloda);
        Point open = ut.getPointCard(v_coloda_open);
        ImageView v = ut.getUpCardInView(v_coloda);
        if (v != null) {
            stack.runCardMoveMain(v.getId(), coloda, open, 2, 0, true, "");
            return;
        }
        LinkedList<Integer> opened = new LinkedList<Integer>();
        for (int i = 52; i >= 1; i--) {
            if (ut.isInView(ut.getCard(i), v_coloda_open)) opened.add(ut.getCard(i).getId());
        }
        for (int id : opened) stack.runCardMoveMain(id, open, coloda, 1, 0, false, "");
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (flBlockClickAll) return false;
        ImageView v = (ImageView) view;
        Point p = new Point((int) event.getRawX(), (int) event.getRawY());
        boolean rub = ut.isCardRub(v.getId()) > 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointDown = p;
                pointCardDown = ut.getPointCard(v);
                pointCard = new Point(p.x - pointCardDown.x, p.y - pointCardDown.y);
                placeDown = ut.getCardPlace(v);
                int iTmp = ut.isInTmpAll(v);
                listUpCards = iTmp > 0 && !rub ? ut.getUpCurrentCard(v.getId(), iTmp) : "";
                if (!rub) {
                    ut.cardUP(v);
                    if (!listUpCards.equals("")) ut.cardsUP(v, listUpCards);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (setPoint.isMove(p)) setPoint.setXY(v, p);
                break;
            case MotionEvent.ACTION_UP:
                if (rub && placeDown == v_coloda.getId()) {
                    clickColoda();
                } else if (rub || !moveCard(v, setPoint.isMove(p))) {
                    v.setX(pointCardDown.x);
                    v.setY(pointCardDown.y);
                    if (!listUpCards.equals("")) ut.upCardMove(listUpCards, pointCardDown.x, pointCardDown.y);
                }
                break;
        }
        return true;
    }

    /**
     * Moves the touched face-up card, with the cards on it, where the rules let it go: a dragged
     * card to the pile it was dropped on, a tapped one to a home, else to a column. Returns false
     * when it may not move.
     */
    boolean moveCard(ImageView v, boolean drag) {
        int id = v.getId();
        ImageView to = null;
        Point toPoint = null;
        boolean toDom = false;
        int[] prev = ut.getPrevCardTmp(id);
        boolean fromDom = ut.isInDomAll(pointCardDown) > 0;
        if (drag) {
            int iDom = ut.isInDomAll(v);
            int iTmp = ut.isInTmpAll(v);
            if (iDom > 0) {
                toDom = listUpCards.equals("")
                        && (ut.isCardTuz(id) ? ut.isDomFree(ut.getDom(iDom), id) : ut.isInDomPrevCard(v) == iDom);
                if (toDom) to = ut.getDom(iDom);
            } else if (iTmp > 0) {
                int up = ut.getUpCardInTmp(iTmp, id);
                if (ut.isCardKing(id) ? ut.isTmpFree(ut.getTmp(iTmp), id) : up == prev[0] || up == prev[1]) {
                    to = ut.getTmp(iTmp);
                    if (up > 0) toPoint = ut.getAbsXY(up);
                }
            }
        } else {
            int iDom = ut.isCardTuz(id) ? ut.isDomFree() : ut.isInDomPrevCard(v);
            if (listUpCards.equals("") && !fromDom && iDom > 0) {
                to = ut.getDom(iDom);
                toDom = true;
            } else if (ut.isCardKing(id)) {
                int iTmp = ut.isTmpFree();
                if (iTmp > 0) to = ut.getTmp(iTmp);
            } else {
                int up = ut.isInTmpPrevCard(v);
                if (up > 0) {
                    to = ut.getTmp(ut.isInTmpAll(ut.getCardForId(up)));
                    toPoint = ut.getAbsXY(up);
                }
            }
        }
        if (to == null || to.getId() == placeDown) return false;
        if (toPoint == null) toPoint = ut.getPointCard(to);
        else toPoint.y += smTempY;

        int iScore = 0;
        if (toDom) {
            if (!fromDom) iScore = 10;
        } else if (placeDown == v_coloda_open.getId()) {
            iScore = 5;
        } else if (fromDom) {
            iScore = -15;
        }
        stack.runCardMoveMain(id, pointCardDown, toPoint, 0, iScore, true, listUpCards);
        openUpCard();
        verifyFinish();
        return true;
    }

    /** The face-down card that a move from a column uncovers turns face up: +5, undone with the move. */
    void openUpCard() {
        for (int i = 1; i <= 7; i++) {
            if (ut.getTmp(i).getId() != placeDown) continue;
            ImageView up = ut.getUpCardInTmp(ut.getTmp(i));
            if (up != null && ut.isCardRub(up.getId()) > 0) stack.runCardFlipMain(up.getId(), 2, 2, 5, true);
        }
    }

    /** A won game goes to its result; once every column card is face up, the cards go home by themselves. */
    void verifyFinish() {
        flFinish = ut.isFinish();
        if (flFinish) {
            dialogyFinish.calculateFinish();
        } else if (ut.isAllCardsOpen()) {
            flBlockClickAll = true;
            new AnimationSb(this).start();
        }
    }
}
