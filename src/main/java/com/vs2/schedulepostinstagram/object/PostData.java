/*
 * Holds one stored post. The time is kept as milliseconds, and the type, done flag and alarm id
 * are ints. The int constants in Global that the fragment writes for these columns are
 * POST_SCHEDULED 1, POST_SENT 0, POST_DONE 1 and POST_NOT_DONE 0. Each field has a plain getter
 * and setter.
 */
package com.vs2.schedulepostinstagram.object;

public class PostData {

    private static final String tag =PostData.class.getSimpleName();

    private int mPostId;
    private String mPostText;
    private String mPostImagePath;
    /**
     * Epoch milliseconds. The fragment stores this value as a decimal string, so whoever fills
     * this field must parse it back to a long.
     */
    private long mPostTime;
    private int mPostType;
    private int mPostAlarmId;
    private int mPostDone;


    public PostData() {
    }

    /**
     * mPostDone is not set here, so it keeps the int default 0 until setmPostDone is called.
     */
    public PostData(int postId, String postText, String postImagePath, long postTime, int postType, int postAlarmId) {
        mPostId = postId;
        mPostText = postText;
        mPostImagePath = postImagePath;
        mPostTime = postTime;
        mPostType = postType;
        mPostAlarmId = postAlarmId;
    }

    public int getmPostId() {
        return mPostId;
    }

    public void setmPostId(int mPostId) {
        this.mPostId = mPostId;
    }

    public String getmPostText() {
        return mPostText;
    }

    public void setmPostText(String mPostText) {
        this.mPostText = mPostText;
    }

    public String getmPostImagePath() {
        return mPostImagePath;
    }

    public void setmPostImagePath(String mPostImagePath) {
        this.mPostImagePath = mPostImagePath;
    }

    public long getmPostTime() {
        return mPostTime;
    }

    public void setmPostTime(long mPostTime) {
        this.mPostTime = mPostTime;
    }

    public int getmPostType() {
        return mPostType;
    }

    public void setmPostType(int mPostType) {
        this.mPostType = mPostType;
    }

    public int getmPostAlarmId() {
        return mPostAlarmId;
    }

    public void setmPostAlarmId(int mPostAlarmId) {
        this.mPostAlarmId = mPostAlarmId;
    }

    public int getmPostDone() {
        return mPostDone;
    }

    public void setmPostDone(int mPostDone) {
        this.mPostDone = mPostDone;
    }
}
