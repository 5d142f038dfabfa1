/*
 * Static read and write functions for the post table, all working through one shared database
 * handle. openDB must run before any other function, because each one uses the static db directly,
 * and closeDB dereferences db without a null check. Writes report the affected post id, or 0 when
 * an exception is caught. Reads turn each cursor row into a PostData by column position in the
 * order the table was created.
 */
package com.vs2.schedulepostinstagram.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.util.ArrayList;

public class DatabaseFunctions {

    private static final String tag = DatabaseFunctions.class.getSimpleName();
    /**
     * Shared by every function; openDB sets both fields and closeDB closes them.
     */
    static DBHelper dbHelper;
    static SQLiteDatabase db;

    /**
     * Returns the new rowid from insert. With AUTOINCREMENT the first post in an empty table gets
     * 1, so 0 can only mean the catch ran. SQLiteDatabase.insert itself returns -1 on a failed
     * insert without throwing.
     */
    public static long addSchedulePost(String post, String postImage, String time, int postDone, int postType) {
        long newPostId = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DBHelper.POST_TEXT, post);
            cv.put(DBHelper.POST_IMAGE_PATH, postImage);
            cv.put(DBHelper.POST_TIME, time);
            cv.put(DBHelper.POST_TYPE, postType);
            // Every new post starts with alarm id 0; updatePostAlarmId is the function that later
            // changes it.
            cv.put(DBHelper.POST_ALARM_ID, 0);
            cv.put(DBHelper.POST_DONE, postDone);
            newPostId = db.insert(DBHelper.TABLE_POST_DATA, null, cv);
            Logcat.e(tag, "Post inserted for id : " + newPostId);
        } catch (Exception ex) {
            Logcat.e(tag, "addSchedulePost Exception : " + ex.toString());
            newPostId = 0;
        }
        return newPostId;
    }

    /**
     * The row count from update is ignored, so postId is returned even when no row has that id; 0
     * comes back only when an exception is caught.
     */
    public static long updatePostAlarmId(int postId, int postAlarmId) {
        long updatePostId = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DBHelper.POST_ALARM_ID, postAlarmId);
            db.update(DBHelper.TABLE_POST_DATA, cv, DBHelper.POST_ID + "=?", new String[]{"" + postId});
            updatePostId = postId;
            Logcat.e(tag, "Post updated for id : " + updatePostId);
        } catch (Exception ex) {
            Logcat.e(tag, "updatePostAlarmId Exception : " + ex.toString());
            updatePostId = 0;
        }
        return updatePostId;
    }

    /**
     * Rewrites every column except post_alarm_id, so an alarm id already stored is kept. The
     * return value follows the same rule as updatePostAlarmId.
     */
    public static long updateSchedulePost(int postId, String post, String postImage, String time, int postDone, int postType) {
        long updatePostId = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DBHelper.POST_TEXT, post);
            cv.put(DBHelper.POST_IMAGE_PATH, postImage);
            cv.put(DBHelper.POST_TIME, time);
            cv.put(DBHelper.POST_TYPE, postType);
            cv.put(DBHelper.POST_DONE, postDone);
            db.update(DBHelper.TABLE_POST_DATA, cv, DBHelper.POST_ID + "=?", new String[]{"" + postId});
            updatePostId = postId;
            Logcat.e(tag, "Post updated for id : " + updatePostId);
        } catch (Exception ex) {
            Logcat.e(tag, "updateSchedulePost Exception : " + ex.toString());
            updatePostId = 0;
        }
        return updatePostId;
    }

    public static void deletePost(int postId) {
        try {
            // status is the number of rows removed; it is 0 when no row has this id, and that case
            // is only logged.
            int status = db.delete(DBHelper.TABLE_POST_DATA, DBHelper.POST_ID + "=?", new String[]{"" + postId});
            Logcat.e(tag, "Post deleted : " + status);
        } catch (Exception ex) {
            Logcat.e(tag, "deletePost Exception : " + ex.toString());
        }
    }

    /**
     * Pending means post_done is 0. Returns an empty list when nothing matches and null if the
     * query throws; a row whose time is not a number throws in Long.valueOf and ends the read with
     * the rows read before it.
     */
    public static ArrayList<PostData> getPendingPosts() {
        ArrayList<PostData> listPosts = null;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_POST_DATA + " where " + DBHelper.POST_DONE + " = 0", null);
            if (c != null) {
                listPosts = new ArrayList<>();
                // Columns are read by position, so they depend on the column order in DBHelper's
                // create statement.
                while (c.moveToNext()) {
                    PostData post = new PostData();
                    post.setmPostId(c.getInt(0));
                    post.setmPostText(c.getString(1));
                    post.setmPostImagePath(c.getString(2));
                    // The time is stored as text and parsed here. For example, "1500000000000"
                    // becomes that long, while null or non-digits throw.
                    post.setmPostTime(Long.valueOf(c.getString(3)));
                    post.setmPostType(c.getInt(4));
                    post.setmPostAlarmId(c.getInt(5));
                    post.setmPostDone(c.getInt(6));
                    listPosts.add(post);
                }
            }
        } catch (Exception ex) {
            Logcat.e(tag, "getPendingPosts Error : " + ex.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return listPosts;
    }

    /**
     * Returns a blank PostData with default fields when no row matches, so the caller cannot tell
     * a miss from a hit by null. It returns null only if rawQuery throws. post_id is the primary
     * key, so the loop runs at most once.
     */
    public static PostData getPostById(int postId) {
        PostData post = null;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_POST_DATA + " where " + DBHelper.POST_ID + "=" + postId, null);
            if (c != null) {
                post = new PostData();
                while (c.moveToNext()) {
                    post.setmPostId(c.getInt(0));
                    post.setmPostText(c.getString(1));
                    post.setmPostImagePath(c.getString(2));
                    post.setmPostTime(Long.valueOf(c.getString(3)));
                    post.setmPostType(c.getInt(4));
                    post.setmPostAlarmId(c.getInt(5));
                    post.setmPostDone(c.getInt(6));
                }
            }
        } catch (Exception ex) {
            Logcat.e(tag, "getPostById Error : " + ex.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return post;
    }

    /**
     * Works like getPendingPosts but filters on post_type instead of post_done, so both sent and
     * pending posts of that type are returned.
     */
    public static ArrayList<PostData> getPostsByType(int postType) {
        ArrayList<PostData> listPosts = null;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_POST_DATA + " where " + DBHelper.POST_TYPE + " = " + postType, null);
            if (c != null) {
                listPosts = new ArrayList<>();
                while (c.moveToNext()) {
                    PostData post = new PostData();
                    post.setmPostId(c.getInt(0));
                    post.setmPostText(c.getString(1));
                    post.setmPostImagePath(c.getString(2));
                    post.setmPostTime(Long.valueOf(c.getString(3)));
                    post.setmPostType(c.getInt(4));
                    post.setmPostAlarmId(c.getInt(5));
                    post.setmPostDone(c.getInt(6));
                    listPosts.add(post);
                }
            }
        } catch (Exception ex) {
            Logcat.e(tag, "getPostsByType Error : " + ex.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return listPosts;
    }

    /**
     * Returns true unless an exception is caught, including when no row has this id.
     */
    public static boolean updatePostDoneStatus(int postId, int status) {
        boolean updatePost = true;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DBHelper.POST_DONE, status);
            db.update(DBHelper.TABLE_POST_DATA, cv, DBHelper.POST_ID + "=?", new String[]{"" + postId});
            Logcat.e(tag, "updatePostDoneStatus for postId : " + postId + ", status : " + status);
        } catch (Exception ex) {
            Logcat.e(tag, "updatePostDoneStatus Exception : " + ex.toString());
            updatePost = false;
        }
        return updatePost;
    }

    /**
     * A new helper is made on every call, but an already open db is kept. The first
     * getWritableDatabase on a new install runs DBHelper.onCreate and makes the table.
     */
    public static void openDB(Context context) {
        dbHelper = new DBHelper(context);

        // After closeDB the old handle reports not open, so this branch reopens it.
        if (db != null) {
            if (!db.isOpen())
                db = dbHelper.getWritableDatabase();
        } else {
            db = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Closes the database and its helper; the next openDB reopens them.
     */
    public static void closeDB() {

        if (db.isOpen()) {
            db.close();
            dbHelper.close();
        }
    }
}
