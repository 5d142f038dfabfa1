/*
 * Wraps AlarmManager to schedule, reschedule and cancel RTC_WAKEUP broadcasts to AlarmReceiver,
 * each carrying a "postId" extra. setAlarm picks a random request code and returns it. The caller
 * must keep that code, because updateAlarm and cancelAlarm find the same PendingIntent only
 * through the request code and the AlarmReceiver target.
 */
package com.vs2.schedulepostinstagram.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.util.Random;

public class AlarmManger {

	private static final String tag = AlarmManger.class.getSimpleName();

	public static int setAlarm(Context mContext, long triggerAt, int postId) {
		// The time is wall-clock epoch milliseconds, as RTC_WAKEUP expects. A time already past
		// fires almost at once.
		int requestCode = getRequestCode();

		Intent intent = new Intent(mContext, AlarmReceiver.class);
		intent.putExtra(Global.POST_ID, postId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
		
		Logcat.e(tag, "setAlaram done for postId : " + postId);

		return requestCode;
	}

	private static int getRequestCode() {
		Random generator = new Random();
		// Gives 100 to 900099 inclusive; for example, nextInt returning 0 gives 100.
		int requestCode = 100 + generator.nextInt(900000);
		return requestCode;
	}

	public static void updateAlarm(Context mContext, int requestCode,
			long triggerAt, int postId) {
		Intent intent = new Intent(mContext, AlarmReceiver.class);
		intent.putExtra(Global.POST_ID, postId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// Setting an alarm with a PendingIntent equal to one already scheduled replaces it.
		// FLAG_UPDATE_CURRENT also puts the new postId extra into it.
		am.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);

		Logcat.e(tag, "updateAlaram done");
	}

	public static void cancelAlarm(Context mContext, int requestCode) {
		// No extra is needed: PendingIntent matching ignores extras, so the request code and
		// target class are enough to find the alarm.
		Intent intent = new Intent(mContext, AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(mContext,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);

		Logcat.e(tag, "cancelAlarm done");
	}
}
