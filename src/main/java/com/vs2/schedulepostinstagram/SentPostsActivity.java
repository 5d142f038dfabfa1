package com.vs2.schedulepostinstagram;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.adapter.SentPostsAdapter;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;

/**
 * Lists the sent posts. ViewSentPostActivity sets mPostUpdated after a delete, and the list is
 * loaded again on the next resume.
 */
public class SentPostsActivity extends ActionBarActivity {

    public static boolean mPostUpdated;

    private ListView mListPosts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        mListPosts = (ListView) findViewById(R.id.list_posts);
        loadPosts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPostUpdated) {
            loadPosts();
            mPostUpdated = false;
        }
    }

    private void loadPosts() {
        mListPosts.setAdapter(new SentPostsAdapter(DatabaseFunctions.getPostsByType(Global.POST_SENT), this));
    }
}
