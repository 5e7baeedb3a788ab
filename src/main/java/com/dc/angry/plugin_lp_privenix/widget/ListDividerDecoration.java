/*
 * Decorates RecyclerView items with dividers. getItemOffsets reserves dividerSize pixels below
 * every item except the last adapter position, and onDraw paints lines by mOrientation. A line is
 * drawn with the divider drawable, with mPaint, or with both when both are set. The size-and-color
 * constructor chains to one that loads the default drawable, so there the paint rectangle is drawn
 * over it. Orientation 1 draws a line right of each child, 2 draws those lines and then row lines,
 * and any other value draws only row lines.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_privenix.R;

/**
 * Description:    RecyclerView分割线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;//分割线颜色
    private int mOrientation;//方向-水平还是垂直
    private int leftOffset = 0, rightOffset = 0;//距左边的距离/距右边的距离
    /**
     * Children per row; row lines go under the first child of each row. Constructors without this
     * parameter keep 1.
     */
    private int spanCount = 1;
    private Paint mPaint;
    /**
     * Thickness in pixels of both the reserved space and the drawn lines.
     */
    private int dividerSize = 1;//分割线px

    private int mPaddingTop, mPaddingBottom;

    public ListDividerDecoration(int orientation, int spanCount, int leftOffset, int rightOffset,
                                 int paddingTop, int paddingBottom, Context context) {
        mOrientation = orientation;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.spanCount = spanCount;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        //默认
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        a.recycle();
    }

    /**
     * Without an orientation parameter this uses 2, drawing both column and row lines.
     */
    public ListDividerDecoration(int spanCount, int leftOffset, int rightOffset,
                                 int paddingTop, int paddingBottom, Context context) {
        mOrientation = 2;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.spanCount = spanCount;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        //默认
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int leftOffset, int rightOffset) {
        mOrientation = orientation;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        //默认
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int drawableId, int leftOffset, int rightOffset) {
        this(context, orientation, leftOffset, rightOffset);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The thickness follows the drawable's intrinsic height.
        dividerSize = divider.getIntrinsicHeight();
    }

    public ListDividerDecoration(Context context, int orientation, int size, int color, int leftOffset, int rightOffset) {
        this(context, orientation, leftOffset, rightOffset);
        dividerSize = size;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //最后一条不画
        if (parent.getChildAdapterPosition(view) != (parent.getAdapter().getItemCount() - 1)) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == 1) {
            drawVertical(c, parent);
        } else if (mOrientation == 2) {
            drawVerticalEdges(c, parent);
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    /**
     * 画水平线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childSize = parent.getMeasuredWidth();
        int childCount = parent.getChildCount();
        int startX = 0;
        int endX = childSize - rightOffset;
        // Visits the first visible child of each row except the last row. With 7 children and
        // spanCount 3, ceil(7/3) - 1 = 2, so lines go under children 0 and 3. With spanCount 1 and
        // 5 children, lines go under children 0 to 3.
        for (int i = 0; i < Math.ceil(childCount * 1f / spanCount) - 1; i++) {
            int index = i*spanCount;
            final View child = parent.getChildAt(index);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin, inside the space from
            // getItemOffsets. It runs from leftOffset to the parent width minus rightOffset.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(startX + leftOffset, top, endX, bottom);
                divider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(startX + leftOffset, top, endX, bottom, mPaint);//绘制矩形
            }

        }
    }

    /**
     * 画垂直线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Column lines run from mPaddingTop to the parent's height less its own bottom padding.
        // Each is dividerSize wide, at the child's right edge plus its margin.
        final int top = mPaddingTop;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);//绘制矩形
            }
        }
    }

    /**
     * 画垂直线
     */
    private void drawVerticalEdges(Canvas c, RecyclerView parent) {
        final int top = mPaddingTop;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        // Draws the same right-edge lines as drawVertical; orientation 2 calls it before the row
        // lines.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);//绘制矩形
            }
        }
    }
}
