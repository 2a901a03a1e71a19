/*
 * Hosts a swipeable pager whose pages come from TabsAdapter, with a sliding tab strip linked to
 * it, drawn in the primary colour with a white selection indicator and evenly spread tabs.
 */
package com.welvira.splitexpensis.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.TabsAdapter;
import com.welvira.splitexpensis.utils.SlidingTabLayout;

public class WelcomeScreen extends AppCompatActivity {
    ViewPager mViewPager;
    SlidingTabLayout slidingTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomescreen);

        mViewPager = findViewById(R.id.pager);
        slidingTabLayout = findViewById(R.id.slidingtabs);

        // The adapter is set before the pager is handed to the tab layout, so the pager already
        // has its pages when the two are linked.
        mViewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), this));
        slidingTabLayout.setViewPager(mViewPager);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        slidingTabLayout.setDistributeEvenly(true);

    }
}
