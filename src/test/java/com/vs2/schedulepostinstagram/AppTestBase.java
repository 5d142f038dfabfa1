package com.vs2.schedulepostinstagram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.TextView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.fragment.PostImageFragment;
import com.vs2.schedulepostinstagram.object.Global;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * What the tests share: the host's parts (Instagram installed, Android's media provider, a photo
 * on disk), the photo pick through the photo tab, and the app's static state reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    @After
    public void resetAppState() {
        // closeDB needs an opened database; the next test's app opens its own.
        DatabaseFunctions.openDB(RuntimeEnvironment.getApplication());
        DatabaseFunctions.closeDB();
        PostImageFragment.bitmapPhoto = null;
        PostImageFragment.uriPhoto = null;
        Global.isMember = false;
        SentPostsActivity.mPostUpdated = false;
        MediaProvider.sStorageUnavailable = false;
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void installInstagram() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = Global.PACKAGE_INSTAGRAM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    static File writePhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the photo, chooses the gallery and answers the pick with a photo file. */
    static File pickPhoto(Activity activity) throws Exception {
        File photo = writePhoto();
        answerPhotoAction(activity, 0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /** Taps the photo, chooses an action (0 gallery, 1 camera) and answers it. */
    static void answerPhotoAction(Activity activity, int action, int resultCode, Intent data) {
        activity.findViewById(R.id.image_photo).performClick();
        ((ShadowAlertDialog) shadowOf(ShadowAlertDialog.getLatestAlertDialog())).clickOnItem(action);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick.intent, resultCode, data);
    }

    static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void pickDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.text_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), year, month, day);
    }

    static void pickTime(Activity activity, int hour, int minute) {
        activity.findViewById(R.id.text_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        confirmLatestDialog();
    }

    /** Picks a date some days ahead and a time through the screen's pickers; gives their time. */
    static long pickFutureTime(Activity activity, int days, int hour, int minute) {
        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.DAY_OF_MONTH, days);
        chosen.set(Calendar.HOUR_OF_DAY, hour);
        chosen.set(Calendar.MINUTE, minute);
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        pickDate(activity, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        pickTime(activity, hour, minute);
        return chosen.getTimeInMillis();
    }

    /** Opens a list screen from the launcher's options menu. */
    static <T extends Activity> T openFromMenu(Activity main, int itemId, Class<T> type) {
        shadowOf(main).clickMenuItem(itemId);
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Plays Android's media provider: each inserted image gets a file that it is written to, and
     * an item's row holds no DATA column. With storage unavailable, inserts fail.
     */
    public static class MediaProvider extends ContentProvider {
        static boolean sStorageUnavailable;
        private int mCount;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return sStorageUnavailable ? null : Uri.withAppendedPath(uri, String.valueOf(++mCount));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File file = new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment());
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(new String[] {BaseColumns._ID});
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // A media scan, as for the camera's output file, finds nothing.
            return new Bundle();
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
