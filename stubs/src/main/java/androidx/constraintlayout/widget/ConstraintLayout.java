// Stand-in for androidx.constraintlayout:constraintlayout (ConstraintLayout), which is not served. A small working
// replacement: children are placed by their start/end/top/bottom constraints to the parent or to a sibling
// (layout_constraint{Start,End,Top,Bottom}_to{Start,End,Top,Bottom}Of, "parent" or an id), with margins; constrained on
// both sides a child is centred between its anchors, and a size of 0dp (match constraint) fills the space between them.
// No chains, bias, ratios, barriers or guidelines. The attributes are declared in res/values/constraintlayout_attrs.xml.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // stacked children (top to bottom of a sibling) add up
        int stacked = 0;
        // Every visible child's height and vertical margins are added here whether or not it is
        // stacked, so children placed side by side overstate a wrap_content height;
        // ConstraintLayout itself sizes wrap_content from the solved constraints.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            stacked += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        maxH = Math.max(maxH, stacked);
        setMeasuredDimension(resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pl = getPaddingLeft(), pt = getPaddingTop();
        int pr = (r - l) - getPaddingRight(), pb = (b - t) - getPaddingBottom();
        Map<Integer, int[]> placed = new HashMap<>();
        // Only two passes: a child anchored to a later sibling gets that sibling's rectangle from
        // pass 0, but longer chains of such references can keep first-pass positions, whereas
        // ConstraintLayout resolves constraints in any order.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // A GONE child is never put in placed, so a sibling constrained to it loses that
                // side; ConstraintLayout instead collapses a gone view to a point and keeps the
                // constraint.
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] h = span(lp.startToStart, lp.startToEnd, lp.endToEnd, lp.endToStart, pl, pr, placed, 0, 2);
                int[] v = span(lp.topToTop, lp.topToBottom, lp.bottomToBottom, lp.bottomToTop, pt, pb, placed, 1, 3);
                int w = child.getMeasuredWidth(), ht = child.getMeasuredHeight();
                int left = place(h, lp.width, w, lp.leftMargin, lp.rightMargin);
                int top = place(v, lp.height, ht, lp.topMargin, lp.bottomMargin);
                if (lp.width == 0 && h[2] == 2) w = Math.max(0, h[1] - h[0] - lp.leftMargin - lp.rightMargin);
                if (lp.height == 0 && v[2] == 2) ht = Math.max(0, v[1] - v[0] - lp.topMargin - lp.bottomMargin);
                if (w != child.getMeasuredWidth() || ht != child.getMeasuredHeight()) {
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ht, MeasureSpec.EXACTLY));
                }
                placed.put(child.getId(), new int[]{left, top, left + w, top + ht});
                if (pass == 1) child.layout(left, top, left + w, top + ht);
            }
        }
    }

    /** Returns {startEdge, endEdge, number of sides constrained} along one axis. */
    private static int[] span(int sToS, int sToE, int eToE, int eToS, int min, int max, Map<Integer, int[]> placed, int lo, int hi) {
        Integer start = edge(sToS, lo, min, placed);
        if (start == null) start = edge(sToE, hi, max, placed);
        Integer end = edge(eToE, hi, max, placed);
        if (end == null) end = edge(eToS, lo, min, placed);
        int n = (start != null ? 1 : 0) + (end != null ? 1 : 0);
        if (start != null && end == null) return new int[]{start, max, -1};
        if (start == null && end != null) return new int[]{min, end, -2};
        if (start == null) return new int[]{min, max, 0};
        return new int[]{start, end, n};
    }

    private static Integer edge(int target, int side, int parentEdge, Map<Integer, int[]> placed) {
        if (target == LayoutParams.UNSET) return null;
        if (target == LayoutParams.PARENT_ID) return parentEdge;
        int[] rect = placed.get(target);
        return rect == null ? null : rect[side];
    }

    private static int place(int[] s, int lpSize, int size, int m1, int m2) {
        if (s[2] == -2) return s[1] - m2 - size;          // only the end side
        if (s[2] == 2 && lpSize != 0) {                       // both sides: centred
            return s[0] + m1 + ((s[1] - s[0] - m1 - m2) - size) / 2;
        }
        return s[0] + m1;                                      // start side, or none
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToEnd = UNSET;
        public int endToStart = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToBottom = UNSET;
        public int bottomToTop = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams s = (LayoutParams) source;
                startToStart = s.startToStart; startToEnd = s.startToEnd; endToEnd = s.endToEnd; endToStart = s.endToStart;
                topToTop = s.topToTop; topToBottom = s.topToBottom; bottomToBottom = s.bottomToBottom; bottomToTop = s.bottomToTop;
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) return;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) continue;
                int ref = attrs.getAttributeResourceValue(i, 0);
                int value = ref != 0 ? ref : attrs.getAttributeIntValue(i, UNSET);
                switch (name) {
                    // Start/End and Left/Right land in the same fields, and span() always maps
                    // start to the left edge, so right-to-left layout direction is ignored;
                    // ConstraintLayout mirrors start and end in RTL.
                    case "layout_constraintStart_toStartOf": case "layout_constraintLeft_toLeftOf": startToStart = value; break;
                    case "layout_constraintStart_toEndOf": case "layout_constraintLeft_toRightOf": startToEnd = value; break;
                    case "layout_constraintEnd_toEndOf": case "layout_constraintRight_toRightOf": endToEnd = value; break;
                    case "layout_constraintEnd_toStartOf": case "layout_constraintRight_toLeftOf": endToStart = value; break;
                    case "layout_constraintTop_toTopOf": topToTop = value; break;
                    case "layout_constraintTop_toBottomOf": topToBottom = value; break;
                    case "layout_constraintBottom_toBottomOf": bottomToBottom = value; break;
                    case "layout_constraintBottom_toTopOf": bottomToTop = value; break;
                    default: break;
                }
            }
        }
    }
}
