/*
 * Shows one already-sent post, looked up by the "postId" int extra, and lets the user delete it.
 * onCreate inflates the layout and hands off to initGlobal, which loads the post through
 * DatabaseFunctions, puts its formatted post time in the action bar title, and fills or hides the
 * image and text views. The delete menu item opens a confirmation dialog. Confirming it removes
 * the row, sets SentPostsActivity.mPostUpdated and closes the screen. mPostId is kept in a field
 * so deletePost can still use it after the dialog.
 */
package com.vs2.schedulepostinstagram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.etx.scheduleinst.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Utility;

import java.io.File;
import java.util.Calendar;

public class ViewSentPostActivity extends ActionBarActivity {

	private static final String tag = ViewSentPostActivity.class.getSimpleName();

	private PostData mPostData;
	private int mPostId;

	private ImageView mImagePhoto;
	private TextView mTextPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_sent_post);

		initGlobal();
	}

	/**
	 * The ad view is made visible and loaded only for non-members. The views are looked up before
	 * the post is read because the branches below either write to them or hide them. If the intent
	 * has no "postId" extra, the title, image and text stay as the layout defines them.
	 */
	private void initGlobal() {
		if (!Global.isMember) {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}

		mImagePhoto = (ImageView) findViewById(R.id.image_photo);
		mTextPost = (TextView) findViewById(R.id.text_post);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (getIntent().hasExtra(Global.POST_ID)) {
			mPostId = getIntent().getIntExtra(Global.POST_ID, 0);

			mPostData = DatabaseFunctions.getPostById(mPostId);
			Calendar cal = Calendar.getInstance();
			// The stored post time is epoch milliseconds; Calendar turns it into a Date for
			// Utility's display formatter.
			cal.setTimeInMillis(mPostData.getmPostTime());

			String date = Utility.getDisplayDateAndTime(cal.getTime());
			actionBar.setTitle(date);

			// A null or empty image path hides the image view entirely. A path that Picasso cannot
			// load shows img_default instead.
			if (mPostData.getmPostImagePath() != null
					&& mPostData.getmPostImagePath().length() > 0) {
				Picasso.with(this)
						.load(new File(mPostData.getmPostImagePath()))
						.error(R.drawable.img_default).into(mImagePhoto);
			} else {
				mImagePhoto.setVisibility(View.GONE);
			}

			// Same rule for the text: a null or empty string hides the view rather than showing a
			// blank line.
			if (mPostData.getmPostText() != null
					&& mPostData.getmPostText().length() > 0) {
				mTextPost.setText(mPostData.getmPostText());
			} else {
				mTextPost.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_view_sent_post, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Both handled cases still reach the superclass call below.
		switch (id) {
		case android.R.id.home:
			finish();
			break;

		case R.id.action_delete_post:
			showDialogDeletePost();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void showDialogDeletePost() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.delete_post);
		builder.setMessage(getString(R.string.message_delete_post));
		builder.setPositiveButton(getString(R.string.delete),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deletePost();
					}
				});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Nothing changes until the positive button is pressed; cancel only dismisses the dialog.
		AlertDialog dialogDeletePost = builder.create();
		dialogDeletePost.show();
	}

	/**
	 * Deletes by the id read in initGlobal, then sets the static flag on SentPostsActivity before
	 * finish() returns to the previous screen.
	 */
	private void deletePost() {
		DatabaseFunctions.deletePost(mPostId);

		SentPostsActivity.mPostUpdated = true;
		Toast.makeText(this, getString(R.string.post_deleted),
				Toast.LENGTH_SHORT).show();

		finish();
	}
}
