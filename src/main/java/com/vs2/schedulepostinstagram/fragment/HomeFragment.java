/*
 * Builds the home screen as a swipeable pager with a tab strip bound to it. Each time the view is
 * inflated, three page fragments are created fresh and handed to the pager adapter, which decides
 * their order and titles. The tab strip is then attached to the pager so that tabs and swipes stay
 * in step.
 */
package com.vs2.schedulepostinstagram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.adapter.SchedulePostPagerAdapter;
import com.vs2.schedulepostinstagram.view.SlidingTabLayout;

public class HomeFragment extends Fragment {
    private static final String tag = HomeFragment.class.getSimpleName();

    private View mView;
    private ViewPager mPager;
    private SlidingTabLayout mSlidingTab;
    private SchedulePostPagerAdapter mSchedulePostPagerAdapter;

    // Fragment
    private PostFragment mPostFragment;
    private PostImageFragment mPostImageFragment;
    private PostSendFragment mPostSendFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        initGlobal();
        return mView;
    }

    private void initGlobal() {

        mPager = (ViewPager) mView.findViewById(R.id.pager_schedule_post);
        mSlidingTab = (SlidingTabLayout) mView.findViewById(R.id.sliding_tabs);

        mPostFragment = new PostFragment();
        mPostImageFragment = new PostImageFragment();
        mPostSendFragment = new PostSendFragment();

        // The three fragment instances are passed in so that the pages shown are these objects and
        // not ones the adapter makes itself.
        mSchedulePostPagerAdapter = new SchedulePostPagerAdapter(getFragmentManager(), mPostFragment, mPostImageFragment, mPostSendFragment, getActivity());

        mPager.setAdapter(mSchedulePostPagerAdapter);
        // A limit of 3 keeps up to three pages on each side of the current page alive. With the
        // three fragments passed here, no page is torn down by swiping, so state such as a picked
        // photo survives moving between tabs.
        mPager.setOffscreenPageLimit(3);
        mSlidingTab.setViewPager(mPager);
        mSlidingTab.setSelectedIndicatorColors(getResources().getColor(R.color.primary));
        mSlidingTab.setDividerColors(getResources().getColor(R.color.primary));
    }

}
