/*
 * Handles the scheduled-post broadcast. It opens the database, loads the post named by the
 * "postId" extra, and posts a notification. Tapping the notification launches
 * PostInstagramActivity with the post's text, image path and id. IMAGE_PATH and POST_TEXT are the
 * extra keys that activity receives. Random request codes and notification ids keep each alarm's
 * intent and notification apart.
 */
package com.vs2.schedulepostinstagram.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.PostInstagramActivity;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

	private String tag = AlarmReceiver.class.getSimpleName();

	public static final String IMAGE_PATH = "imagePath";
	public static final String POST_TEXT = "postText";

	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;

		try {
			// The receiver can run without any activity having started, so the database is opened
			// here. A failure is logged and handling continues.
			DatabaseFunctions.openDB(context);
		} catch (Exception e) {
			Logcat.e(tag, "onReceive Error : " + e.toString());
		}

		Logcat.e(tag, "onReceive : Post alarm called");

		if (intent.hasExtra(Global.POST_ID)) {
			int postId = intent.getIntExtra(Global.POST_ID, 0);

			PostData postData = DatabaseFunctions.getPostById(postId);
			notifyInstagram(mContext, postId, postData.getmPostImagePath(),
					postData.getmPostText());
		} else {
			Logcat.e(tag, "no postId found");
		}

	}

	@SuppressWarnings("deprecation")
	private void notifyInstagram(Context mContext, int postId,
			String imagePath, String postText) {

		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
				mContext);

		mNotifyBuilder.setContentTitle(mContext.getString(R.string.app_name))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentText(mContext.getString(R.string.msg_post_instagram));
		mNotifyBuilder.setTicker(mContext.getString(R.string.msg_post_instagram));

		Intent intentInstagram = new Intent(mContext,
				PostInstagramActivity.class);
		intentInstagram.putExtra(POST_TEXT, postText);
		intentInstagram.putExtra(IMAGE_PATH, imagePath);
		intentInstagram.putExtra(Global.POST_ID, postId);
		// With flags 0, a matching PendingIntent that already exists is returned with its old
		// extras. A fresh random request code keeps this post's text and path.
		PendingIntent pendIntent = PendingIntent.getActivity(mContext,
				getRequestCode(), intentInstagram, 0);
		mNotifyBuilder.setContentIntent(pendIntent);

		// Auto-cancel removes the notification once it is tapped; DEFAULT_ALL adds the default
		// sound, vibration and lights.
		mNotifyBuilder.setAutoCancel(true);
		mNotifyBuilder.setDefaults(Notification.DEFAULT_ALL);

		// Each call uses a new random id, so notifications for several posts stack instead of
		// replacing one another.
		mNotificationManager.notify(getNotificationId(), mNotifyBuilder.build());
	}

	private int getNotificationId() {
		Random generator = new Random();
		// Gives 100000 to 999999 inclusive.
		int notificationId = 100000 + generator.nextInt(900000);
		return notificationId;
	}

	private int getRequestCode() {
		Random generator = new Random();
		int requestCode = 100 + generator.nextInt(900000);
		return requestCode;
	}
}
