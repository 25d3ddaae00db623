/*
 * Stores translation history rows in one SQLite table where sts "0" marks pending rows and "1"
 * completed ones. Rows are added with addHistory, switched to "1" by markHistoryDone, read back
 * highest id first by the two list queries, and removed singly or as the whole pending set.
 */
package com.melvinor.en_esdic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melvinor.en_esdic.model.Entry;

import java.util.ArrayList;

public class HistoryDatabase extends SQLiteOpenHelper {


    public HistoryDatabase(Context context) {
        super(context, "HISTORY", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes 0 to 4 that the list queries read through
        // SELECT *.
        String CREATE_HISTORY_TABLE = "CREATE TABLE tb_his("
                + "id INTEGER PRIMARY KEY," + "bhs TEXT,txt_from TEXT,txt_to TEXT,sts TEXT"+")";
        db.execSQL(CREATE_HISTORY_TABLE);
        Log.d("SQLLL",CREATE_HISTORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Any version change drops the table and all its rows before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS tb_his");
        onCreate(db);
    }

    /**
     * Returns an empty list when no row has sts "0"; each column, including the integer id, is
     * read back as a string.
     */
    public ArrayList<Entry> getPendingHistory() {
        ArrayList<Entry> listHistory = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ordering by id descending lists the highest id first.
        Cursor cursor = db.rawQuery("SELECT  * FROM tb_his WHERE sts = '0' Order by id desc", null);
        if (cursor.moveToFirst()) {
            do {
                Entry historyEntry = new Entry();
                historyEntry.setId(cursor.getString(0));
                historyEntry.setLanguage(cursor.getString(1));
                historyEntry.setTextFrom(cursor.getString(2));
                historyEntry.setTextTo(cursor.getString(3));
                historyEntry.setStatus(cursor.getString(4));
                listHistory.add(historyEntry);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return listHistory;
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint error, and the result
     * is ignored, so a duplicate id leaves the table unchanged; a null id lets SQLite choose the
     * INTEGER PRIMARY KEY value.
     */
    public void addHistory(Entry history){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", history.getId());
        values.put("bhs", history.getLanguage());
        values.put("txt_from", history.getTextFrom());
        values.put("txt_to", history.getTextTo());
        values.put("sts", history.getStatus());

        db.insert("tb_his", null, values);
        db.close(); // Closing database connection
        Log.d("SQLLL","AD RECORD");
    }

    /**
     * Deletes the row whose id equals the given value; an unknown id deletes nothing.
     */
    public void deleteHistory(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tb_his", "id = ?",
                new String[]{id});
        db.close();
    }
    /**
     * Returns the number of rows updated, 0 when the id does not exist; a row already at "1" is
     * rewritten and still counts.
     */
    public int markHistoryDone(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataHistoryDone = new ContentValues();
        dataHistoryDone.put("sts", "1");
        return db.update("tb_his", dataHistoryDone, "id = ?",
                new String[]{id});
    }
    /**
     * Same mapping as getPendingHistory, for rows with sts "1"; an empty list when there are none.
     */
    public ArrayList<Entry> getCompletedHistory() {
        ArrayList<Entry> completedHistory = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM tb_his WHERE sts = '1' Order by id desc", null);
        if (cursor.moveToFirst()) {
            do {
                Entry completedEntry = new Entry();
                completedEntry.setId(cursor.getString(0));
                completedEntry.setLanguage(cursor.getString(1));
                completedEntry.setTextFrom(cursor.getString(2));
                completedEntry.setTextTo(cursor.getString(3));
                completedEntry.setStatus(cursor.getString(4));
                completedHistory.add(completedEntry);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return completedHistory;
    }

    /**
     * Removes every row with sts "0"; completed rows remain.
     */
    public void clearPendingHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tb_his", "sts = ?",
                new String[]{"0"});
        db.close();
    }

    /**
     * Runs the same delete as clearPendingHistory, removing all rows with sts "0" and leaving
     * completed ones.
     */
    public void clearPendingHistoryEntries() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tb_his", "sts = ?",
                new String[]{"0"});
        db.close();
    }
}
