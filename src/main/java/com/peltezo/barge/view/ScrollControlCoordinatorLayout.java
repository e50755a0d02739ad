/*
 * CoordinatorLayout whose nested scrolling can be turned off at runtime through a single flag.
 */
package com.peltezo.barge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollControlCoordinatorLayout extends CoordinatorLayout {

    /**
     * Starts true, so the layout behaves like a plain CoordinatorLayout until told otherwise.
     */
    private boolean allowNestedScroll = true;

    public ScrollControlCoordinatorLayout(Context context) {
        super(context);
    }

    public ScrollControlCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // When the flag is false this returns false, so no nested scroll begins and child
        // behaviors never receive it.
        return (allowNestedScroll && super.onStartNestedScroll(child, target, nestedScrollAxes));
    }

    /**
     * The flag is read only when a nested scroll starts, so clearing it does not stop a scroll
     * already in progress.
     */
    public void setAllowNestedScroll(boolean allowNestedScroll) {
        this.allowNestedScroll = allowNestedScroll;
    }
}
