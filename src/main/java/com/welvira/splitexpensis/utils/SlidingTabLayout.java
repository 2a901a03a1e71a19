package com.welvira.splitexpensis.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab strip over the welcome pages, on the design library's TabLayout: one tab a page of the
 * ViewPager, titled with the adapter's page titles.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }

    public void setSelectedIndicatorColors(int... colors) {
        setSelectedTabIndicatorColor(colors[0]);
    }

    /** Evenly: the tabs share the strip's width; else they keep their own width, centred. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        setTabMode(MODE_FIXED);
        setTabGravity(distributeEvenly ? GRAVITY_FILL : GRAVITY_CENTER);
    }
}
