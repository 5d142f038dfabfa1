package com.vs2.schedulepostinstagram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.etx.scheduleinst.R;
import com.squareup.picasso.Picasso;
import com.vs2.schedulepostinstagram.alarm.AlarmManger;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.PostTimePicker;

import java.io.File;
import java.util.Calendar;

/**
 * Edits one scheduled post, looked up by the "postId" extra: its text, date and time are saved
 * with its alarm moved to the new time, or the post is deleted with its alarm cancelled.
 */
public class EditScheduledPostActivity extends ActionBarActivity {

    private PostData mPostData;
    private int mPostId;

    private EditText mEditPost;
    private PostTimePicker mPostTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_scheduled_post);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        mPostId = getIntent().getIntExtra(Global.POST_ID, 0);
        mPostData = DatabaseFunctions.getPostById(mPostId);

        Picasso.with(this).load(new File(mPostData.getmPostImagePath()))
                .error(R.drawable.img_default).into((ImageView) findViewById(R.id.image_photo));
        mEditPost = (EditText) findViewById(R.id.edit_post);
        mEditPost.setText(mPostData.getmPostText());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mPostData.getmPostTime());
        mPostTime = new PostTimePicker(this, (TextView) findViewById(R.id.text_date), (TextView) findViewById(R.id.text_time), cal);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_scheduled_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_save_post:
                savePost();
                break;

            case R.id.action_delete_post:
                new AlertDialog.Builder(this).setTitle(R.string.delete_post).setMessage(R.string.message_delete_post)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePost();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void savePost() {
        long timeInMillis = mPostTime.getTimeInMillis();
        DatabaseFunctions.updateSchedulePost(mPostId, mEditPost.getText().toString(), mPostData.getmPostImagePath(),
                timeInMillis + "", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        AlarmManger.updateAlarm(this, mPostData.getmPostAlarmId(), timeInMillis, mPostId);
        finish();
    }

    private void deletePost() {
        AlarmManger.cancelAlarm(this, mPostData.getmPostAlarmId());
        DatabaseFunctions.deletePost(mPostId);
        finish();
    }
}
