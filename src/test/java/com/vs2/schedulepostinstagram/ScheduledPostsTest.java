/*
 * Checks the scheduled posts list and its edit screen against rows written directly through
 * DatabaseFunctions. The list must show only scheduled-type rows, with an icon for each done
 * status and placeholder text for an empty post, and tapping a row must open the edit screen with
 * that row's id. openEditScreen sets up the case the other two tests share: a post a day ahead,
 * its alarm set through AlarmManger, the alarm id written back to the row, and the edit screen
 * opened on it. Saving must rewrite the text, time and alarm; deleting after confirmation must
 * remove both the row and its alarm.
 */
package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.alarm.AlarmManger;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Jobs 8 and 9: the scheduled posts list and the edit screen it opens. */
public class ScheduledPostsTest extends AppTestBase {

    @Test
    public void listShowsStatusIconsAndOpensTheEditScreen() {
        MainActivity main = startMain();
        // The row id comes back as a long and is narrowed to int, the type the POST_ID extra
        // carries.
        int pending = (int) DatabaseFunctions.addSchedulePost("Pending", "", "1000", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        DatabaseFunctions.addSchedulePost("Done", "", "2000", Global.POST_DONE, Global.POST_SCHEDULED);
        DatabaseFunctions.addSchedulePost("", "", "3000", Global.POST_FAILED, Global.POST_SCHEDULED);
        // This sent-type row must stay out of the list, so the count below is three, not four.
        DatabaseFunctions.addSchedulePost("Sent", "", "4000", Global.POST_DONE, Global.POST_SENT);

        ScheduledPostsActivity list = openFromMenu(main, R.id.action_scheduled_posts, ScheduledPostsActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.list_posts);

        assertEquals(3, listView.getAdapter().getCount());
        // The expected icons follow the rows at times 1000, 2000 and 3000: not done, done, failed.
        int[] icons = {R.drawable.ic_scheduled_post, R.drawable.ic_post_done, R.drawable.ic_error};
        for (int i = 0; i < 3; i++) {
            ImageView icon = (ImageView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.image_post_status);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Row 2 was stored with empty text, so its view must show the no_text string instead.
        View noText = listView.getAdapter().getView(2, null, listView);
        assertEquals(list.getString(R.string.no_text), ((TextView) noText.findViewById(R.id.text_post)).getText().toString());

        // Clicking the first row's view must start the edit screen with the pending row's id in
        // POST_ID.
        listView.getAdapter().getView(0, null, listView).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditScheduledPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(pending, edit.getIntExtra(Global.POST_ID, 0));
    }

    @Test
    public void savingMovesTheRowAndItsAlarmToTheNewTime() {
        EditScheduledPostActivity edit = openEditScreen();
        assertEquals("Old", text(edit, R.id.edit_post));

        ((TextView) edit.findViewById(R.id.edit_post)).setText("New");
        long chosen = pickFutureTime(edit, 2, 9, 15);
        shadowOf(edit).clickMenuItem(R.id.action_save_post);

        PostData post = DatabaseFunctions.getPostsByType(Global.POST_SCHEDULED).get(0);
        assertEquals("New", post.getmPostText());
        // The stored time is cut to whole seconds before comparing; for example, 90061500 becomes
        // 90061000, so extra milliseconds in the stored value do not break the match.
        assertEquals(chosen, post.getmPostTime() / 1000 * 1000);
        // Saving sets the post back to not done.
        assertEquals(Global.POST_NOT_DONE, post.getmPostDone());
        // Exactly one alarm: the one set in openEditScreen must be replaced, not joined by a
        // second.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms(edit).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(post.getmPostTime(), alarms.get(0).triggerAtTime);
        // The alarm's PendingIntent request code must equal the row's stored alarm id; Android
        // uses the request code when it matches PendingIntents.
        assertEquals(post.getmPostAlarmId(), shadowOf(alarms.get(0).operation).getRequestCode());
        // A successful save also finishes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deletingAfterConfirmationRemovesTheRowAndCancelsItsAlarm() {
        EditScheduledPostActivity edit = openEditScreen();

        shadowOf(edit).clickMenuItem(R.id.action_delete_post);
        // The delete takes effect only after the dialog is confirmed.
        confirmLatestDialog();

        assertEquals(0, DatabaseFunctions.getPostsByType(Global.POST_SCHEDULED).size());
        // The alarm set in openEditScreen must be cancelled along with the row.
        assertEquals(0, alarms(edit).getScheduledAlarms().size());
        assertTrue(edit.isFinishing());
    }

    /** A post scheduled for tomorrow as the send tab stores it, opened on the edit screen. */
    private static EditScheduledPostActivity openEditScreen() {
        MainActivity main = startMain();
        // 24 * 60 * 60 * 1000 = 86400000 ms, one day past now, so the post is still in the future
        // when the screen opens; the int product fits without overflow.
        long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        // The time is passed as a decimal string, the form addSchedulePost takes for its time.
        int postId = (int) DatabaseFunctions.addSchedulePost("Old", "", time + "", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        // The id that setAlarm returns is saved on the row, matching how the send tab leaves a
        // scheduled post.
        DatabaseFunctions.updatePostAlarmId(postId, AlarmManger.setAlarm(main, time, postId));
        Intent intent = new Intent(main, EditScheduledPostActivity.class).putExtra(Global.POST_ID, postId);
        // setup drives the activity through create, start and resume, so the screen has loaded the
        // row before the test reads its fields.
        return Robolectric.buildActivity(EditScheduledPostActivity.class, intent).setup().get();
    }

    private static ShadowAlarmManager alarms(Context context) {
        // Wraps the system AlarmManager in its Robolectric shadow so the tests can list the alarms
        // that are set.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }
}
