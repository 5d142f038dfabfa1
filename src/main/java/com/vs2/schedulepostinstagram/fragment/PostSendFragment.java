/*
 * Lets the user either post an image with text to Instagram right away or schedule it for later.
 * onCreateView inflates the layout, then initGlobal finds the views and wires the two image
 * buttons to post. post checks that Instagram is installed and an image is attached, then writes a
 * database row. The post-now path hands the row id to Post.submitPost; the scheduled path sets an
 * alarm and stores its id on the row. The draft lives in static fields of PostFragment and
 * PostImageFragment, which are read here and reset by clearPostContent after each successful post.
 */
package com.vs2.schedulepostinstagram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.alarm.AlarmManger;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.Post;
import com.vs2.schedulepostinstagram.utility.PostTimePicker;
import com.vs2.schedulepostinstagram.utility.Utility;

import java.util.Calendar;

public class PostSendFragment extends Fragment {
    private static final String tag = PostSendFragment.class.getSimpleName();

    private View mView = null;
    private ImageView mImagePostNow;
    private ImageView mImageSchedulePost;
    private TextView mTextDate;
    private TextView mTextTime;
    private PostTimePicker mPostTime;

    /**
     * Refreshed from the shared editor on each successful post, so it only ever holds the last
     * text that was sent or scheduled.
     */
    private String mPostText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_post_send, container, false);
        // Must run after inflation, because every view lookup in initGlobal goes through mView.
        initGlobal();
        return mView;
    }

    private void initGlobal() {
        mImagePostNow = (ImageView) mView.findViewById(R.id.image_post_now);
        mImageSchedulePost = (ImageView) mView.findViewById(R.id.image_schedule_post);
        mTextDate = (TextView) mView.findViewById(R.id.text_date);
        mTextTime = (TextView) mView.findViewById(R.id.text_time);

        Calendar c = Calendar.getInstance();
        // Defaults to one minute past now so the first scheduled time is already in the future.
        c.add(Calendar.MINUTE, 1);
        // The picker receives the two text views and the start calendar. Its getTimeInMillis is
        // the only time source for scheduled posts.
        mPostTime = new PostTimePicker(getActivity(), mTextDate, mTextTime, c);

        mImagePostNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the post-now path checks connectivity; the schedule button calls post
                // without this check.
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
    }

    /**
     * The Instagram check comes first for both paths. If validation fails, a toast has already
     * been shown and nothing is written or cleared.
     */
    private void post(boolean postNow) {
        if (Utility.isInstagramInstalled(getActivity())) {
            if (inputsValid()) {
                mPostText = PostFragment.mEditPost.getText().toString();

                String photoPath = "";
                // The path is taken only when a uri is set, so a bitmap without a uri stores the
                // empty string as its path.
                if (PostImageFragment.uriPhoto != null) {
                    photoPath = PostImageFragment.photoPath;
                }

                if (postNow) {
                    long timeInMillis = System.currentTimeMillis();
                    // The time is stored as a decimal string, so 1234567890123 becomes
                    // "1234567890123". The row is marked POST_DONE (1) and POST_SENT (0).
                    long postId = DatabaseFunctions.addSchedulePost(mPostText, photoPath, timeInMillis + "", Global.POST_DONE, Global.POST_SENT);
                    // The long row id is narrowed to int, which the alarm and update calls also
                    // use.
                    Post.submitPost(getActivity(), (int) postId, getActivity().getContentResolver(), photoPath, mPostText);
                } else {
                    long timeInMillis = mPostTime.getTimeInMillis();

                    // The row is inserted first, so its id can be passed to the alarm; the alarm
                    // id is then written back onto that same row.
                    long postId = DatabaseFunctions.addSchedulePost(mPostText, photoPath, timeInMillis + "", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
                    int alarmId = AlarmManger.setAlarm(getActivity(), timeInMillis, (int) postId);
                    DatabaseFunctions.updatePostAlarmId((int) postId, alarmId);

                    Toast.makeText(getActivity(), getActivity().getString(R.string.post_scheduled), Toast.LENGTH_SHORT).show();
                }
                clearPostContent();
            }
        } else {
            Utility.showDialogInstallInstagram(getActivity());
        }
    }

    private boolean inputsValid() {
        boolean isValid = true;

        // After clearPostContent recycles the bitmap, the field stays non-null but isRecycled is
        // true, so a second post without a new image fails here.
        if (PostImageFragment.bitmapPhoto == null || PostImageFragment.bitmapPhoto.isRecycled()) {
            isValid = false;
            Toast.makeText(getActivity(), getString(R.string.please_attach_image), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * Resets the shared draft for both paths. The bitmap is recycled but its reference is kept.
     */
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
