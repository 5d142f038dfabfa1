package com.vs2.schedulepostinstagram;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.adapter.ScheduledPostsAdapter;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;

/**
 * Lists the scheduled posts, loaded again on every resume so changes made on the edit screen show.
 */
public class ScheduledPostsActivity extends ActionBarActivity {

    private ListView mListPosts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        mListPosts = (ListView) findViewById(R.id.list_posts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListPosts.setAdapter(new ScheduledPostsAdapter(DatabaseFunctions.getPostsByType(Global.POST_SCHEDULED), this));
    }
}
