/*
 * A compound title bar that inflates its layout into itself, then sizes the title text at 34 and
 * the back button at 48 by 48 in design units. setTitle(int) looks the string up in AgreementSdk's
 * resources when an instance exists, otherwise in the view's own.
 */
package com.dc.plugin_protocol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;

/**
 * 弹窗标题栏：返回键（comm_back）+ 标题（同 plugin_lp_privenix 的 TitleView，绑定本包资源）
 */
public class TitleView extends LinearLayout {
    private final TextView titleView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this LinearLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.protocol_title_view, this, true);
        titleView = findViewById(R.id.protocol_title_tv);
        ViewCalculateUtil.setTextSize(titleView, 34);
        ViewCalculateUtil.setViewGroupLayoutParam(findViewById(R.id.comm_back), 48, 48);
    }

    public void setTitle(int titleRes) {
        AgreementSdk sdk = AgreementSdk.getInstance();
        setTitle(sdk != null ? sdk.getResources().getString(titleRes) : getResources().getString(titleRes));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
