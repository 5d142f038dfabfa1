package com.vs2.schedulepostinstagram.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.object.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display formats for post dates and times, and the checks the send tab makes before posting.
 */
public class Utility {

    private static final String tag = Utility.class.getSimpleName();

    public static String getDisplayDateAndTime(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
    }

    /**
     * Takes day-month-year with an unpadded 1-based month, e.g. 5-3-2024, and gives 05 Mar 2024.
     */
    public static String getDisplayDate(String date) {
        return reformat(date, "d-M-yyyy", "dd MMM yyyy");
    }

    /**
     * Takes hour:minute unpadded, e.g. 9:5. Parsing is lenient, so 9:60 reads as 10:00 AM.
     */
    public static String getDisplayTime(String time) {
        return reformat(time, "H:m", "hh:mm a");
    }

    private static String reformat(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.getDefault()).format(new SimpleDateFormat(from, Locale.getDefault()).parse(value));
        } catch (ParseException e) {
            Logcat.e(tag, "reformat Exception : " + e.toString());
            return value;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void toastOffline(Context context) {
        Toast.makeText(context, context.getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }

    public static boolean isInstagramInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(Global.PACKAGE_INSTAGRAM, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The positive button opens Instagram's store page; the negative one only dismisses the dialog.
     */
    public static void showDialogInstallInstagram(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.install_instagram);
        builder.setMessage(context.getString(R.string.message_install_instagram));
        builder.setPositiveButton(context.getString(R.string.install), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Global.PACKAGE_INSTAGRAM)));
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
