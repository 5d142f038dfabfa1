/*
 * Creates and opens the SQLite database that stores scheduled posts and gives other code the table
 * and column names as constants. onCreate and onUpgrade both run the same CREATE TABLE IF NOT
 * EXISTS statement, so the table is made on first open and an existing table is left as it is.
 */
package com.vs2.schedulepostinstagram.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TAG = DBHelper.class.getSimpleName();
    public static final String DB_NAME = "SchedulePostDB";
    public static final int DB_VERSION = 1;

    public static final String TABLE_POST_DATA = "PostData";
    public static final String POST_ID = "post_id";
    public static final String POST_TEXT = "post_text";
    public static final String POST_IMAGE_PATH = "post_image_path";
    public static final String POST_TIME = "post_time";
    public static final String POST_TYPE = "post_type";
    public static final String POST_ALARM_ID = "post_alarm_id";
    public static final String POST_DONE = "post_done";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        version1Create(db);
        Log.e(TAG, "Database created successfully!");
    }

    private void version1Create(SQLiteDatabase db) {
        // The column order here is the order that readers using SELECT * rely on, indexes 0 to 6
        // from post_id to post_done; post_time is text even though it holds a number that readers
        // parse to a long.
        String createPostData = "CREATE TABLE IF NOT EXISTS " + TABLE_POST_DATA + "(" +
                POST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                POST_TEXT + " VARCHAR," +
                POST_IMAGE_PATH + " VARCHAR," +
                POST_TIME + " VARCHAR," +
                POST_TYPE + " INTEGER," +
                POST_ALARM_ID + " INTEGER," +
                POST_DONE + " INTEGER);";
        db.execSQL(createPostData);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a new version of 1 is handled, by re-running the create statement; any other
        // version number just logs.
        switch (newVersion) {
            case 1:
                version1Create(db);
                Log.e("SchedulePostDB UPGRADE", "Database updated to version 1");
                break;
        }
        Log.e(TAG, "Database updated successfully!");
    }
}
