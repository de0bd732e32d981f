package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's tab strip (the only served ViewPagerIndicator is a later
 * apklib): one tab per page, titled by the adapter's TitleProvider. A tap on a tab shows its page,
 * and the current page's tab is marked.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        removeAllViews();
        TitleProvider titles = (TitleProvider) pager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.getTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(position);
                }
            });
            // Each tab takes an equal share of the width. The library's TabPageIndicator is a
            // HorizontalScrollView whose strip scrolls instead.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean current = i == position;
            tab.setSelected(current);
            tab.setTextColor(current ? Color.WHITE : Color.rgb(0xb0, 0xbe, 0xc5));
            tab.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(current ? Color.rgb(0x00, 0x79, 0x6b) : Color.TRANSPARENT);
        }
    }

    /**
     * Scroll events are dropped here; the library's indicator passes them on to a listener set
     * through its setOnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
