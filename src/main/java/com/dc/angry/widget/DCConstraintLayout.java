/*
 * A ConstraintLayout that gives the children it inflates from XML its own LayoutParams subclass.
 * That subclass's getAutoLayoutInfo copies the current width and height into a LayoutInfo kept per
 * params object.
 */
package com.dc.angry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The SDK's ConstraintLayout: its children's layout params also tell the size they were laid out for
 * ({@link LayoutParams#getAutoLayoutInfo()}), which the account lists read to size their rows.
 */
public class DCConstraintLayout extends ConstraintLayout {
    public DCConstraintLayout(Context context) {
        super(context);
    }

    public DCConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DCConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only params inflated from XML become this subclass here.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        /**
         * There is one holder per params object, and it is reused: each getAutoLayoutInfo call
         * overwrites it, so a kept reference shows the latest values.
         */
        private final LayoutInfo info = new LayoutInfo();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutInfo getAutoLayoutInfo() {
            // The values are copied at call time, so they can be MATCH_PARENT (-1) or WRAP_CONTENT
            // (-2) rather than pixel sizes.
            info.width = width;
            info.height = height;
            return info;
        }
    }

    public static class LayoutInfo {
        public int width;
        public int height;
    }
}
