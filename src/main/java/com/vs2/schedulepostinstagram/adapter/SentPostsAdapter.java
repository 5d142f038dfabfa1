/*
 * Binds a list of PostData to text-only rows and reuses row views through a ViewHolder kept in the
 * view tag. Tapping a row opens ViewSentPostActivity with that post's id in the "postId" extra.
 * The list is held by reference, so changes the caller makes show after notifyDataSetChanged.
 */
package com.vs2.schedulepostinstagram.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.ViewSentPostActivity;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.utility.Logcat;

import java.util.ArrayList;

public class SentPostsAdapter extends BaseAdapter {
	private static final String tag = SentPostsAdapter.class.getSimpleName();

	private ArrayList<PostData> mPostData;

	private Context mContext;
	private LayoutInflater mInflater;

	public SentPostsAdapter(ArrayList<PostData> mPostData, Context mContext) {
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
		// Returns the position, not the database id; the click handler reads getmPostId directly.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated and its TextView cached only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_sent_post, null);
			holder = new ViewHolder();
			holder.textPost = (TextView) convertView
					.findViewById(R.id.text_post);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if (mPostData.get(position).getmPostText() != null
					&& mPostData.get(position).getmPostText().length() > 0) {
				holder.textPost.setText(mPostData.get(position).getmPostText());
			} else {
				// Null or empty post text falls back to the no_text string.
				holder.textPost.setText(mContext.getString(R.string.no_text));
			}

			// The listener is rebound on each call, so a recycled row opens the post at its
			// current position, not its old one.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentViewPost = new Intent(mContext,
							ViewSentPostActivity.class);
					intentViewPost.putExtra(Global.POST_ID, mPostData
							.get(position).getmPostId());
					mContext.startActivity(intentViewPost);
				}
			});
		} catch (Exception e) {
			// Errors are only logged, and the row is returned as far as it was filled.
			Logcat.e(tag, "getView Error : " + e.toString());
		}

		return convertView;
	}

	/**
	 * Caches the text view so findViewById runs once per inflated row.
	 */
	public class ViewHolder {
		TextView textPost;
	}
}
