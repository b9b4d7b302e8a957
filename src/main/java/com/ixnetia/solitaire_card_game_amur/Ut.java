package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.LevelListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class Ut{

	public final static String TAG = "Ut";
	int idTmp;
	int iCard = 1;
	int tmpVert = 8;
	int nColoda = 52;
	int offsetCard;
	MainActivity activity;
	Ut(MainActivity activity){
		this.activity = activity;
	}
	
	void continueGame(){
		// сброс паузы и продолжение игры
		activity.clocks.timerGetPause(); // сброс паузы
		activity.fade.bannerOnOff(); // переключаем баннер
	}

	// Удаляет файл из папки данных
	void fileDelete(String fileName) {

		// The name is joined by plain concatenation, so C.PATH_DATA must end with a separator to
		// name the same file that isFileInDisk checks.
		File file = new File(C.PATH_DATA + fileName);
		if (file.exists()) {
			file.delete();
		}

	}

	// проверяем есть ли файл в папке данных
	boolean isFileInDisk(String fileName) {
		boolean r = false;
		File file = new File(C.PATH_DATA, fileName);
		if (file.exists()) {
			r = true;
		}
		return r;
	}

	// читаем список файлов из ассета
	String[] readAsset(AssetManager mgr, String path) {

		// Returns an empty array when the listing is null or throws.
		String[] lis = new String[0];
		try {
			String[] list = mgr.list(path);
			if (list != null)
				lis = list;
		} catch (IOException e) {
			Log.v("List error:", "can't list" + path);
		}

		return lis;
	}

	// ----- get cards

	public void hideTs() { // перемешиваем порядок карт, выводя случайные карты на передний план
		// Repeat count is random*sec + sec + 100 with sec in 0..59, so between 100 and about 218
		// random cards are raised.
		int sec = Calendar.getInstance().get(Calendar.SECOND);
		int count = (int) (Math.random() * sec) + sec + 100;
		for (int j = 1; j < count; j++) {

			// Picks positions 1..51 only, so the card on top at each step is never the one raised.
			int i = (int) (Math.random() * 51) + 1;
			ImageView cur_iv = this.getCard(i);
			cur_iv.bringToFront();

		}
	}

	/**
	 * Also stores sizeDisplay, wScreen and hScreen on the activity. isInView with isTmp reads
	 * sizeDisplay, so this must run first.
	 */
	@SuppressLint("NewApi")
	public PointF getDisplayK() {

		Display display = activity.getWindowManager().getDefaultDisplay();

		DisplayMetrics metricsB = new DisplayMetrics();
		display.getMetrics(metricsB);

		Log.i(TAG, "Ширина: " + metricsB.widthPixels + "\n"
				+ "Высота: " + metricsB.heightPixels + "\n" + "density: "
				+ metricsB.density);

		// Scale factors are relative to a 1280x800 layout: a 1920x1080 screen gives kX 1.5 and kY
		// 1.35.
		int w = 1280;
		int h = 800;

		activity.sizeDisplay = new Point();
		activity.display.getSize(activity.sizeDisplay);
		activity.wScreen = activity.sizeDisplay.x;
		activity.hScreen = activity.sizeDisplay.y;

		float kX = (float) (activity.wScreen * 1.0 / w);
		float kY = (float) (activity.hScreen * 1.0 / h);

		PointF k = new PointF(kX, kY);
		return k;
	}

	/**
	 * Returns the card currently at stacking position i, as set out in indexCardInLayout.
	 */
	public ImageView getCard(int i) {
		int icur_iv = indexCardInLayout(i);
		ImageView cur_iv = (ImageView) activity.rlCards.getChildAt(icur_iv);
		return cur_iv;
	}

	/**
	 * Cards are taken to be the last 52 children of rlCards, so card i (1-based) sits at
	 * childCount - 52 + i - 1. For example, with 60 children card 1 is child 8 and card 52 is
	 * child 59. bringToFront moves a child to the end of the list, so i names a stacking position,
	 * not a fixed card: 52 is always the topmost card.
	 */
	public int indexCardInLayout(int i) {
		int offsetCard = activity.rlCards.getChildCount() - nColoda;
		int icur_iv = offsetCard + i - 1;
		return icur_iv;
	}

	// ---- Card start ----

	void hideCards(int n, int k) {
		for(int i = n; i <= k; i++) {
			getCard(i).setVisibility(View.INVISIBLE);
		}
	}

	void visibleCards() {
		visibleCards(1,52);
	}

	void visibleCards(int n, int k) {
		for(int i = n; i <= k; i++) {
			getCard(i).setVisibility(View.VISIBLE);
		}
	}

	void cardToBack(ImageView v) {
		v.setImageLevel(1);
	}

	void cardToLic(ImageView v) {
		v.setImageLevel(2);
	}

	void moveCards(int n, int k, int x) {
		for(int i = n; i <= k; i++) {
			ImageView v = getCard(i);
			v.setX(x);
		}
	}

	void moveCards(int n, int k, int x, int y) {
		for(int i = n; i <= k; i++) {
			ImageView v = getCard(i);
			v.setX(x);
			v.setY(y);
		}
	}

	void cardsToLic(int n, int k) {
		for(int i = n; i <= k; i++) {
			ImageView v = getCard(i);
			cardToLic(v);
		}
	}

	void cardsToRub(int n, int k) {
		for(int i = n; i <= k; i++) {
			ImageView v = getCard(i);
			cardToBack(v);
		}
	}
	// ---- Card --------------------------------------------------------------

	void iniColoda() { // ставим все карты рубашкой вверх на место колоды ts
		// All 52 cards receive the same LayoutParams object as the ts pile.
		ViewGroup.LayoutParams lp = activity.v_coloda_ts.getLayoutParams();
		int x = absX(activity.v_coloda_ts);
		int y = absY(activity.v_coloda_ts);
		for(int i = 1; i <= 52; i++){
			ImageView iv = getCard(i);
			iv.setLayoutParams(lp);
			iv.setX(x);
			iv.setY(y);
			cardToBack(iv);
		}
	}

	void resizeColoda(){ // приводим размеры всех карт к размеру колоды в макете
		for(int i = 1; i <= 52; i++) {
			resizeCard(i);
		}
	}

	void resizeCard(int i){ // метод меняет размеры карты на размер места карт в макете
		ImageView v =  getCard(i);
		ImageView vv = activity.v_coloda;
		int x = getAbsXY(vv).x;
		int y = getAbsXY(vv).y;
		// Measured sizes are 0 until v_coloda has been laid out, so this must run after layout.
		int w = vv.getMeasuredWidth();
		int h = vv.getMeasuredHeight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.leftMargin = x;
		lp.topMargin = y;
		v.setLayoutParams(lp);
	}

	// ---- XY -------------------------------------------------------------------------

	Point getAbsXY(int id) {
		View v =  getCardForId(id);
		return getAbsXY(v);
	}

	Point getAbsXY(View v) {
		int[] p = new int[2];
		v.getLocationOnScreen(p);
		Point pt = new Point(p[0], p[1]);
		return pt;
	}

	int absX(ImageView iv){ // выдает абсолютную координату x view элемента
		int[] p = new int[2];
		iv.getLocationOnScreen(p);
		int x = p[0];
		return x;
	}

	int absY(ImageView iv){ // выдает абсолютную координату y view элемента
		int[] p = new int[2];
		iv.getLocationOnScreen(p);
		int y = p[1];
		return y;
	}

	/**
	 * A point is matched exactly against each home corner, unlike the ImageView overload below.
	 */
	int isInDomAll(Point p){ // возвращаем 0 если точка не в доме и номер дома если да
		int iDom = 0;
		boolean isIn;
		for (int i = 1; i <= 4; i++) {
			ImageView v_dom = getDom(i);
			isIn = isInView(p, v_dom);
			if (isIn) {
				iDom = i;
				break;
			}
		}
		return iDom;
	}

	/**
	 * A card is matched with tolerance; returns the first home 1..4 that matches, or 0.
	 */
	int isInDomAll(ImageView v_cur){ // возвращаем 0 если карта не в доме и номер дома если да
		int iDom = 0;
		boolean isIn;

		for(int i = 1; i <= 4; i++){
			ImageView v_dom =getDom(i);
			isIn = isInView(v_cur,v_dom);
			if(isIn) {// текущая карта в доме с номером iDom
				iDom = i;
				break;
			}
		}

		return iDom;
	}


// проверка на возможный ход текущей карты на предыдущую на Tmp

	int isInTmpPrevCard(ImageView v_cur){
		int res = 0; // возвращает идентификатор верхней карты Tmp, подходящей как предыдущая

		// -------- определяем предыдущую карту !!!

		int id = v_cur.getId();
		// The move is allowed when either candidate is the top card of some column. Returns that
		// card's id, or 0.
		int[] pc = getPrevCardTmp(id);

		// если эта предыдущая карта верхняя на Tmp ( в любом Tmp ) то можем перейти

		for (int i = 1; i <= 7; i++) {
			ImageView v_tmp = getTmp(i);

			ImageView up_iv = getUpCardInTmp(v_tmp); // получаем верхнюю карту
			if(up_iv != null) { // есть карта в этой колоде Tmp
				int up_id = up_iv.getId();
				if ((pc[0] == up_id) || (pc[1] == up_id)) {
					res = up_id; // можем перейти через эту карту
					break;
				}
			}
		}

		return res;
	}

	int isInDomPrevCard(ImageView v_cur){

		int iDom = 0;
		boolean isIn;

		// -------- определяем предыдущую карту !!!

		ImageView v_prev = getPrevCard(v_cur);

		// если эта предыдущая карта находится в доме с номером iDom то можем перейти

		for(int i = 1; i <= 4; i++){
			ImageView v_dom =getDom(i);
			isIn = isInView(v_prev, v_dom);
			if(isIn) {
				iDom = i;
				break;
			}
		}

		return iDom;
	}

	/**
	 * Every card is checked. Only a card other than the dragged one makes the result false; the
	 * dragged card itself is skipped.
	 */
	boolean isDomFree(ImageView v_dom, int idTouchCard){ // дом свободен, если на нем нет карт кроме перетаскиваемой

		boolean freeDom = true;
		boolean isIn;

		for(int j = 1; j <= 52; j++){
			ImageView v_card = getCard(j);
			isIn = isInView(v_card, v_dom);
			if(isIn){ // на доме стоит карта !!!
				freeDom = false;
			}else{
				freeDom = true;
			}
			if(!freeDom) {
				int id = v_card.getId();
				if (idTouchCard == id) {
					freeDom = true;
					continue;
				}
				break;
			}
		}
		return freeDom;
	}

	/**
	 * Cards are scanned from the bottom of the stack, so a column whose lowest matching card is
	 * the dragged one counts as free.
	 */
	boolean isTmpFree(ImageView v_tmp, int idTouchCard){

		boolean freeTmp = true;

		for(int j = 1; j <= 52; j++){
			ImageView v_card = getCard(j);
			boolean isIn = isInView(v_card, v_tmp, true);
			if(isIn){
				freeTmp = false;
			}else{
				freeTmp = true;
			}
			if(!freeTmp){
				// решение принимается по первой найденной карте на Tmp
				int id = v_card.getId();
				if(idTouchCard == id){
					freeTmp = true;
				}
				break;
			}
		}
		return freeTmp;
	}

	/**
	 * A column is free when no card matches it, apart from cards that also match the ts pile.
	 */
	boolean isTmpFree(ImageView v_tmp){

		boolean freeTmp = true;

		for(int j = 1; j <= 52; j++){
			ImageView v_card = getCard(j);
			boolean isIn = isInView(v_card, v_tmp, true);
			if(isIn){
				freeTmp = false;
			}else{
				freeTmp = true;
			}

			// карты, лежащие на колоде ts, не занимают Tmp
			isIn = isInView(v_card, activity.v_coloda_ts);
			if(isIn){
				freeTmp = true;
			}

			if(!freeTmp) break;
		}
		return freeTmp;
	}

	boolean isTmpAllCardsOpen(int itmp){
		boolean openTmp = true;

		ImageView v_tmp = getTmp(itmp);
		boolean isIn;
		for(int j = 1; j <= 52; j++){
			ImageView v = getCard(j);
			int id = v.getId();
			isIn = isInView(v, v_tmp, true);
			if(isIn) {
				int ir = isCardRub(id);
				if(ir > 0){
					return false;
				}
			}
		}
		return openTmp;
	}

	/**
	 * Returns the first home 1..4 with no card near its corner, or 0 when all are occupied.
	 */
	int isDomFree(){ // возвращает номер первого свободного дома или 0

		int freeDom = 0;

		for(int i = 1; i <= 4; i++){ // номер дома
			ImageView v_dom = getDom(i);
			boolean isIn;
			int iFree = 0;

			for(int j = 1; j <= 52; j++){
				ImageView v_card = getCard(j);
				isIn = isInView(v_card, v_dom);
				if(isIn){
					iFree = j;
					break;
				}
			}
			if(iFree == 0){ // в доме нет карт - он свободен
				freeDom = i;
				break;
			}
		}
		return freeDom;
	}

	int isTmpFree(){ // возвращает номер первого свободного Tmp или 0

		int freeTmp = 0;

		for(int i = 1; i <= 7; i++){ // номер колоды ТМР
			ImageView v_tmp = getTmp(i);
			boolean isIn;
			int iFree = 0;

			for(int j = 1; j <= 52; j++){
				ImageView v_card = getCard(j);
				// Uses the plain tolerance test, not the column test, so only a card near the
				// column's top corner makes it occupied.
				isIn = isInView(v_card, v_tmp);
				if(isIn){
					iFree = j;
					break;
				}
			}
			if(iFree == 0){ // на Tmp нет карт - можем ходить на Tmp
				freeTmp = i;
				break;
			}
		}
		return freeTmp;
	}

	int isInTmpAll(ImageView v_cur){ // 0 - карта не на Tmp - иначе возвращаем его номер

		int iTmp = 0;
		boolean isIn;
		for(int i = 1; i <= 7; i++){
			ImageView v_tmp = getTmp(i);
			isIn = isInView(v_cur,v_tmp, true);
			if(isIn) {// текущая карта на Tmp с номером iTmp
				iTmp = i;
				break;
			}
		}
		return iTmp;
	}

// Определяем место карты - Колода, Open, Tmp или Dom

	int getCardPlace(ImageView ivCard){
		// The default is the closed pile even when the card matches nothing.
		int idPlace = 0;
		boolean isin;

		idPlace = activity.v_coloda.getId(); // по умолчанию - карта на колоде
		isin = isInView(ivCard,activity.v_coloda_open);
		if(isin){
			idPlace = activity.v_coloda_open.getId(); // текущая карта на открытой колоде
		}

		// Later checks override earlier ones: a Tmp match beats a home match, which beats the open
		// pile.
		int i = isInDomAll(ivCard);
		if(i > 0){
			idPlace = getDom(i).getId(); // карта в доме с номером i
		}

		int j = isInTmpAll(ivCard);
		if(j > 0){
			idPlace = getTmp(j).getId(); // карта на Tmp с номером j
		}
		return idPlace;
	}

	// ---- FindView ---------------------------------------------------------------------------------------------

	ImageView getTmp(int i){

		// The view is resolved by the resource name ivTmp plus the number, or by the id that
		// setIdAllDom gave it.
		String strRes = C.APP_PACKAGE_NAME + ":id/ivTmp" + i;
		int resID = activity.getResources().getIdentifier(strRes, null, null);
		ImageView iv = activity.findViewById(resID);
		if (iv == null) iv = activity.findViewById(8000 + i*100);

		return iv;
	}

	/**
	 * Returns null if the lookup throws.
	 */
	ImageView getDom(int i){

		ImageView iv = null;
		try {
			String strRes = C.APP_PACKAGE_NAME + ":id/ivDom" + i;
			int resID = activity.getResources().getIdentifier(strRes, null, null);
			iv = activity.findViewById(resID);
			if (iv == null) iv = activity.findViewById(8000 + i*10);
		}catch(Exception e){}

		return iv;
	}

// ---- isInView ---------------------------------------------------------------------------------------------------------------------------------------------------------<
// Определяем ПОПАДАНИЕ точки или карты на View - все точки определяются по левому верхнему углу карты

	boolean isInView(ImageView v, ImageView vv) {
		// Uses the tolerance test with the card's top-left corner, not the exact one.
		return isInView(v, vv, false);
	}

	boolean isInView(ImageView v, ImageView vv, boolean isTmp) {

		boolean res = false;
		Point p = getAbsXY(v);
		res = isInView(p, vv, isTmp);

		return res;
	}

	boolean isInView(int idCard, int iTmp, boolean isTmp) {

		boolean res = false;

		ImageView ivTmp = getTmp(iTmp);
		ImageView ivCard = getCardForId(idCard);
		Point p = getAbsXY(ivCard);
		res = isInView(p, ivTmp, isTmp);

		return res;
	}

	/**
	 * Hit test around the view's top-left corner, with all bounds strict. Horizontally the point
	 * must be less than wCard/3 to either side. Vertically it may be less than 5 px above and less
	 * than hCard/3 below. For Tmp the allowance below becomes the screen width, so any card
	 * further down the column still matches.
	 */
	boolean isInView(Point p, ImageView vv, boolean isTmp){ // с учетом допусков по размерам карты
		boolean res = false;
		Point pp = getAbsXY(vv);
		int wRDop = activity.wCard/3;
		int wLDop = activity.wCard/3;
		int hUpDop = 5;
		// для Tmp допуск вниз расширяется на весь столбец
		int hDownDop = activity.hCard /3;
		if(isTmp) hDownDop = activity.sizeDisplay.x;
		if((pp.x - p.x < wLDop) && (p.x - pp.x < wRDop) && (pp.y - p.y < hUpDop) && (p.y - pp.y < hDownDop)){
			res = true;
		}

		return res;
	}

	/**
	 * Exact match on the absolute corner, with no tolerance.
	 */
	boolean isInView(Point p, ImageView v){ // точная проверка совпадения точки с углом view

		boolean res = false;
		int x = p.x;
		int y = p.y;
		int xv = absX(v);
		int yv = absY(v);
		if(x == xv) {
			if(y == yv) {
				res = true;
			}
		}
		return res;
	}

	boolean isColodaFree() {
		boolean isFree = true;
		for(int j = 1; j <= 52; j++){
			ImageView v_card = getCard(j);
			boolean isIn = isInView(v_card, activity.v_coloda); // на колоде ?
			if(isIn){
				isFree = false;
			}else{
				isFree = true;
			}
			if(!isFree){ break; }
		}
		return isFree;
	}

	boolean isColodaOpenFree() {
		boolean isFree = true;
		boolean isIn;
		for(int j = 1; j <= 52; j++){
			ImageView v = getCard(j);
			isIn = isInView(v,activity.v_coloda_open); // карта на открытой колоде ?
			if(isIn){
				isFree = false;
			}else{
				isFree = true;
			}
			if(!isFree) break;
		}
		return isFree;
	}

// ----- cards to Move -----------------------------------------------------

	void upCardMove(String listUpCards, int x , int y){ // передвигаем карты, лежащие над текущей картой
		// список id карт через ";"
		String[] is = listUpCards.split(";");
		// The list must hold at least one id: an empty string splits into one empty element, and
		// parseInt then throws.
		int k = is.length;
		int sm = activity.smTempY;
		// Each card goes smTempY below the previous one, starting one step below y. For example, y
		// 200 and smTempY 30 give 230, 260, 290. Raising the cards in list order keeps their
		// stacking order.
		for (int i = 0; i < k; i++) {
			int id = Integer.parseInt(is[i]);
			ImageView iv = getCardForId(id);
			iv.bringToFront();
			iv.setX(x);
			iv.setY(y + sm);
			sm += activity.smTempY;
		}
		activity.rlCards.requestLayout();
		activity.rlCards.invalidate();
	}

	void cardsUP(ImageView ivTouchCard, String listUpCards){ // выводим на передний план карты, лежащие над текущей
		// список id карт через ";"
		String[] is = listUpCards.split(";");
		int k = is.length;
		for (int i = 0; i < k; i++) {
			int id = Integer.parseInt(is[i]);
			ImageView iv = getCardForId(id); // поднимаем по очереди
			iv.bringToFront();
		}

		activity.rlCards.requestLayout();
		activity.rlCards.invalidate();
	}

	void cardUP(View v){ // поднимаем одну карту
		v.bringToFront();
		activity.rlCards.requestLayout();
		activity.rlCards.invalidate();
	}

	/**
	 * Scans from bottom to top. Ids after the touched card are appended, each followed by ";". The
	 * result is empty when the touched card is on top or not in the column.
	 */
	String getUpCurrentCard(int idTouchCard, int iTmp){ // список id карт на Tmp, лежащих над текущей
		String str = "";
		boolean isIn;
		boolean flagStart = false;
		ImageView iv;
		int id;
		for(int i = 1; i <= 52; i++){
			iv = getCard(i);
			id = iv.getId();
			Log.d("getUpCurrentCard", " " + id);
			isIn = isInView(id, iTmp, true);
			Log.d("getUpCurrentCard", " " + isIn);
			if(isIn){
				if(flagStart) {
					str = str + id +";";
				}
				if(idTouchCard == id){
					flagStart = true;
				}
			}
		}
		return str;
	}

	/**
	 * Same as the overload above, but tests against the given column view.
	 */
	String getUpCurrentCard(int idTouchCard, ImageView ivTmp){ // список id карт на Tmp, лежащих над текущей
		String str = "";
		boolean isIn;
		boolean flagStart = false;
		for(int i = 1; i <= 52; i++){
			ImageView iv = getCard(i);
			int id = iv.getId();
			Log.d("getUpCurrentCard", " " + id);
			isIn = isInView(iv, ivTmp, true);
			Log.d("getUpCurrentCard", " " + isIn);
			if(isIn){
				if(flagStart) {
					str = str + id +";";
				}
				if(idTouchCard == id){
					flagStart = true;
				}
			}
		}
		return str;
	}

	ImageView getUpCardInTmp(ImageView ivTmp){
		ImageView v = null;
		boolean isIn;
		for(int i = 52; i >= 1; i--){
			ImageView iv = getCard(i);
			isIn = isInView(iv, ivTmp, true);
			if(isIn){
				v = iv; // берем первую - и все
				break;
			}
		}
		return v;
	}

	/**
	 * Returns 0 for an empty column, because the null card's getId throws and is caught.
	 */
	int getUpCardInTmp(int iTmp){
		int idCard = 0;
		try {
			ImageView ivTmp = getTmp(iTmp);
			ImageView ivCard = getUpCardInTmp(ivTmp);
			idCard = ivCard.getId();
		}catch(Exception e){}
		return idCard;
	}

	/**
	 * Returns the card just under the touched one. If the touched card is not in the column, it
	 * returns the column's top card. It returns 0 when the column is empty or the touched card is
	 * lowest.
	 */
	int getUpCardInTmp(int iTmp, int idTouchCard){

		ImageView ivTmp = getTmp(iTmp);
		boolean isIn;

		int res = 0;
		boolean flagStart = false;

		for(int i = 52; i >= 1; i--){
			ImageView iv = getCard(i);
			int id = iv.getId();
			isIn = isInView(iv, ivTmp, true);
			if(isIn){
				if(flagStart) { // если попали на выбранный возвращаем следующий под ним
					res = id;
					break;
				}
				if(idTouchCard == id){
					flagStart = true;
				}
			}
		}

		// The touched card was not found, so fall back to the top card.
		if(!flagStart){
			for(int i = 52; i >= 1; i--){
				ImageView iv = getCard(i);
				int id = iv.getId();
				isIn = isInView(iv, ivTmp, true);
				if(isIn){
					res = id;
					break;
				}
			}
		}
		return res;
	}

	/**
	 * The last match in the ascending scan is returned, so this is the topmost card on the view.
	 */
	ImageView getUpCardInView(ImageView vv){
		ImageView v = null;
		boolean isIn;
		for(int i = 1; i <= 52; i++){
			ImageView iv = getCard(i);
			isIn = isInView(iv, vv);
			if(isIn){
				v = iv;
			}
		}
		return v;
	}

	/**
	 * The lowest face-up card in the column, or null.
	 */
	ImageView getDownOpenCardInTmp(ImageView vTmp){
		ImageView v = null;
		boolean isIn;
		for(int i = 1; i <= 52; i++){
			ImageView iv = getCard(i);
			int idv = iv.getId();
			isIn = isInView(iv, vTmp, true);
			if(isIn){
				int isLic = isCardLic(idv);
				if(isLic > 0){
					v = iv;
					break;
				}
			}
		}
		return v;
	}

	boolean isInColodaOpen(Point p){
		return isInColodaOpen(p.x, p.y);
	}

	/**
	 * Compares parent-relative getX/getY exactly as floats, unlike the absolute screen coordinates
	 * used elsewhere.
	 */
	boolean isInColodaOpen(float xd,float yd){
		boolean res = false;
		float xt = activity.v_coloda_open.getX();
		float yt = activity.v_coloda_open.getY();
		if((xd == xt) && (yd == yt))res = true;
		return res;
	}

	void moveCardToView(ImageView v, ImageView tv){
		int xt = absX(tv);
		int yt = absY(tv);
		ViewGroup.LayoutParams imageParams = v.getLayoutParams();
		v.setX(xt);
		v.setY(yt);
		v.setLayoutParams(imageParams);
	}

	/**
	 * An id is read as rank*100 + suit, with suits 1..2 and 3..4 forming the two colour groups.
	 * Returns the two ids one rank higher in the other group: 503 gives {601, 602} and 1201 gives
	 * {1303, 1304}. For a suit outside 1..4 both entries stay 0.
	 */
	int[] getPrevCardTmp(int idCur){ // вычисляем две возможные предыдущие карты (старше на 1, другого цвета)
		int[] pc = new int[2];
		int idPrev100 = idCur / 100 + 1;
		int idCur1 = idCur % 100;
		if((idCur1 == 1) || (idCur1 == 2)){
			pc[0] = idPrev100 * 100 + 3;
			pc[1] = idPrev100 * 100 + 4;
		}
		if((idCur1 == 3) || (idCur1 == 4)){
			pc[0] = idPrev100 * 100 + 1;
			pc[1] = idPrev100 * 100 + 2;
		}
		return pc;
	}

	ImageView getPrevCard(ImageView v_cur){ // предыдущая карта той же масти

		// Previous card of the same suit. Ids below 300 wrap into the 14xx range (201 gives 1401);
		// others drop one rank (305 gives 205).
		int id_cur = v_cur.getId();
		int id_prev;
		if(id_cur < 300){
			id_prev = id_cur + 1200;
		}else{
			id_prev = id_cur - 100;
		}

		return getCardForId(id_prev);
	}

	/**
	 * Linear scan over the 52 cards. Returns null when no card has the id, or when reading a card
	 * throws.
	 */
	public ImageView getCardForId(int id){
		ImageView v = null;
		for(int i = 1; i <= 52; i++){
			try {
				int v_id = getCard(i).getId();
				if (id == v_id) {
					v = getCard(i);
					break;
				}
			}catch(Exception e){
				break;
			}
		}
		return v;
	}

// ---- IS CARD ------------------------------------------------------------

	boolean isCardTuz(int id) {
		boolean res = false;
		if (id > 1400 && id < 1500) {
			res = true;
		}
		return res;
	}

	boolean isCardKing(int id) {
		boolean res = false;
		if (id > 1300 && id < 1400) {
			res = true;
		}
		return res;
	}

	/**
	 * The game is finished only when each of the four homes holds exactly 13 cards.
	 */
	boolean isFinish() { // проверка на окончание игры

		boolean res = true;

		for (int i = 1; i <= 4; i++) { // номер дома
			ImageView v_dom = getDom(i);
			boolean isIn;
			int cc = 0;

			for(int j = 1; j <= 52; j++){
				ImageView v_card = getCard(j);
				isIn = isInView(v_card, v_dom);
				if(isIn){
					cc+=1; // собираем до 13
				}
			}
			if(!(cc == 13)){
				res = false;
				break;
			}
		}
		return res;
	}

	//--- CARDS OPEN CLOSE --

	int countCardInView(ImageView vv){ // выдает количество карт, лежащих на данном ImageView
		int counCard = 0;
		for(int j = 1; j <= 52; j++){
			ImageView v_card = getCard(j);
			boolean isIn = isInView(v_card, vv);
			if(isIn){
				counCard+=1;
			}
		}
		return counCard;
	}

	/**
	 * Only face-down cards lying on a Tmp column count as closed.
	 */
	boolean isAllCardsOpen(){
		boolean res = true;
		for(int j = 1; j <= 52; j++){
			ImageView v_card = getCard(j);
			int id = v_card.getId();
			int isRub = isCardRub(id);
			if(isRub > 0){  // have rub
				int iTmp = isInTmpAll(v_card);
				if(iTmp > 0){
					return false;
				}
			}
		}
		return res;
	}

	Point getPointCard(ImageView v){
		int xTo = absX(v);
		int yTo = absY(v);
		Point p = new Point(xTo, yTo);
		return p;
	}

	/**
	 * Returns 1 for any level other than 2 (face up) and 0 for a face-up card. It also returns 0
	 * when the id is unknown or the drawable is not a LevelListDrawable.
	 */
	int isCardRub(int id){

		int res = 0;

		try {
			ImageView v = getCardForId(id);
			LevelListDrawable lld = (LevelListDrawable) v.getDrawable();
			if (lld.getLevel() != 2) {
				res = 1; // have rub
			}
		} catch(Exception e){ }
		return res;
	}

	int getCardLevel(int id){
		ImageView v = getCardForId(id);
		LevelListDrawable lld = (LevelListDrawable) v.getDrawable();
		int l = lld.getLevel();
		return l;
	}

	/**
	 * Unlike isCardRub this has no catch, so an unknown id throws.
	 */
	int isCardLic(int id){
		int res = 0;

		ImageView v = getCardForId(id);
		LevelListDrawable lld = (LevelListDrawable) v.getDrawable();
		if(lld.getLevel() == 2){
			res = 1; // have lic
		}
		return res;
	}

	/**
	 * Scans from the top, so this returns the card directly under curv, or null.
	 */
	ImageView getTwoUpCardInTmp(ImageView ivTmp, ImageView curv){// находим карту под текущей (сверху вниз)
		ImageView v = null;
		boolean isIn;
		boolean flCurrent = false;

		for(int i = 52; i >= 1; i--){
			ImageView iv = getCard(i);
			isIn = isInView(iv, ivTmp, true);
			if(isIn){
				if(flCurrent){
					v = iv; // берем первую - и все
					break;
				}
				if(iv == curv){
					flCurrent = true;
				}
			}
		}
		return v;
	}

	/**
	 * Walks the face-up cards of a column from bottom to top. The first one fixes y1.
	 */
	void sdvigDown(ImageView ivTmp, boolean flSdvigOnlyUp){
		boolean isIn;
		boolean flSdvigUp = false;
		int y1 = 0; // первая координата
		int k = 0;
		for(int i = 1; i <= 52; i++){
			ImageView iv = getCard(i);
			int id = iv.getId();
			isIn = isInView(iv, ivTmp, true);
			if(isIn){
				int isLic = isCardLic(id);
				if(isLic > 0){
					if(++k == 1){
						y1 = getAbsXY(id).y;
						continue;
					}
					int sdv = activity.smTempY;
					if(k == 2){
						int raz = getAbsXY(id).y - y1;
						// If the first two face-up cards are more than one step apart, all later
						// ones are packed at one step.
						if(raz > sdv) {
							flSdvigUp = true;
						}
					}

					// Otherwise each later card is placed two steps below the one before, unless
					// only upward packing was asked for.
					int yDown = y1 + sdv * 2; // вторая координата
					int yUp = y1 + sdv;
					if(flSdvigUp){
						iv.setY(yUp);
					}else{
						if(!flSdvigOnlyUp) {
							iv.setY(yDown);
						}
					}
					y1 = getAbsXY(id).y;
				}
			}
		}
		activity.rlCards.invalidate();
	}

	/**
	 * Returns 1 when p1 is more than one card width right of p2, and 2 when it is more than one
	 * width left. Returns 0 otherwise. With wCard 100, p1.x 500 and p2.x 350 give 1.
	 */
	int vectorMove(Point p1, Point p2){
		// по координатам двух касаний выдает код направления свайпа
		int r = 0; // 1 left, 2 - right

		int x = p1.x - p2.x;

		if (x > activity.wCard) { // left
			r = 1;
		}
		if (x < -activity.wCard) { // rights
			r = 2;
		}
		return r;
	}

// выбираем звук перемещения по длине пути карты относительно диагонали экрана

	String longForPoint(Point p1, Point p2){

		String mSound = "move0";
		int x = p1.x - p2.x;
		x = Math.abs(x);
		int y = p1.y - p2.y;
		y = Math.abs(y);
		int z = (int)Math.sqrt(x*x + y*y); // длина пути в пикселях
		int diagScreen = (int)Math.sqrt(activity.wScreen*activity.wScreen + activity.hScreen*activity.hScreen);
		// The step is 1/9 of the screen diagonal. A 1280x800 screen has a diagonal of 1509, so the
		// step is 167.
		int k = diagScreen/9;
		int v = (int)(z/k);

		// A path of 600 px gives v = 3 and "move2". Only paths from 2 steps up to below 9 steps
		// pick move1..move7; any other length keeps move0.
		switch(v - 1){
			case 1:
				mSound = "move1";
				break;
			case 2:
				mSound = "move2";
				break;
			case 3:
				mSound = "move3";
				break;
			case 4:
				mSound = "move4";
				break;
			case 5:
				mSound = "move5";
				break;
			case 6:
				mSound = "move6";
				break;
			case 7:
				mSound = "move7";
				break;
		}
		return mSound;
	}

// ---- moveCards everythink ---------------------------------------------------

	void moveCardsToColodaTs() {
		Point tsPoint = getAbsXY(activity.v_coloda_ts);
		moveCards(1, 52, tsPoint.x, tsPoint.y);
		cardsToRub(1, 52);
		visibleCards(1, 52);
	}

	void moveCardsToBlank() {
		hideCards(1, 52);
		cardsToRub(1, 52);
		Point tsPoint = getAbsXY(activity.findViewById(R.id.blank0));
		moveCards(1, 52, tsPoint.x, tsPoint.y);
		LayoutUpdate();
	}

	//----------------------------------------------------------------------------

	void LayoutUpdate() {
		activity.rlCards.requestLayout();
		activity.rlCards.invalidate();
	}

	/**
	 * Ids set here: the three piles get 8000..8002, homes get 8010..8040 and columns get
	 * 8100..8700.
	 */
	public void setIdAllDom(){ // задаем id колодам, домам и Tmp
		activity.v_coloda_ts.setId(8000);
		activity.v_coloda.setId(8001);
		activity.v_coloda_open.setId(8002);
		for(int i = 1; i <= 4; i++){
			ImageView v = getDom(i);
			v.setId(i*10 + 8000);
		}
		for(int i = 1; i <= 7; i++){
			ImageView v = getTmp(i);
			v.setId(i*100 + 8000);
		}
	}
}
