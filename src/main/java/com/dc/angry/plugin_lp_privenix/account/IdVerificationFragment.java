/*
 * Shows a real-name form in a BaseDialog3 and sends the entered name and ID number to be bound to
 * the account. tipsType is fixed at construction and chooses the message text and what the close
 * button does. The token passed in is replaced in initData by the current account's long token
 * when an account exists. initViews must run before initData and initListeners, because both use
 * the views it looks up. Confirm runs local checks, shows loading and calls bindIdentity on the
 * TokenRefreshLoader's model; accessSuccess then either runs the callback and closes this dialog
 * or exits the DialogManager, and afterwards shows the float ball and queries addiction status.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.IdentityBindRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.loader.TokenRefreshLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.log.Agl;

public class IdVerificationFragment extends BaseDialog3 {

    public static final String TAG = "IdVerificationFrag";

    private View closeView;
    private ImageView closeIcon;
    /**
     * These are the prompt kinds held in tipsType. Only TIME, NIGHT and RECHARGE get their own
     * message text, while DEFAULT, LOGIN_SUCCESS and FORCE_LOGIN show the default text. A value
     * outside 0 to 5 also gets the default text, and the close button then does nothing.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_NIGHT = 2;
    public static final int TYPE_RECHARGE = 3;
    public static final int TYPE_LOGIN_SUCCESS = 4;
    public static final int TYPE_FORCE_LOGIN = 5;
    private int tipsType = TYPE_DEFAULT;
    private TextView customerServiceView;
    private TextView contentView3;
    /**
     * accessSuccess runs this only when tipsType is TYPE_LOGIN_SUCCESS. Only the five-argument
     * constructor sets it, so with the other constructors it is null and the null check skips it.
     */
    private Action0 successCallback;

    @Override
    public BasePresenter createPresenter() {
        // This must stay a TokenRefreshLoader, because the confirm handler casts presenter to it
        // and casts its model to IdentityBindRequest.
        return newPresenter();
    }

    public IdVerificationFragment(int tipsType, String token) {
        this.token = token;
        this.tipsType = tipsType;
    }

    public IdVerificationFragment(Context context, int tipsType, String token) {
        super(context);
        this.token = token;
        this.tipsType = tipsType;
    }

    public IdVerificationFragment(Context context, int tipsType, String token, int theme, Action0 call) {
        super(context, theme);
        this.token = token;
        this.tipsType = tipsType;
        this.successCallback = call;
    }

    public TokenRefreshLoader newPresenter() {
        return new TokenRefreshLoader();
    }

    private TextView userAgreementView;
    private TextView privacyPolicyView;
    private TextView andView;
    private EditIcon2View nameEdit;
    private EditIcon2View idEdit;
    /**
     * This token is sent with the bind request. It starts as the constructor value, and initData
     * overwrites it with the current account's long token whenever getCurrentAccount2 returns an
     * account.
     */
    private String token = "";

    @Override
    protected void initData() {
        Agl.i("privenixSDK>>>tipsType: " + tipsType);
        // This reads closeIcon and contentView3, so initViews must already have run.
        updateTipsContent();
        GameAccountBean currentAccount2 = PrivenixSdk.getInstance().getCurrentAccount2();
        if (currentAccount2 != null) {
            token = currentAccount2.getLonge_token();
        }
    }

    private void updateTipsContent() {
        // The close icon is made visible for every tipsType, including values that match no case.
        closeIcon.setVisibility(View.VISIBLE);
        String content = getString(R.string.sdk_realname_verification_content);
        switch (tipsType) {
            case TYPE_TIME:
                content = getString(R.string.sdk_realname_verification_content_time);
                break;
            case TYPE_NIGHT:
                content = getString(R.string.sdk_realname_verification_content_night);
                break;
            case TYPE_RECHARGE:
                content = getString(R.string.sdk_realname_verification_content_recharge);
                break;
        }

        // Content strings are parsed as HTML, so any markup in them is rendered rather than shown
        // as text.
        contentView3.setText(Html.fromHtml(content));
    }

    @Override
    protected void initViews() {
        TitleView titleView = findViewById(R.id.frag_verification_title);
        closeView = titleView.findViewById(R.id.comm_delete);
        closeIcon = titleView.findViewById(R.id.title_delete_iv);
        contentView3 = findViewById(R.id.frag_verification_content);
        nameEdit = findViewById(R.id.frag_verification_name);
        idEdit = findViewById(R.id.frag_verification_id);
        confirmButton = findViewById(R.id.frag_verification_btn);

        agreeCheckBox = findViewById(R.id.frag_verification_bottom_cb);
        // The agreement box starts checked, so the confirm check fails only after the user
        // unchecks it.
        agreeCheckBox.setCheckStatus(true);
        privacyTextView = findViewById(R.id.frag_verification_bottom_tv);
        userAgreementView = findViewById(R.id.frag_verification_bottom_user);
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setAntiAlias(true);
        privacyPolicyView = findViewById(R.id.frag_verification_bottom_pri);
        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyView.getPaint().setAntiAlias(true);
        andView = findViewById(R.id.frag_verification_bottom_and);
        customerServiceView = findViewById(R.id.frag_verification_customer_tv);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(customerServiceView);
    }

    private CheckBoxView agreeCheckBox;
    private TextView privacyTextView;
    private TextView confirmButton;

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6026") {
            @Override
            public void onDebouncedClick(View view) {
                BehaviorBean behaviorBean = new BehaviorBean();
                // Close behaves differently for each tipsType. DEFAULT, TIME and NIGHT leave the
                // verification flow, while RECHARGE, LOGIN_SUCCESS and FORCE_LOGIN only dismiss
                // this dialog.
                switch (tipsType) {
                    case TYPE_DEFAULT:
                        // During special silent login, close opens PayInterceptDialog on top and
                        // leaves this dialog showing. Otherwise it reports login result 1, hides
                        // this dialog and routes to the register dialog.
                        if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                            new PayInterceptDialog(context).show();
                        } else {
                            PrivenixSdk.getInstance().notifyLoginResult(1);
                            hide();
                            DialogRouter.showRegisterDialog();
                        }
                        break;
                    case TYPE_TIME:
                    case TYPE_NIGHT:
                        // This has the same outcome as DEFAULT, but it first ends this page's
                        // tracking and starts a new tracked event named "login" with
                        // behavior_0000.
                        BehaviorTracker.endNamed(pageId);

                        BehaviorTracker.currentEvent = "login";
                        behaviorBean.behavior_id = "behavior_0000";
                        BehaviorTracker.startCurrent(behaviorBean);

                        if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                            new PayInterceptDialog(context).show();
                        } else {
                            PrivenixSdk.getInstance().notifyLoginResult(1);
                            hide();
                            DialogRouter.showRegisterDialog();
                        }
                        break;
                    case TYPE_RECHARGE:
                    case TYPE_LOGIN_SUCCESS:
                    case TYPE_FORCE_LOGIN:
                        BehaviorTracker.endNamed(pageId);
                        DialogManager.getInstance().dismissDialog(IdVerificationFragment.this);
                        break;
                }

            }
        });


        privacyTextView.setOnClickListener(this::onAgreeTextClick);
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6025") {
            @Override
            public void onDebouncedClick(View view) {
                // The checks run in this order and stop at the first failure with a toast:
                // agreement ticked, name filled, ID filled, then ID valid by IdCardUtils. An empty
                // ID and an invalid ID show the same message.
                if (!agreeCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_agree_privacy_content_read);
                    return;
                }

                if (TextUtils.isEmpty(nameEdit.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_real_name);
                    return;
                }

                if (TextUtils.isEmpty(idEdit.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_id_num_error);
                    return;
                }

                if (!IdCardUtils.isValidIdNumber(idEdit.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_id_num_error);
                    return;
                }

                // Loading is shown before the request, and the tracked request event names the
                // bind endpoint. A successful result comes back through accessSuccess.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/client/IdentityBing", "behavior_0100");
                ((IdentityBindRequest) ((TokenRefreshLoader) presenter).getModel()).bindIdentity(nameEdit.getEdiTextString(), idEdit.getEdiTextString(), token);
            }
        });
        userAgreementView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6002") {
            @Override
            public void onDebouncedClick(View view) {
                // If PluginHelper shows the agreement itself, it returns true and nothing more is
                // done; otherwise AgreementDialog opens. The cast requires that this dialog was
                // built with an Activity context.
                if (PluginHelper.showUserAgreement((Activity) context)) {
                    return;
                }
                DialogManager.getInstance().showDialog(new AgreementDialog(context, 1, 0));
            }
        });

        privacyPolicyView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6003") {
            @Override
            public void onDebouncedClick(View view) {
                if (PluginHelper.showPrivacyPolicy((Activity) context)) {
                    return;
                }
                DialogManager.getInstance().showDialog(new AgreementDialog(context, 2, 0));
            }
        });

        customerServiceView.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    /**
     * Tapping the agreement text toggles the same checkbox state that the confirm handler reads.
     */
    private void onAgreeTextClick(View view) {
        agreeCheckBox.toggleCheckStatus();

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_identity_verification;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // This runs after a successful bind. Pending main-handler messages are cleared here,
        // before the float-ball post below, so this clear does not remove that post.
        PrivenixSdk.getInstance().getResultHelper().refreshFloat();
        PrivenixSdk.getInstance().clearMainHandlerMessages();

        // A login-success prompt runs the callback first and then closes only this dialog. Every
        // other type calls DialogManager.exit() instead.
        if (tipsType == TYPE_LOGIN_SUCCESS) {
            if (null != this.successCallback) this.successCallback.call();
            DialogManager.getInstance().dismissOrCloseDialog(this);
        } else {
            DialogManager.getInstance().exit();
        }

        // The float ball is shown 15 ms later through the main handler, after the dismiss or exit
        // above has already been called.
        PrivenixSdk.getInstance().getMainHandler().postDelayed(IdVerificationFragment::showLoginHint, 15);
        PrivenixSdk.getInstance().queryAddictionStatus();
    }

    /**
     * This only shows the FloatBall singleton. It is static, so it can be posted as a method
     * reference without referring to this dialog.
     */
    private static void showLoginHint() {
        FloatBall.getInstance().show();
    }


    @Override
    public void onShowExtra() {
        // Reports monitoring event event_20 whenever the base class calls this hook on show.
        doMonitor("玩家进入实名认证页", "event_20", null);
    }

    @Override
    public String getPageId() {
        return "page_012";
    }
}
