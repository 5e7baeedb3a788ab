// Stand-in for androidx.recyclerview:recyclerview (GridLayoutManager), which is not served: lays the items out in
// rows of spanCount equal cells (columns when HORIZONTAL), each row as high as its highest item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Span counts below 1 are raised to 1 here, in every constructor and in setSpanCount,
        // whereas androidx GridLayoutManager throws IllegalArgumentException for them.
        this.spanCount = Math.max(1, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = Math.max(1, spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only spanCount is read from the attributes, so orientation and reverseLayout stay
        // VERTICAL and false; androidx also reads those two from the XML attributes.
        super(context);
        int span = attrs == null ? 1 : attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "spanCount", 1);
        this.spanCount = Math.max(1, span);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        if (recyclerView != null) recyclerView.requestLayout();
    }

    private int cell;
    private int[] lines = new int[0];

    @Override
    int[] measureChildren(int widthSpec, int heightSpec) {
        RecyclerView rv = recyclerView;
        boolean vertical = orientation == VERTICAL;
        int spec = vertical ? widthSpec : heightSpec;
        int pad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int avail = View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED ? 0
                : View.MeasureSpec.getSize(spec) - pad;
        cell = avail / spanCount;
        int count = rv.getChildCount();
        lines = new int[(count + spanCount - 1) / spanCount];
        for (int i = 0; i < count; i++) {
            View c = child(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) c.getLayoutParams();
            Rect in = rv.decorInsets(c);
            int h = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int v = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            int cellSpec = avail == 0 ? unspecified()
                    : View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - (vertical ? h : v)), View.MeasureSpec.EXACTLY);
            if (vertical) {
                c.measure(cellSpec, lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : unspecified());
                lines[i / spanCount] = Math.max(lines[i / spanCount], c.getMeasuredHeight() + v);
            } else {
                c.measure(lp.width >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY) : unspecified(), cellSpec);
                lines[i / spanCount] = Math.max(lines[i / spanCount], c.getMeasuredWidth() + h);
            }
            if (avail == 0) cell = Math.max(cell, vertical ? c.getMeasuredWidth() + h : c.getMeasuredHeight() + v);
        }
        int along = 0;
        for (int l : lines) along += l;
        int across = cell * spanCount;
        return vertical ? new int[]{across, along} : new int[]{along, across};
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        RecyclerView rv = recyclerView;
        if (rv == null) return;
        boolean vertical = orientation == VERTICAL;
        int start = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int side = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
        for (int i = 0; i < rv.getChildCount() && i / spanCount < lines.length; i++) {
            View c = child(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) c.getLayoutParams();
            Rect in = rv.decorInsets(c);
            // Every item takes exactly one span here; androidx lets a SpanSizeLookup give an item
            // several spans.
            int line = i / spanCount, span = i % spanCount;
            int offset = start;
            for (int l = 0; l < line; l++) offset += lines[l];
            int left, top;
            if (vertical) {
                left = side + span * cell + in.left + lp.leftMargin;
                top = offset + in.top + lp.topMargin;
            } else {
                left = offset + in.left + lp.leftMargin;
                top = side + span * cell + in.top + lp.topMargin;
            }
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }
}
