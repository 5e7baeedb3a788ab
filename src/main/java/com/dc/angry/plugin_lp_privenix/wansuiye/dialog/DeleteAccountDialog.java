/*
 * Confirmation dialog for deleting a saved account. It reports the user's choice as a Boolean to
 * the Action1 passed into its constructor and then closes itself through DialogManager.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.CaptchaContract;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.CaptchaViewModel;

public class DeleteAccountDialog extends BaseDialog3<CaptchaViewModel, String> implements CaptchaContract {

    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Receives true from the confirm button and false from the cancel button or any dismiss(); it
     * may be null, in which case clicks only close the dialog.
     */
    private Action1<Boolean> callback;

    @Override
    public CaptchaViewModel createPresenter() {
        return newPresenter();
    }

    public DeleteAccountDialog(Action1<Boolean> callback) {
        this.callback = callback;
    }


    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_6091") {
            @Override
            public void onDebouncedClick(View v) {
                // The callback runs before the dismissal, so the caller can act while this dialog
                // is still registered.
                if (callback != null) {
                    callback.call(true);
                }
                DialogManager.getInstance().dismissDialog(DeleteAccountDialog.this);
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_6092") {
            @Override
            public void onDebouncedClick(View v) {
                if (callback != null) {
                    callback.call(false);
                }
                DialogManager.getInstance().dismissDialog(DeleteAccountDialog.this);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        confirmButton = (TextView) findViewById(R.id.dialog_delete_account_ok);
        cancelButton = (TextView) findViewById(R.id.dialog_delete_account_cancel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_account_tips;
    }

    @Override
    public void accessSuccess(ResponseBean<String> response) {

    }

    public CaptchaViewModel newPresenter() {
        return new CaptchaViewModel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.call(false);
        }
    }

    @Override
    public String getPageId() {
        return "page_046";
    }

    @Override
    public boolean interceptBackPressed() {
        // Back presses are not intercepted, so they follow the base dialog's default behaviour.
        return false;
    }
}
