/*
 * Grid layout manager whose scrolling in either direction is gated by a flag that defaults to
 * false, so it scrolls only after the three-argument constructor or setScrollEnabled(true) turns
 * it on.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class DCGridLayoutManager extends GridLayoutManager {
    /**
     * Both overrides AND this with the superclass answer, so it can only disable scrolling, never
     * add a direction.
     */
    private boolean scrollEnabled;

    public DCGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DCGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DCGridLayoutManager(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled = scrollEnabled;
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
