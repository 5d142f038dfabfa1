package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vs2.schedulepostinstagram.alarm.AlarmManger;
import com.vs2.schedulepostinstagram.alarm.AlarmReceiver;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Jobs 6 and 7: the alarm that leads back to Instagram, and the alarms set again after a reboot. */
public class AlarmTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firedAlarmNotifiesAndTheTapSendsThePostToInstagram() throws Exception {
        installInstagram();
        DatabaseFunctions.openDB(app);
        String photo = writePhoto().getPath();
        int postId = (int) DatabaseFunctions.addSchedulePost("Due", photo, "1000", Global.POST_NOT_DONE, Global.POST_SCHEDULED);

        AlarmManger.setAlarm(app, 1000, postId);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(PostInstagramActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Due", tap.getStringExtra(AlarmReceiver.POST_TEXT));
        assertEquals(photo, tap.getStringExtra(AlarmReceiver.IMAGE_PATH));

        DatabaseFunctions.closeDB();
        PostInstagramActivity activity = Robolectric.buildActivity(PostInstagramActivity.class, tap).create().get();
        assertEquals(Global.POST_DONE, DatabaseFunctions.getPostById(postId).getmPostDone());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Global.PACKAGE_INSTAGRAM, share.getPackage());
        assertEquals("Due", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rebootSetsAnAlarmForEachPendingPostOnly() {
        DatabaseFunctions.openDB(app);
        int pending = (int) DatabaseFunctions.addSchedulePost("Pending", "", "5000", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        DatabaseFunctions.addSchedulePost("Sent", "", "6000", Global.POST_DONE, Global.POST_SCHEDULED);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(5000, alarm.triggerAtTime);
        assertEquals(pending, shadowOf(alarm.operation).getSavedIntent().getIntExtra(Global.POST_ID, 0));
        PostData post = DatabaseFunctions.getPostById(pending);
        assertEquals(post.getmPostAlarmId(), shadowOf(alarm.operation).getRequestCode());
    }
}
