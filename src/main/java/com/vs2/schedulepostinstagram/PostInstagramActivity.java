package com.vs2.schedulepostinstagram;

import android.app.Activity;
import android.os.Bundle;

import com.vs2.schedulepostinstagram.alarm.AlarmReceiver;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.Post;

/**
 * Opened from a scheduled post's notification: hands the post to Instagram and closes. The app's
 * process may be new, so the database is opened first.
 */
public class PostInstagramActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseFunctions.openDB(this);
        Post.submitPost(this, getIntent().getIntExtra(Global.POST_ID, 0), getContentResolver(),
                getIntent().getStringExtra(AlarmReceiver.IMAGE_PATH), getIntent().getStringExtra(AlarmReceiver.POST_TEXT));
        finish();
    }
}
