/*
 * Checks the send tab's two actions and the rule for the date and time pickers. Post now must
 * refuse without a photo. With text and a photo, it must store a done post of the sent type, start
 * an ACTION_SEND share aimed at Instagram's package carrying the text and an image stream, and
 * clear both tabs. Failed photo picks must keep the earlier photo. When the media store write
 * fails, the post is still stored but no share starts. Schedule must store a not-done scheduled
 * post and set an alarm whose time, intent id and request code match the row. The pickers must not
 * show a past date or the current minute.
 */
package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.fragment.PostFragment;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Jobs 4 and 5: posting now and scheduling from the send tab, and the pickers' rule. */
public class SendTest extends AppTestBase {

    @Test
    public void postNowStoresASentPostOpensInstagramAndClearsTheTabs() throws Exception {
        installInstagram();
        MainActivity activity = startMain();

        // First tap with no photo: only the please_attach_image toast appears, and no sent row is
        // stored.
        activity.findViewById(R.id.image_post_now).performClick();
        assertEquals(activity.getString(R.string.please_attach_image), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseFunctions.getPostsByType(Global.POST_SENT).size());

        PostFragment.mEditPost.setText("Hello");
        File photo = pickPhoto(activity);
        // Second tap, now with text and a photo, goes through.
        activity.findViewById(R.id.image_post_now).performClick();

        ArrayList<PostData> sent = DatabaseFunctions.getPostsByType(Global.POST_SENT);
        assertEquals(1, sent.size());
        assertEquals("Hello", sent.get(0).getmPostText());
        // The sent row keeps the path of the file that was picked.
        assertEquals(photo.getPath(), sent.get(0).getmPostImagePath());
        assertEquals(Global.POST_DONE, sent.get(0).getmPostDone());

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Global.PACKAGE_INSTAGRAM, share.getPackage());
        assertEquals("Hello", share.getStringExtra(Intent.EXTRA_TEXT));
        // The image goes in EXTRA_STREAM as a Uri; only its presence is checked.
        assertNotNull(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        // After sending, the text box is emptied and the photo goes back to the default drawable.
        assertEquals("", PostFragment.mEditPost.getText().toString());
        ImageView image = (ImageView) activity.findViewById(R.id.image_photo);
        assertEquals(R.drawable.img_default, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedPicksKeepThePhotoAndAFailedMediaStoreOpensNoShare() throws Exception {
        installInstagram();
        MainActivity activity = startMain();
        // The photo picked here must survive the two failed picks that follow.
        File photo = pickPhoto(activity);
        // A cancelled camera, then a gallery item that has no file path.
        answerPhotoAction(activity, 1, Activity.RESULT_CANCELED, null);
        answerPhotoAction(activity, 0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // A static flag on MediaProvider makes the media store write fail for the tap that
        // follows.
        MediaProvider.sStorageUnavailable = true;
        activity.findViewById(R.id.image_post_now).performClick();

        ArrayList<PostData> sent = DatabaseFunctions.getPostsByType(Global.POST_SENT);
        // The post is still stored as sent with the first photo's path, yet no activity is
        // started.
        assertEquals(1, sent.size());
        assertEquals(photo.getPath(), sent.get(0).getmPostImagePath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scheduleStoresAPendingPostAndSetsItsAlarm() throws Exception {
        installInstagram();
        MainActivity activity = startMain();
        PostFragment.mEditPost.setText("Later");
        pickPhoto(activity);

        // One day ahead at 10:30; the result is compared below against the stored time cut to
        // whole seconds.
        long chosen = pickFutureTime(activity, 1, 10, 30);
        activity.findViewById(R.id.image_schedule_post).performClick();

        ArrayList<PostData> scheduled = DatabaseFunctions.getPostsByType(Global.POST_SCHEDULED);
        assertEquals(1, scheduled.size());
        PostData post = scheduled.get(0);
        assertEquals(Global.POST_NOT_DONE, post.getmPostDone());
        // For example, a stored 90061500 becomes 90061000 and must equal the chosen time.
        assertEquals(chosen, post.getmPostTime() / 1000 * 1000);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(post.getmPostTime(), alarm.triggerAtTime);
        // The alarm's intent carries the post id in POST_ID, and its request code is the row's
        // alarm id, so both lead back to this row.
        assertEquals(post.getmPostId(), shadowOf(alarm.operation).getSavedIntent().getIntExtra(Global.POST_ID, 0));
        assertEquals(post.getmPostAlarmId(), shadowOf(alarm.operation).getRequestCode());
        // Scheduling shows the post_scheduled toast and empties the text box.
        assertEquals(activity.getString(R.string.post_scheduled), ShadowToast.getTextOfLatestToast());
        assertEquals("", PostFragment.mEditPost.getText().toString());
    }

    @Test
    public void pickersNeverLandInThePast() {
        MainActivity activity = startMain();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        pickDate(activity, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Picking yesterday must show today's date in dd MMM yyyy, so a past date is pulled
        // forward to today.
        assertEquals(dateFormat.format(Calendar.getInstance().getTime()), text(activity, R.id.text_date));

        // before and after bracket the pick in case the clock turns over a minute meanwhile; the
        // shown time must be one minute past either. For example, picking 09:15 must read 09:16
        // AM.
        Calendar before = Calendar.getInstance();
        pickTime(activity, before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE));
        Calendar after = Calendar.getInstance();
        before.add(Calendar.MINUTE, 1);
        after.add(Calendar.MINUTE, 1);
        String shown = text(activity, R.id.text_time);
        // The shown text doubles as the failure message, so a mismatch prints what was displayed.
        assertTrue(shown, shown.equals(timeFormat.format(before.getTime())) || shown.equals(timeFormat.format(after.getTime())));

        // The minute after 59 reads as the next hour.
        assertEquals("10:00 AM", Utility.getDisplayTime("9:60"));
    }
}
