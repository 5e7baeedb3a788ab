package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户中心列表的一行: 左图标, 标题, 右侧文字(或红点提示), 右箭头
 */
public class CommItemView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightIcon;

    public CommItemView(Context context) {
        this(context, null);
    }

    public CommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftText = new TextView(context);
        rightText = new TextView(context);
        rightIcon = new ImageView(context);
        addView(leftIcon);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightText);
        addView(rightIcon);
    }

    public void setLeftIconRes(int res) {
        leftIcon.setImageResource(res);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * 右侧红点提示文字
     */
    public void setPointText(String text) {
        rightText.setText(text);
        rightText.setSelected(true);
        setClickable(true);
    }

    public void setRightTextClickable(String text, boolean clickable) {
        rightText.setText(text);
        rightText.setSelected(false);
        setClickable(clickable);
    }

    public void setRightIconIsShow(boolean show) {
        rightIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
