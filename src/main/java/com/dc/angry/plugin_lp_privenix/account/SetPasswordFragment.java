/*
 * A page for setting a new password with a token given at construction. The confirm button checks
 * that the input has 6 to 20 characters, shows loading, records a request event, and calls
 * resetPasswordByToken on the PhoneRegisterVerifyLoader's PhoneAccountRequest model. A success
 * response with data exits the SDK, and so does the close icon. Both paths go through closePage.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.account2.PhoneAccountRequest;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterVerifyLoader;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class SetPasswordFragment extends BaseDialog3 {

    private EditIcon2View editPassword;
    private TextView confirmButton;
    private TitleView titleView;

    public static final String PHONE_KEY = "phone_key";
    public static final String CAPTCHA_KEY = "captcha_key";
    public static final String LONGE_TOKEN_KEY = "longe_token_key";

    /**
     * Passed unchanged to resetPasswordByToken on each confirm.
     */
    private final String token;

    public SetPasswordFragment(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public PhoneRegisterVerifyLoader buildPresenter() {
        return new PhoneRegisterVerifyLoader();
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.frag_pasword_set_titleview);
        TextView setPswPrompt = findViewById(R.id.frag_pasword_set_content);
        ViewCalculateUtil.setTextSize(setPswPrompt, 28);
        ViewCalculateUtil.setViewLayoutParam(setPswPrompt,120,0,41,41);

        editPassword = findViewById(R.id.frag_pasword_set_ev);
        ViewCalculateUtil.setViewLayoutParam(editPassword,40,0,41,41);

        confirmButton = findViewById(R.id.frag_pasword_set_comfire_tv);
        ViewCalculateUtil.setTextSize(confirmButton,30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,0,64,43,82,40,40);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_set_login_password;
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6023") {
            @Override
            public void onDebouncedClick(View v) {
                // An empty input and an input of the wrong length show the same toast. Five
                // characters are rejected, 6 and 20 are sent, and 21 are rejected.
                if (TextUtils.isEmpty(editPassword.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                } else if (editPassword.getEdiTextString().length() < 6 || editPassword.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                } else {
                    SetPasswordFragment.this.loading();
                    // The request event is recorded before the reset call is sent.
                    BehaviorTracker.requestEvent(SetPasswordFragment.this.pageId, "usercenter/dcsdk/ResetPasswordByToken", "behavior_0100");
                    ((PhoneAccountRequest) ((PhoneRegisterVerifyLoader) SetPasswordFragment.this.presenter).getModel())
                            .resetPasswordByToken(token, editPassword.getEdiTextString());
                }
            }
        });
        // The close icon exits the SDK through closePage, the same as a successful reset.
        titleView.findViewById(R.id.comm_delete).setOnClickListener(new DebouncedClickListener(pageId, "behavior_6024") {
            @Override
            public void onDebouncedClick(View v) {
                closePage();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // The body is cast to PhoneRegisterBean. If the data is null, the page stays open.
        if (((PhoneRegisterBean)responseBean.body).getData() != null) {
            closePage();
        }
    }

    public void closePage() {
        // Exits the whole SDK, not only this page.
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public String getPageId() {
        return "page_007";
    }
}
