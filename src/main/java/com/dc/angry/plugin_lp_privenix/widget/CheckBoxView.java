package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 协议勾选框：选中状态显示为 selected
 */
public class CheckBoxView extends ImageView {
    private boolean checkStatus;

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setCheckStatus(boolean checked) {
        checkStatus = checked;
        setSelected(checked);
    }

    public boolean getCheckStatus() {
        return checkStatus;
    }

    public void toggleCheckStatus() {
        setCheckStatus(!checkStatus);
    }

    /**
     * 不可用时点击不切换
     */
    public void setEnable(boolean enable) {
        setClickable(enable);
        setEnabled(enable);
    }
}
