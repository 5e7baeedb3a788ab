/*
 * An empty dialog that inflates dialog_transparent with the MyDialog style and has no views,
 * listeners or data. It turns off back-press handling and does not intercept back presses.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;

public class TransparentDialog extends BaseDialog2 {
    public TransparentDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_transparent;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean isBackPressEnabled() {
        return false;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
