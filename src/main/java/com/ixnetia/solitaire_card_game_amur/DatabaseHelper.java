/*
 * Keeps one row per finished game (user, victory flag, time, score "itog" and date text) in a
 * single SQLite table and answers statistics queries over it. Each query method opens the
 * database, runs one statement, reads the cursor and closes both before returning, so callers only
 * need to construct the helper. getRecord compares a new score with the best scores for all time,
 * year, month, week and day, then picks a message and plays a sound through the activity.
 * getRecord, getMaxPeriod and saveDb use the activity field, which only the MainActivity
 * constructor sets. Period filtering matches prefixes of the date text from
 * activity.clocks.formatDateTime, so stored dates and query prefixes must come from that same
 * formatter.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * Implements BaseColumns only to reuse its _ID column name in the schema.
 */
public class DatabaseHelper extends SQLiteOpenHelper
        implements BaseColumns {
    private static final String DATABASE_NAME = "db_cards.db";
    private static final String DATABASE_TABLE = "list_games";
    public static final String USER_COLUMN = "user";
    public static final String VICTORY_COLUMN = "victory";
    public static final String TIME_COLUMN = "time";
    public static final String ITOG_COLUMN = "itog";
    public static final String DATE_COLUMN = "date";
    /**
     * Date is stored as text so the period queries can select rows with a LIKE prefix match;
     * victory, time and itog have integer affinity, so the numeric strings written by dbPut are
     * stored as integers.
     */
    private static final String DATABASE_CREATE_SCRIPT = "create table " + DATABASE_TABLE + " (" +
            BaseColumns._ID + " integer primary key autoincrement, " +
            USER_COLUMN + " text not null, " + VICTORY_COLUMN + " integer, " + TIME_COLUMN +
            " integer, " + ITOG_COLUMN + " integer, " +
            DATE_COLUMN + " text);";
    public static final String TAG = "DatabaseHelper";

    /**
     * Stays null when the five-argument constructor is used, and getRecord, getMaxPeriod and
     * saveDb would then fail when they dereference it.
     */
    MainActivity activity;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version,
                          DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public DatabaseHelper(MainActivity context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        activity = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_SCRIPT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        Log.w("SQLite", "Обновляемся с версии " + oldVersion
                + " на версию " + newVersion);
        // Any version change drops the table and recreates it empty, so every stored game is lost.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
        onCreate(db);
    }

    /**
     * A null where clause deletes every row but keeps the table.
     */
    public void deleteAll() {       // Удаляем содержимое таблицы
        Log.v(TAG, "deleteAll()");
        SQLiteDatabase db = getWritableDatabase();
        db.delete(DATABASE_TABLE, null, null);
        db.close();
    }

    public int getCount(){    //возвращает  количество пройденных игр
        // Loads every row and counts the cursor instead of using COUNT, so losses are counted too.
        String query = "SELECT * FROM " + DATABASE_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int res = cursor.getCount();
        cursor.close();
        db.close();
        Log.v(TAG,  "getCount() res=" + res);
        return res;
    }

    public int getCountV(){    //возвращает  количество выигранных игр
        // Matches the value 1 because the "1" string that dbPut writes is converted to an integer
        // by the column affinity.
        String query = "SELECT * FROM " + DATABASE_TABLE + " WHERE victory=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int res = cursor.getCount();
        Log.v(TAG,  "getCountV() res=" + res);
        cursor.close();
        db.close();
        return res;
    }

    public int getMin(){    //возвращает  минимальный итог
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT MIN(" + ITOG_COLUMN + ") FROM " + DATABASE_TABLE;
        Cursor cursor = db.rawQuery(query, null);
        // On an empty table MIN returns one row holding NULL, which Android's SQLite cursor reads
        // as 0, so the result is 0 rather than an exception.
        cursor.moveToFirst();
        int res = cursor.getInt(0);
        Log.v(TAG,  "getMin() res=" + res);
        cursor.close();
        db.close();
        return res;
    }

    String getRecord(int itog) {
        Log.v(TAG, "getRecord() itog=" + itog);
        String res = "";
        final int recordAll; // рекорд за всё время
        final int recordYear; //рекорд за год
        final int recordMounth; //рекорд за месяц
        final int recordWeek; //рекорд за неделю
        final int recordDay; // рекорд за день

        // Runs five separate queries, one for each scope, and each opens and closes the database.
        recordAll = getMaxAll();
        recordYear = getMaxPeriod(3);
        recordMounth = getMaxPeriod(2);
        recordWeek = getMaxPeriod(1);
        recordDay = getMaxPeriod(0);

        // Each branch also needs the wider record to be strictly above the next narrower one,
        // otherwise the check moves to a narrower period; for example itog 120 with all 150, year
        // 150, month 100, week 100 and day 80 fails the all, year and month branches and picks the
        // week message with sound luck2.
        if (itog > recordAll && recordAll > recordYear) {
            res = activity.getString(R.string.offAllTime);
            activity.sound.playSound("luck5");
        } else if (itog > recordYear && recordYear > recordMounth) {
            res = activity.getString(R.string.strOfYear);
            activity.sound.playSound("luck4");
        } else if (itog > recordMounth && recordMounth > recordWeek) {
            res = activity.getString(R.string.strOfMonth);
            activity.sound.playSound("luck3");
        } else if (itog > recordWeek && recordWeek > recordDay) {
            res = activity.getString(R.string.strOfWeek);
            activity.sound.playSound("luck2");
        } else if (itog > recordDay && recordDay > 0) {
            res = activity.getString(R.string.strOfToday);
            activity.sound.playSound("luck1");
        } else {
            // luck0 plays whenever no period record is beaten.
            activity.sound.playSound("luck0");
        }

        // A day record below 1 means no positive score is stored for today, because NULL reads as
        // 0, so any positive itog replaces a period message with the first-victory text while the
        // sound already chosen still plays.
        if (itog > recordDay && recordDay < 1) {
            res = activity.getString(R.string.strFirstVictoryToday);
        } else {
            // The prefix is added only when a branch above set a message; otherwise res still
            // holds the same empty literal and the method returns it.
            if (res!="") res = activity.getString(R.string.strBestResults) + " " + res;

        }
        return res;
    }

    public int getMaxAll(){    //возвращает макcимальный итог за всё время
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT MAX(" + ITOG_COLUMN + ") FROM " + DATABASE_TABLE;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        // Returns 0 for an empty table, which getRecord treats as no record yet.
        int res = cursor.getInt(0);
        Log.v(TAG,  "getMaxAll() res=" + res);
        cursor.close();
        db.close();
        return res;
    }

    public int getMaxPeriod(int period){  //возвращает максимапьный итог выбранному периоду
        //    0 - за день
        //    1 - за неделю
        //    2 - за месяц
        //    3 - за год
        Log.v(TAG, "getMaxPeriod() period=" + period);
        int res = 0;
        // Uses the same formatter as saveDb, so the prefixes below line up with the stored date
        // text.
        String sd = activity.clocks.formatDateTime(System.currentTimeMillis()); // дата в виде текста
        // Keeps the first 10, 9, 8 or 5 characters for periods 0 to 3, and any other period value
        // falls back to the 10-character day prefix.
        String sPeriod = sd.substring(0, 10); // за день
        switch (period) {
            case 1:  // за неделю
                sPeriod = sd.substring(0, 9);
                break;
            case 2:  // за месяц
                sPeriod = sd.substring(0, 8);
                break;
            case 3:  // за год
                sPeriod = sd.substring(0, 5);
                break;
        }
        // Rows match when their date text begins with sPeriod; for example, period 2 keeps 8
        // characters, and the pattern is those 8 characters followed by %.
        String query = "SELECT max(" + ITOG_COLUMN + ") FROM " +  DATABASE_TABLE + " WHERE " + DATE_COLUMN + " LIKE '" + sPeriod + "%'";
        // Only the database access is guarded, and any failure there leaves res at 0, which
        // getRecord reads as no record; an exception from formatting or substring is not caught
        // here.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            res = cursor.getInt(0);
            Log.v(TAG,  "getMaxPeriod() res=" + res);
            cursor.close();
            db.close();

        } catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return res;
    }

    public String getMaxDate(){
        SQLiteDatabase db = this.getReadableDatabase();
        // Picks one row with the highest score, and on a tie SQLite decides which row is returned.
        String query = "SELECT * FROM " + DATABASE_TABLE + " ORDER BY " + ITOG_COLUMN + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        String res = "";
        boolean r = cursor.moveToFirst();
        if(r){
            int i = cursor.getInt(cursor.getColumnIndex(ITOG_COLUMN));
            String d = cursor.getString(cursor.getColumnIndex(DATE_COLUMN));
            // Formats the result as the score, a tab, then the date in braces, or leaves it empty
            // when the table has no rows.
            res = i + "\t{" + d + "}";
        }
        Log.v(TAG,  "getMaxDate() res=" + res);
        cursor.close();
        db.close();
        return res;
    }

    public int getAvg(){
        //возвращает среднее арифметическое
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT AVG(" + ITOG_COLUMN + ") FROM " + DATABASE_TABLE;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        // AVG yields a real number and getInt drops the fraction, so an average of 87.6 becomes
        // 87.
        int res = cursor.getInt(0);
        Log.v(TAG,  "getAvg() res=" + res);
        cursor.close();
        db.close();
        return res;
    }

    /**
     * Takes every value as a string and leaves the conversion to the column affinity; it opens and
     * closes the database for each insert.
     */
    public void dbPut(String u, String v, String t, String i, String d){
        String s = "User:" + u + ", v:" + v + ", t:" + t + ", i" + i + ", d:" + d;
        Log.v(TAG,  "dbPut() s: " + s);
        ContentValues newValues = new ContentValues();
        newValues.put(USER_COLUMN, u);
        newValues.put(VICTORY_COLUMN, v);
        newValues.put(TIME_COLUMN, t);
        newValues.put(ITOG_COLUMN, i);
        newValues.put(DATE_COLUMN, d);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(DATABASE_TABLE, null, newValues);
        db.close();
    }

    /**
     * Reads and logs only the first row and returns nothing.
     */
    public void dbGet() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(DATABASE_TABLE, new String[]{USER_COLUMN, VICTORY_COLUMN,
                        TIME_COLUMN, ITOG_COLUMN, DATE_COLUMN},
                null, null, null, null, null);
        cursor.moveToFirst();
        String u = cursor.getString(cursor.getColumnIndex(USER_COLUMN));
        int v = cursor.getInt(cursor.getColumnIndex(VICTORY_COLUMN));
        int t = cursor.getInt(cursor.getColumnIndex(TIME_COLUMN));
        int i = cursor.getInt(cursor.getColumnIndex(ITOG_COLUMN));
        String d = cursor.getString(cursor.getColumnIndex(DATE_COLUMN));
        String s = "User:" + u + ", v:" + v + ", t:" + t + ", i" + i + ", d:" + d;
        Log.v(TAG,  "dbGet() s: " + s);
        cursor.close();
        db.close();
    }

    public void saveDb(int v, int t, int i) {
        Log.v(TAG,  "saveDb()");
        // Records the activity's current user with the time of saving, formatted the same way
        // getMaxPeriod builds its prefixes.
        String su = activity.currentUser;
        String sv = v + "";
        String st = t + "";
        String si = i + "";
        String sd = activity.clocks.formatDateTime(System.currentTimeMillis());
        dbPut(su, sv, st, si, sd);
    }
}
