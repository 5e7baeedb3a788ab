/*
 * An AccountView that uses the same right-hand icon in two roles. The arrow and delete setters
 * both call setIconRes and set that icon's clickability, and getDeleteView returns that same view.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 已保存账号的一行（WSY）：同 AccountView，右侧图标为展开箭头或删除按钮（第二个参数：图标自身是否可点击）
 */
public class Account2View extends AccountView {

    public Account2View(Context context) {
        super(context);
    }

    public Account2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowIcon(int resId, boolean clickable) {
        setIconRes(resId);
        getUpIconView().setClickable(clickable);
    }

    public void setDeleteIcon(int resId, boolean clickable) {
        setArrowIcon(resId, clickable);
    }

    public View getDeleteView() {
        return getUpIconView();
    }
}
