package com.vs2.schedulepostinstagram.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of tabs for a ViewPager: one tab per page, titled from the adapter's
 * getPageTitle. Tapping a tab selects its page; the selected tab is underlined in the indicator
 * colour and tabs are split by dividers in the divider colour. Both colour lists repeat by
 * position.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mIndicatorColors = colors;
        mTabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        mTabStrip.mDividerColors = colors;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mTabStrip.mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        mTabStrip.invalidate();
    }

    private static class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final float mDensity;
        private int[] mIndicatorColors = {0xFF000000};
        private int[] mDividerColors = {0x20000000};
        private int mSelected;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i > 0) {
                    mPaint.setColor(mDividerColors[i % mDividerColors.length]);
                    canvas.drawRect(tab.getLeft(), height / 4f, tab.getLeft() + mDensity, height * 3 / 4f, mPaint);
                }
                if (i == mSelected) {
                    mPaint.setColor(mIndicatorColors[i % mIndicatorColors.length]);
                    canvas.drawRect(tab.getLeft(), height - 3 * mDensity, tab.getRight(), height, mPaint);
                }
            }
        }
    }
}
