package com.vs2.schedulepostinstagram.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.alarm.AlarmManger;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.Post;
import com.vs2.schedulepostinstagram.utility.Utility;

import java.util.Calendar;

/**
 * Lets the user post an attached image to Instagram now or schedule it for a chosen date and time;
 * the text and image come from static fields of PostFragment and PostImageFragment.
 */
public class PostSendFragment extends Fragment {
    private static final String tag = PostSendFragment.class.getSimpleName();

    private View mView = null;
    private ImageView mImagePostNow;
    private ImageView mImageSchedulePost;
    private TextView mTextDate;
    private TextView mTextTime;
    /**
     * mMonth is kept 1-based (January = 1), so every use with Calendar or DatePickerDialog
     * subtracts 1.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private int mHour;
    private int mMinute;

    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;

    private String mPostText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_post_send, container, false);
        initGlobal();
        return mView;
    }

    private void initGlobal() {
        mImagePostNow = (ImageView) mView.findViewById(R.id.image_post_now);
        mImageSchedulePost = (ImageView) mView.findViewById(R.id.image_schedule_post);
        mTextDate = (TextView) mView.findViewById(R.id.text_date);
        mTextTime = (TextView) mView.findViewById(R.id.text_time);

        Calendar c = Calendar.getInstance();
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH) + 1;
        mYear = c.get(Calendar.YEAR);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        // Defaults to one minute past now so the first scheduled time is already in the future; at
        // minute 59 this gives 60, which showTime passes on as is.
        mMinute = c.get(Calendar.MINUTE) + 1;

        showDate();
        showTime();

        mImagePostNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isOnline(getActivity())) {
                    post(true);
                } else {
                    Utility.toastOffline(getActivity());
                }
            }
        });

        mImageSchedulePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(false);
            }
        });

        mTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });
        mTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePickerDialog();
            }
        });
    }

    private void openDatePickerDialog() {
        // DatePickerDialog takes a 0-based month, hence mMonth - 1.
        mDatePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, mYear, (mMonth - 1), mDay);
        Calendar now = Calendar.getInstance();
        // Backing off a minute keeps today itself selectable as the minimum date.
        now.add(Calendar.MINUTE, -1);
        mDatePickerDialog.getDatePicker().setMinDate(now.getTimeInMillis());
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // A date not after now (including today, since micDate keeps the current time of day)
            // falls back to today's date.
            Calendar now = Calendar.getInstance();
            Calendar micDate = Calendar.getInstance();
            micDate.set(Calendar.YEAR, year);
            micDate.set(Calendar.MONTH, monthOfYear);
            micDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (micDate.after(now)) {
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
            } else {
                mYear = now.get(Calendar.YEAR);
                mMonth = now.get(Calendar.MONTH) + 1;
                mDay = now.get(Calendar.DAY_OF_MONTH);
            }

            // If the chosen day is today and the held time is at or before the current minute, the
            // time moves to one minute past now so the schedule never lands in the past.
            if (((mDay == now.get(Calendar.DAY_OF_MONTH)) && ((mMonth - 1) == now.get(Calendar.MONTH)) && (mYear == now.get(Calendar.YEAR)))
                    && ((mHour < now.get(Calendar.HOUR_OF_DAY)) || (mHour == now.get(Calendar.HOUR_OF_DAY)) && mMinute <= now.get(Calendar.MINUTE))) {
                mHour = now.get(Calendar.HOUR_OF_DAY);
                mMinute = now.get(Calendar.MINUTE) + 1;
                showTime();
            }
            showDate();
        }
    };

    private void showDate() {
        // Date is passed day-month-year with an unpadded 1-based month, e.g. 5-3-2024.
        mTextDate.setText(Utility.getDisplayDate(mDay + "-" + mMonth + "-" + mYear));
    }

    private void showTime() {
        // Time is passed as hour:minute with no zero padding, e.g. 9:5.
        mTextTime.setText(Utility.getDisplayTime(mHour + ":" + mMinute));
    }

    private void openTimePickerDialog() {
        mTimePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minutes = now.get(Calendar.MINUTE);

                // Same rule as in the date listener: on today's date, a time at or before the
                // current minute is replaced by now plus one minute.
                if (((mDay == now.get(Calendar.DAY_OF_MONTH)) && ((mMonth - 1) == now.get(Calendar.MONTH)) && (mYear == now.get(Calendar.YEAR)))
                    && ((hourOfDay < hour) || (hourOfDay == hour) && minute <= minutes)) {
                    mHour = hour;
                    mMinute = minutes + 1;
                } else {
                    mHour = hourOfDay;
                    mMinute = minute;
                }
                showTime();
            }
        }, mHour, mMinute, true);
        mTimePickerDialog.setTitle("Select Time");
        mTimePickerDialog.show();
    }

    /**
     * Instagram must be installed and an image attached; otherwise nothing is saved and no alarm
     * is set.
     */
    private void post(boolean postNow) {
        if (Utility.isInstagramInstalled(getActivity())) {
            if (inputsValid()) {
                mPostText = PostFragment.mEditPost.getText().toString();

                String photoPath = "";
                if (PostImageFragment.uriPhoto != null) {
                    photoPath = getRealPathFromURI(PostImageFragment.uriPhoto);
                }

                if (postNow) {
                    long timeInMillis = System.currentTimeMillis();
                    // A post sent now is stored as done and sent, with the current time as its
                    // time.
                    long postId = DatabaseFunctions.addSchedulePost(mPostText, photoPath, timeInMillis + "", Global.POST_DONE, Global.POST_SENT);
                    Post.submitPost(getActivity(), (int) postId, getActivity().getContentResolver(), photoPath, mPostText);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, mDay);
                    calendar.set(Calendar.MONTH, mMonth - 1);
                    calendar.set(Calendar.YEAR, mYear);
                    calendar.set(Calendar.HOUR_OF_DAY, mHour);
                    calendar.set(Calendar.MINUTE, mMinute);
                    // Seconds are zeroed so the alarm fires at the start of the chosen minute;
                    // milliseconds keep whatever Calendar.getInstance held.
                    calendar.set(Calendar.SECOND, 0);

                    // The row is inserted first because its id is needed as the alarm's post id,
                    // and the returned alarm id is then saved back onto that row.
                    long postId = DatabaseFunctions.addSchedulePost(mPostText, photoPath, calendar.getTimeInMillis() + "", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
                    int alarmId = AlarmManger.setAlarm(getActivity(), calendar.getTimeInMillis(), (int) postId);
                    DatabaseFunctions.updatePostAlarmId((int) postId, alarmId);

                    Toast.makeText(getActivity(), getActivity().getString(R.string.post_scheduled), Toast.LENGTH_SHORT).show();
                }
                // Clearing runs after both branches, so the shared text and image state resets
                // once the post is sent or scheduled.
                clearPostContent();
            }
        } else {
            Utility.showDialogInstallInstagram(getActivity());
        }
    }

    /**
     * Returns the MediaStore DATA column for a content URI, or the URI path when the query gives
     * no cursor.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    private boolean inputsValid() {
        boolean isValid = true;

        // A recycled bitmap counts as missing, because clearPostContent recycles the previous one.
        if (PostImageFragment.bitmapPhoto == null || PostImageFragment.bitmapPhoto.isRecycled()) {
            isValid = false;
            Toast.makeText(getActivity(), getString(R.string.please_attach_image), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    private void clearPostContent() {
        PostFragment.mEditPost.setText("");
        PostImageFragment.imageView.setImageResource(R.drawable.img_default);
        PostImageFragment.uriPhoto = null;
        if (PostImageFragment.bitmapPhoto != null) {
            PostImageFragment.bitmapPhoto.recycle();
        }
        PostImageFragment.photoPath = "";
    }
}
