/*
 * Linear layout manager that can lock scrolling either entirely or per axis, and that catches
 * index errors raised while laying out children.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DCLinearLayoutManager extends LinearLayoutManager {
    /**
     * Any lock that is true blocks: canScrollVertically is true only when scrollLocked and
     * verticalScrollLocked are both false and the orientation allows vertical scrolling.
     */
    private boolean scrollLocked;
    private boolean horizontalScrollLocked;
    private boolean verticalScrollLocked;

    public DCLinearLayoutManager(Context context) {
        super(context);
    }

    public DCLinearLayoutManager(Context context, boolean canScroll) {
        super(context);
        // Passing canScroll as false starts with both axes locked.
        this.scrollLocked = !canScroll;
    }

    public DCLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setHorizontalScrollLocked(boolean horizontalScrollLocked) {
        this.horizontalScrollLocked = horizontalScrollLocked;
    }

    public void setVerticalScrollLocked(boolean verticalScrollLocked) {
        this.verticalScrollLocked = verticalScrollLocked;
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !scrollLocked && !horizontalScrollLocked && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollLocked && !verticalScrollLocked && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the superclass layout is printed and swallowed, so the
        // layout pass returns instead of propagating it.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
