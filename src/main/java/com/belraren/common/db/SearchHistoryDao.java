/*
 * Keeps search keywords in one SQLite table, one row per keyword, and reads them back newest
 * first. Writing a keyword deletes any old row with that name and inserts a fresh one, so
 * repeating a search moves it to the front. Reads, writes and close all lock on this instance.
 * After an add or a clear, the one registered listener is called on the calling thread, after the
 * lock is released.
 */
package com.belraren.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史（SQLite）：同一关键字只保留一条，再次搜索时移到最前。
 */
public class SearchHistoryDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "records";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TIME = "time";

    /**
     * Holds only one listener: setting a new one replaces the previous one.
     */
    private NotifyDataChanged notifyDataChanged;

    public SearchHistoryDao(Context context) {
        // The application context keeps the helper from holding an Activity. SQLiteOpenHelper
        // opens the file only on the first getWritableDatabase or getReadableDatabase call.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Names are UNIQUE. Because addRecords deletes before it inserts, the insert does not
        // collide with an earlier row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT NOT NULL UNIQUE, "
                + COLUMN_TIME + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away all stored history.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 保存一条搜索关键字（已存在时更新时间，排到最前），然后通知数据变化
     */
    public void addRecords(String record) {
        // Null or empty input is ignored, and listeners are not told.
        if (TextUtils.isEmpty(record)) {
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            // Example: "a" saved at t1, "b" at t2, then "a" at t3 leaves rows b(t2) and a(t3), so
            // the read returns a, then b.
            db.delete(TABLE, COLUMN_NAME + " = ?", new String[]{record});
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, record);
            values.put(COLUMN_TIME, System.currentTimeMillis());
            db.insert(TABLE, null, values);
        }
        notifyChanged();
    }

    /**
     * @param number 最多返回的条数
     * @return 最近的搜索关键字，最新的在前
     */
    public List<String> getRecordsByNumber(int number) {
        List<String> records = new ArrayList<>();
        // Zero or a negative count returns an empty list without opening the database.
        if (number <= 0) {
            return records;
        }
        synchronized (this) {
            SQLiteDatabase db = getReadableDatabase();
            // _id DESC breaks ties when two adds fall in the same millisecond, because
            // AUTOINCREMENT gives the later insert the larger id. The limit is passed as text.
            Cursor cursor = db.query(TABLE, new String[]{COLUMN_NAME}, null, null, null, null,
                    COLUMN_TIME + " DESC, " + COLUMN_ID + " DESC", String.valueOf(number));
            try {
                while (cursor.moveToNext()) {
                    records.add(cursor.getString(0));
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        return records;
    }

    /**
     * 清空搜索历史，然后通知数据变化
     */
    public void deleteAllRecords() {
        synchronized (this) {
            getWritableDatabase().delete(TABLE, null, null);
        }
        notifyChanged();
    }

    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        this.notifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        this.notifyDataChanged = null;
    }

    /**
     * 关闭数据库连接；之后再读写时会重新打开
     */
    public synchronized void closeDatabase() {
        // Holds the same lock as reads and writes, so it waits for a running query.
        // SQLiteOpenHelper reopens the database on the next access.
        close();
    }

    private void notifyChanged() {
        // Copying the field to a local keeps a concurrent removeNotifyDataChanged between the null
        // check and the call from causing a NullPointerException.
        NotifyDataChanged listener = notifyDataChanged;
        if (listener != null) {
            listener.notifyDataChanged();
        }
    }

    public interface NotifyDataChanged {
        void notifyDataChanged();
    }
}
