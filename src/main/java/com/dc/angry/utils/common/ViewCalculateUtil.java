/*
 * Each setter converts design values through w, which uses the screen-width ratio, or h, which
 * uses the screen-height ratio, both from the shared UIUtils, then writes them into the view's
 * layout params or padding. Most setters go through marginParams, which reuses or builds
 * MarginLayoutParams, and through apply. apply writes the size and all four margins, then calls
 * setLayoutParams so the change takes effect.
 */
package com.dc.angry.utils.common;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能描述：按设计稿尺寸设置控件大小、边距、内边距与字号（换算见 UIUtils）。
 * 宽高为 MATCH_PARENT / WRAP_CONTENT（负数）时原样设置；
 * 边距参数顺序统一为 top, bottom, left, right
 */
public final class ViewCalculateUtil {

    private ViewCalculateUtil() {
    }

    private static UIUtils ui() {
        return UIUtils.getUIUtils();
    }

    private static int w(int v) {
        // On a 2340-wide landscape screen, 100 gives 175, and 0 stays 0.
        return v < 0 ? v : ui().getWidth(v);
    }

    private static int h(int v) {
        return v < 0 ? v : ui().getHeight(v);
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) return (ViewGroup.MarginLayoutParams) lp;
        // A view without params yet gets WRAP_CONTENT by WRAP_CONTENT with zero margins.
        if (lp == null) return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Copies only width and height, so any other fields of the original params type are not
        // carried over.
        return new ViewGroup.MarginLayoutParams(lp);
    }

    private static void apply(View view, ViewGroup.MarginLayoutParams lp, Integer width, Integer height,
                              int top, int bottom, int left, int right) {
        // A null width or height keeps the current value, but margins are always overwritten,
        // which is why callers that keep margins pass the existing ones back.
        if (width != null) lp.width = width;
        if (height != null) lp.height = height;
        lp.topMargin = top;
        lp.bottomMargin = bottom;
        lp.leftMargin = left;
        lp.rightMargin = right;
        view.setLayoutParams(lp);
    }

    /** 字号（设计稿像素，按高度换算） */
    public static void setTextSize(TextView view, int size) {
        // An absolute pixel size from the height ratio, so it does not follow the user's font
        // scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ui().getHeight(size));
    }

    /** 正方形：宽高都为 size */
    public static void setViewLayoutParam(View view, int size) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        // Both sides use the width ratio so the square stays square; the existing margins are
        // passed back unchanged.
        apply(view, lp, w(size), w(size), lp.topMargin, lp.bottomMargin, lp.leftMargin, lp.rightMargin);
    }

    /** 只设边距 */
    public static void setViewLayoutParam(View view, int top, int bottom, int left, int right) {
        // Vertical margins use the height ratio and horizontal ones the width ratio; width and
        // height stay as they were.
        apply(view, marginParams(view), null, null, h(top), h(bottom), w(left), w(right));
    }

    /** 正方形 size 加边距 */
    public static void setViewLayoutParam(View view, int size, int top, int bottom, int left, int right) {
        apply(view, marginParams(view), w(size), w(size), h(top), h(bottom), w(left), w(right));
    }

    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        apply(view, marginParams(view), w(width), h(height), h(top), h(bottom), w(left), w(right));
    }

    /** extraTopPx：额外叠加到上边距的像素值（如状态栏高度） */
    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right, int extraTopPx) {
        // extraTopPx is added after scaling, so it is not scaled itself.
        apply(view, marginParams(view), w(width), h(height), h(top) + extraTopPx, h(bottom), w(left), w(right));
    }

    /** 竖向尺寸也按宽度比例换算（保持宽高比） */
    public static void setViewLayoutParamPortrait(View view, int width, int height, int top, int bottom, int left, int right) {
        // Everything uses the width ratio: on a 1080 x 2340 portrait screen, width 200 and height
        // 100 become 288 and 144, keeping 2:1.
        apply(view, marginParams(view), w(width), w(height), w(top), w(bottom), w(left), w(right));
    }

    /** 横向尺寸也按高度比例换算（保持宽高比） */
    public static void setViewLayoutParamLandscape(View view, int width, int height, int top, int bottom, int left, int right) {
        apply(view, marginParams(view), h(width), h(height), h(top), h(bottom), h(left), h(right));
    }

    /** 宽高是屏幕像素，边距按设计稿换算 */
    public static void setViewLayoutParamPX(View view, int widthPx, int heightPx, int top, int bottom, int left, int right) {
        // widthPx and heightPx go in unchanged, including negative layout constants.
        apply(view, marginParams(view), widthPx, heightPx, h(top), h(bottom), w(left), w(right));
    }

    public static void setViewLayoutParamWithHeight(View view, int height) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        apply(view, lp, null, h(height), lp.topMargin, lp.bottomMargin, lp.leftMargin, lp.rightMargin);
    }

    /** LinearLayout 子控件 */
    public static void setViewLinearLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        LinearLayout.LayoutParams lp = old instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) old
                : old == null ? new LinearLayout.LayoutParams(width, height) : new LinearLayout.LayoutParams(old);
        apply(view, lp, w(width), h(height), h(top), h(bottom), w(left), w(right));
    }

    public static void setViewGroupLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins are not touched, and existing params of any type are kept.
        if (lp == null) lp = new ViewGroup.LayoutParams(w(width), h(height));
        lp.width = w(width);
        lp.height = h(height);
        view.setLayoutParams(lp);
    }

    /** 竖屏时宽高都按宽度比例换算，横屏同 setViewGroupLayoutParam(View, int, int) */
    public static void setViewGroupLayoutParam(View view, int width, int height, int orientation) {
        // Any value other than ORIENTATION_PORTRAIT, including undefined, takes the landscape
        // branch.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) setViewGroupLayoutParamPortrait(view, width, height);
        else setViewGroupLayoutParam(view, width, height);
    }

    public static void setViewGroupLayoutParamPortrait(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(w(width), w(height));
        lp.width = w(width);
        lp.height = w(height);
        view.setLayoutParams(lp);
    }

    public static void setViewPadding(View view, int padding) {
        // All four sides use the width ratio.
        view.setPadding(w(padding), w(padding), w(padding), w(padding));
    }

    public static void setViewPadding(View view, int top, int bottom, int left, int right) {
        // Arguments arrive as top, bottom, left, right and are reordered into setPadding's left,
        // top, right, bottom.
        view.setPadding(w(left), h(top), w(right), h(bottom));
    }
}
