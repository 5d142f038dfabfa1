/*
 * Checks the sent posts list and the screen for a single sent post. The list must hold only
 * sent-type rows and open ViewSentPostActivity with the row's id. The second test keeps the list
 * activity alive while the view screen deletes the post. The list is paused first, the delete sets
 * SentPostsActivity.mPostUpdated, and on resume the list must reload empty and clear the flag.
 * openSentPost is shared with MembershipTest, which checks the ad on the same screen.
 */
package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

/** Jobs 10 to 12: the sent posts list, the sent-post screen with its ad, and deleting from it. */
public class SentPostsTest extends AppTestBase {

    @Test
    public void listOpensTheSentPost() {
        MainActivity main = startMain();
        int postId = (int) DatabaseFunctions.addSchedulePost("Sent", "", "1000", Global.POST_DONE, Global.POST_SENT);
        DatabaseFunctions.addSchedulePost("Scheduled", "", "2000", Global.POST_NOT_DONE, Global.POST_SCHEDULED);

        SentPostsActivity list = openFromMenu(main, R.id.action_sent_posts, SentPostsActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.list_posts);
        // Only the sent row counts; the scheduled row is left out.
        assertEquals(1, listView.getAdapter().getCount());

        listView.getAdapter().getView(0, null, listView).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewSentPostActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(postId, view.getIntExtra(Global.POST_ID, 0));
    }

    @Test
    public void sentPostScreenShowsThePostWithAnAdAndDeletesIt() throws Exception {
        startMain();
        // A time of 86400000 ms is one day past the epoch; the title is expected to match
        // Utility's display of that same Date, so the check holds in any time zone.
        int postId = (int) DatabaseFunctions.addSchedulePost("Sent", writePhoto().getPath(), "86400000", Global.POST_DONE, Global.POST_SENT);
        // Built before the view screen so it can be paused and resumed around the delete.
        ActivityController<SentPostsActivity> list = Robolectric.buildActivity(SentPostsActivity.class).setup();
        ViewSentPostActivity view = openSentPost(postId);

        assertEquals(Utility.getDisplayDateAndTime(new Date(86400000)), view.getSupportActionBar().getTitle().toString());
        assertTrue(shown(view, R.id.image_photo));
        assertEquals("Sent", text(view, R.id.text_post));
        assertTrue(shown(view, R.id.adView));

        // Pausing first leaves the list in the background, so the resume below is what must reload
        // it.
        list.pause();
        shadowOf(view).clickMenuItem(R.id.action_delete_post);
        confirmLatestDialog();
        // A deleted row reads back as a PostData with id 0, the answer getPostById gives for a
        // missing row.
        assertEquals(0, DatabaseFunctions.getPostById(postId).getmPostId());
        assertTrue(SentPostsActivity.mPostUpdated);
        assertTrue(view.isFinishing());

        list.resume();
        assertEquals(0, ((ListView) list.get().findViewById(R.id.list_posts)).getAdapter().getCount());
        // Resume reloads the list and resets the flag to false.
        assertFalse(SentPostsActivity.mPostUpdated);
    }

    static ViewSentPostActivity openSentPost(int postId) {
        // The intent carries no component; buildActivity supplies the class, so only the id extra
        // is needed.
        Intent intent = new Intent().putExtra(Global.POST_ID, postId);
        return Robolectric.buildActivity(ViewSentPostActivity.class, intent).setup().get();
    }
}
