package com.vs2.schedulepostinstagram.object;

import android.os.Environment;

import java.io.File;

public class Global {

    /**
     * Folder under external storage for app images; it always ends with a separator, so file names
     * can be appended straight on.
     */
    public static final String imagesPath = Environment.getExternalStorageDirectory() + File.separator + "SchedulePostInstagram" + File.separator;

    // Global Key for In App Payment
    public static final String SKU_MEMBERSHIP = "remove_ads";
    /**
     * Request code for the purchase flow; responses are matched against it.
     */
    public static final int RC_REQUEST = 10001;
    public final static String BASE64_KEY = "YOUR_BASE64_PUBLIC_KEY";

    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";

    //Post id key
    public static final String POST_ID = "postId";

    //Post Done
    public static final int POST_DONE = 1;
    /**
     * POST_DONE / POST_NOT_DONE fill the done flag, POST_SCHEDULED / POST_SENT fill the post type;
     * both use the values 0 and 1, so they only make sense in their own column.
     */
    public static final int POST_NOT_DONE = 0;

    //Post Type
    public static final int POST_SCHEDULED = 1;
    public static final int POST_SENT = 0;

    //Post Status
    public static final int POST_FAILED = 2;

    //In app purchase
    public static boolean isMember = false;

}
