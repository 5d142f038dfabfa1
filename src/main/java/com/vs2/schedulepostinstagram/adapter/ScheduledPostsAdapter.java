/*
 * Binds a list of PostData to rows that show the post text and a status icon. Row views are reused
 * through a ViewHolder stored in each view's tag. Tapping a row opens EditScheduledPostActivity
 * with that post's id in the "postId" extra. The list is held by reference, not copied, so changes
 * the caller makes appear after notifyDataSetChanged.
 */
package com.vs2.schedulepostinstagram.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.EditScheduledPostActivity;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.util.ArrayList;

public class ScheduledPostsAdapter extends BaseAdapter {
	private static final String tag = ScheduledPostsAdapter.class
			.getSimpleName();

	private ArrayList<PostData> mPostData;

	private Context mContext;
	private LayoutInflater mInflater;

	public ScheduledPostsAdapter(ArrayList<PostData> mPostData, Context mContext) {
		this.mPostData = mPostData;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mPostData.size();
	}

	@Override
	public Object getItem(int position) {
		return mPostData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the list position, not the post's database id; the click handler reads
		// getmPostId itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated and its views cached only when no recycled view is offered; later
		// binds reuse the cached holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_scheduled_post, null);
			holder = new ViewHolder();
			holder.textPost = (TextView) convertView
					.findViewById(R.id.text_post);
			holder.imagePostStatus = (ImageView) convertView
					.findViewById(R.id.image_post_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if (mPostData.get(position).getmPostText() != null
					&& mPostData.get(position).getmPostText().length() > 0) {
				holder.textPost.setText(mPostData.get(position).getmPostText());
			} else {
				// Null or empty text shows the no_text string, so the row is never blank.
				holder.textPost.setText(mContext.getString(R.string.no_text));
			}

			// 0 = scheduled, 1 = posted, 2 = error
			switch (mPostData.get(position).getmPostDone()) {
			case Global.POST_NOT_DONE:
				holder.imagePostStatus
						.setImageResource(R.drawable.ic_scheduled_post);
				break;

			case Global.POST_DONE:
				holder.imagePostStatus.setImageResource(R.drawable.ic_post_done);
				break;

			// A status outside 0 to 2 matches no case and leaves whatever icon the recycled row
			// last showed.
			case Global.POST_FAILED:
				holder.imagePostStatus.setImageResource(R.drawable.ic_error);
				break;
			}

			// The listener is set on every bind and replaces the one from the row's earlier
			// position, so a reused view opens the post now shown there.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentEditPost = new Intent(mContext,
							EditScheduledPostActivity.class);
					intentEditPost.putExtra(Global.POST_ID,
							mPostData.get(position).getmPostId());
					mContext.startActivity(intentEditPost);
				}
			});
		} catch (Exception e) {
			// Any failure while binding is only logged, and the row is still returned.
			Logcat.e(tag, "getView Error : " + e.toString());
		}

		return convertView;
	}

	/**
	 * Caches the two child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public class ViewHolder {
		TextView textPost;
		ImageView imagePostStatus;
	}
}
