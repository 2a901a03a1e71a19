/*
 * Supplies the two welcome pages by position: position 0 builds a new Login, any other position a
 * new Register, and the tab titles come from string resources through the stored context.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.fragments.Login;
import com.welvira.splitexpensis.fragments.Register;

/**
 * The welcome screen's two pages: Login, then Register.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    Context context;

    public TabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // With getCount fixed at 2, the pager asks only for positions 0 and 1, so the else branch
        // always means Register.
        return position == 0 ? new Login() : new Register();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.tab_login : R.string.tab_register);
    }
}
