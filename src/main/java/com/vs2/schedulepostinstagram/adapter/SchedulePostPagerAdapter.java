/*
 * Supplies three fixed pages to a pager from fragment instances that the caller creates and passes
 * to the five-argument constructor. The adapter never builds fragments itself; it only hands back
 * the stored ones. Page titles come from the tab_titles string array, read through the stored
 * Context.
 */
package com.vs2.schedulepostinstagram.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.fragment.PostFragment;
import com.vs2.schedulepostinstagram.fragment.PostImageFragment;
import com.vs2.schedulepostinstagram.fragment.PostSendFragment;

public class SchedulePostPagerAdapter extends FragmentStatePagerAdapter {

	@SuppressWarnings("unused")
	private static final String tag = SchedulePostPagerAdapter.class
			.getSimpleName();

	private PostFragment mPostFragment;
	private PostImageFragment mPostImageFragment;
	private PostSendFragment mPostSendFragment;
	private Context mContext;

	/**
	 * This constructor leaves all three fragments and the context null.
	 */
	public SchedulePostPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public SchedulePostPagerAdapter(FragmentManager fm,
			PostFragment postFragment, PostImageFragment postImageFragment,
			PostSendFragment postSendFragment, Context context) {
		super(fm);
		this.mPostFragment = postFragment;
		this.mPostImageFragment = postImageFragment;
		this.mPostSendFragment = postSendFragment;
		this.mContext = context;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment mFragment;
		// Positions 0, 1 and 2 map to the fragments in constructor order. Any other position gives
		// null, but getCount keeps the pager within 0 to 2.
		switch (position) {
		case 0:
			mFragment = mPostFragment;
			break;

		case 1:
			mFragment = mPostImageFragment;
			break;

		case 2:
			mFragment = mPostSendFragment;
			break;

		default:
			mFragment = null;
			break;
		}
		return mFragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// tab_titles needs at least three entries, one per position, or this index throws
		// ArrayIndexOutOfBoundsException.
		return mContext.getResources().getStringArray(R.array.tab_titles)[position];
	}
}
