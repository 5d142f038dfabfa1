/*
 * Reschedules an alarm for every pending post from DatabaseFunctions, opening the database first
 * because no activity may have done so. Each setAlarm call makes a new random request code, which
 * is saved on the post so the edit screen finds the new alarm. Any exception stops the loop at that
 * post and is only logged.
 */
package com.vs2.schedulepostinstagram.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.util.ArrayList;

public class ManageBootWakeUp extends BroadcastReceiver {

	private static final String tag = ManageBootWakeUp.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Logcat.e(tag, "onReceive");
		try {
			DatabaseFunctions.openDB(context);
			ArrayList<PostData> postData = DatabaseFunctions.getPendingPosts();
			// A null list means there is nothing to reschedule.
			if (postData != null) {
				for (int i = 0; i < postData.size(); i++) {
					int alarmId = AlarmManger.setAlarm(context,
							postData.get(i).getmPostTime(), postData.get(i)
									.getmPostId());
					DatabaseFunctions.updatePostAlarmId(postData.get(i).getmPostId(), alarmId);
				}
			}

		} catch (Exception e) {
			Logcat.e(tag, "onReceive Error : " + e.toString());
		}
	}
}
