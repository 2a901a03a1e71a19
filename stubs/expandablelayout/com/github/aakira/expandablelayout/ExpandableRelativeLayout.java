/*
 * Stand-in for com.github.aakira:expandable-layout's ExpandableRelativeLayout, which no reachable
 * registry serves: a RelativeLayout whose content collapses (hidden, taking no room) and expands
 * again, without the library's animation. Only the members that the app calls.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
