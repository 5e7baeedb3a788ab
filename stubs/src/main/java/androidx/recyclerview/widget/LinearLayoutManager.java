// Stand-in for androidx.recyclerview:recyclerview (LinearLayoutManager), which is not served: stacks the items in
// one column (VERTICAL) or one row (HORIZONTAL), each with its margins and item-decoration offsets.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int orientation;
    boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        // Any int is stored here; androidx LinearLayoutManager throws IllegalArgumentException for
        // a value other than HORIZONTAL or VERTICAL.
        this.orientation = orientation;
        if (recyclerView != null) recyclerView.requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The children in layout order. */
    View child(int i) {
        RecyclerView rv = recyclerView;
        // reverseLayout only reverses the child order here, still stacking from the top or left
        // padding; androidx lays reversed items out from the bottom or end instead.
        return rv.getChildAt(reverseLayout ? rv.getChildCount() - 1 - i : i);
    }

    static int unspecified() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    int[] measureChildren(int widthSpec, int heightSpec) {
        RecyclerView rv = recyclerView;
        int pad = rv.getPaddingLeft() + rv.getPaddingRight(), padV = rv.getPaddingTop() + rv.getPaddingBottom();
        int along = 0, across = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = child(i);
            if (c.getVisibility() == View.GONE) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) c.getLayoutParams();
            Rect in = rv.decorInsets(c);
            int h = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int v = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            if (orientation == VERTICAL) {
                c.measure(ViewGroup.getChildMeasureSpec(widthSpec, pad + h, lp.width),
                        lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : unspecified());
                along += c.getMeasuredHeight() + v;
                across = Math.max(across, c.getMeasuredWidth() + h);
            } else {
                c.measure(lp.width >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY) : unspecified(),
                        ViewGroup.getChildMeasureSpec(heightSpec, padV + v, lp.height));
                along += c.getMeasuredWidth() + h;
                across = Math.max(across, c.getMeasuredHeight() + v);
            }
        }
        return orientation == VERTICAL ? new int[]{across, along} : new int[]{along, across};
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        RecyclerView rv = recyclerView;
        if (rv == null) return;
        int x = rv.getPaddingLeft(), y = rv.getPaddingTop();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = child(i);
            if (c.getVisibility() == View.GONE) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) c.getLayoutParams();
            Rect in = rv.decorInsets(c);
            int left = x + in.left + lp.leftMargin, top = y + in.top + lp.topMargin;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            if (orientation == VERTICAL) {
                y = top + c.getMeasuredHeight() + lp.bottomMargin + in.bottom;
            } else {
                x = left + c.getMeasuredWidth() + lp.rightMargin + in.right;
            }
        }
    }
}
