/*
 * Builds one row in code, with no layout file: five children added left to right in a horizontal,
 * vertically centred LinearLayout. The constructors chain to the three-argument one, which creates
 * the views. The setters then fill in the icons and text and switch the label's visibility.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;

/**
 * 已保存账号的一行：登录方式图标、账号、常用账号标记、上次登录时间、右侧图标（展开 / 删除）
 */
public class AccountView extends LinearLayout {
    private final ImageView leftIconView;
    private final TextView accountInfoView;
    private final TextView commAccountLabel;
    private final TextView timeView;
    private final ImageView upIconView;

    public AccountView(Context context) {
        this(context, null);
    }

    public AccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIconView = new ImageView(context);
        addView(leftIconView);
        accountInfoView = new TextView(context);
        // Width 0 with weight 1 lets the account text take all the space the other children leave,
        // since they wrap their content.
        addView(accountInfoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        commAccountLabel = new TextView(context);
        // The label text is read once here from PrivenixSdk. The label starts GONE, so it takes no
        // space until setCommAccountLabel(true).
        commAccountLabel.setText(PrivenixSdk.getInstance().getString(R.string.sdk_comm_account));
        commAccountLabel.setVisibility(GONE);
        addView(commAccountLabel);
        timeView = new TextView(context);
        addView(timeView);
        upIconView = new ImageView(context);
        addView(upIconView);
    }

    /**
     * setIconRes sets the right-hand icon, not the left one; setLeftIconRes sets the login-type
     * icon.
     */
    public void setIconRes(int resId) {
        upIconView.setImageResource(resId);
    }

    public View getUpIconView() {
        return upIconView;
    }

    public void setCommAccountLabel(boolean isCommAccount) {
        commAccountLabel.setVisibility(isCommAccount ? VISIBLE : GONE);
    }

    public void setLeftIconRes(int resId) {
        leftIconView.setImageResource(resId);
    }

    public void setTimeStr(String time) {
        timeView.setText(time);
    }

    public void setAccountInfo(String account) {
        accountInfoView.setText(account);
    }
}
