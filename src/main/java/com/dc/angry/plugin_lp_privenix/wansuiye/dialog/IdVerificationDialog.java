/*
 * Collects a real name and an ID number, then sends them with a token through the presenter's
 * model as an identity-bind request. The tipsType given at construction chooses the prompt text,
 * what the back control does and how dialogs close after success. initViews assigns the view
 * fields that initListeners then dereferences, so initViews must run first. initListeners wires
 * the buttons and turns two phrases of the privacy line into clickable links. initData fills the
 * prompt and may replace the token. A successful response arrives in accessSuccess, which closes
 * dialogs and re-queries the addiction status.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.AgreementDialog;
import com.dc.angry.plugin_lp_privenix.account2.IdentityBindRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.PasswordPresenter;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.log.Agl;

/**
 * 身份验证页面
 */
public class IdVerificationDialog extends BaseDialog3<PasswordPresenter, String> {
    public static final String TAG="IdVerificationFrag";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_NIGHT = 2;
    public static final int TYPE_RECHARGE = 3;
    public static final int TYPE_LOGIN_FORCE = 4;
    public static final int TYPE_LOGIN_RECHARGE = 5;
    /**
     * Starts as the constructor argument, but initData overwrites it with the current account's
     * long token whenever an account exists.
     */
    private String token="";
    private TextView backTv;
    private TextView agreementTv;
    /**
     * 是否同意和隐私政策
     */
    private boolean agreed = false;
    private TextView contentTv;
    private EditIcon3View nameEditText;
    private EditIcon3View idEditText;
    /**实名认证*/
    private TextView verificationTv;
    private View backView;
    private TextView privacyTv;
    private ImageView checkBox;
    /**
     * Overlay drawn over checkBox to show the tick; it is shown or hidden rather than the box
     * image itself changing.
     */
    private ImageView checkBox1;
    /**
     * Expected to be one of the TYPE_ constants; any other value falls to the default branches in
     * setContentText and accessSuccess, and to no branch at all on back.
     */
    private int tipsType = TYPE_NORMAL;
    /**
     * Only the five-argument constructor sets this; it is invoked just for TYPE_LOGIN_FORCE, and a
     * null check guards the other constructors.
     */
    private Action0 callback;

    /**
     * No context is passed here, so the implicit no-argument super constructor runs.
     */
    public IdVerificationDialog(int tipsType, String token) {
        this.token = token;
        this.tipsType = tipsType;
    }

    public IdVerificationDialog(Context context, int tipsType, String token) {
        super(context);
        this.token = token;
        this.tipsType = tipsType;
    }

    public IdVerificationDialog(Context context, int tipsType, String token, int themeResId, Action0 callback) {
        super(context, themeResId);
        this.token = token;
        this.tipsType = tipsType;
        this.callback = callback;
    }

    @Override
    protected void initListeners() {
        // Behaviour depends on tipsType; an unlisted type matches no case, so tapping back does
        // nothing.
        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6026") {
            @Override
            public void onDebouncedClick(View v) {
                BehaviorBean behaviorBean = new BehaviorBean();
                switch (tipsType) {
                    // Reports login result 1, hides this dialog and reopens account checking,
                    // without ending this page's tracking as TIME and NIGHT do.
                    case TYPE_NORMAL:
                        PrivenixSdk.getInstance().notifyLoginResult(1);
                        hide();
                        DialogManager.getInstance().showDialog(new CheckAccountDialog());

                        break;
                    case TYPE_TIME:
                        // Ends tracking for this page and starts a fresh "login" tracking event
                        // before returning to account checking.
                        BehaviorTracker.endNamed(pageId);
                        BehaviorTracker.currentEvent= "login";
                        behaviorBean.behavior_id = "behavior_0000";
                        BehaviorTracker.startCurrent(behaviorBean);
                        PrivenixSdk.getInstance().notifyLoginResult(1);
                        hide();
                        DialogManager.getInstance().showDialog(new CheckAccountDialog());
                        break;
                    case TYPE_NIGHT:
                        BehaviorTracker.endNamed(pageId);
                        BehaviorTracker.currentEvent= "login";
                        behaviorBean.behavior_id = "behavior_0000";
                        BehaviorTracker.startCurrent(behaviorBean);
                        PrivenixSdk.getInstance().notifyLoginResult(1);
                        hide();
                        DialogManager.getInstance().showDialog(new CheckAccountDialog());
                        break;
                    // These three types close only this dialog, with no login result reported and
                    // no new tracking event.
                    case TYPE_RECHARGE:
                    case TYPE_LOGIN_FORCE:
                    case TYPE_LOGIN_RECHARGE:
                        //返回游戏
                        BehaviorTracker.endNamed(pageId);
                        DialogManager.getInstance().dismissDialog(IdVerificationDialog.this);
                        break;
                }
            }
        });
        // Toggles agreement; agreementTv below does the same, so tapping the text also ticks the
        // box.
        checkBox.setOnClickListener(new DebouncedClickListener(null, null) {
            @Override
            public void onDebouncedClick(View v) {
                if (agreed) {
                    checkBox1.setVisibility(View.INVISIBLE);
                } else {
                    checkBox1.setVisibility(View.VISIBLE);
                }
                agreed = !agreed;
            }
        });
        agreementTv.setOnClickListener(new DebouncedClickListener(null, null) {
            @Override
            public void onDebouncedClick(View v) {
                if (agreed) {
                    checkBox1.setVisibility(View.INVISIBLE);
                } else {
                    checkBox1.setVisibility(View.VISIBLE);
                }
                agreed = !agreed;
            }
        });
        verificationTv.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6025") {
            @Override
            public void onDebouncedClick(View v) {
                // Checks run in order: agreement, non-empty name, non-empty ID, valid ID. The
                // first failure shows a toast and returns, so no request is sent. An empty ID and
                // an invalid ID show the same message.
                if (!agreed) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_agree_privacy_content_read);
                    return;
                }

                if (TextUtils.isEmpty(nameEditText.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_real_name);
                    return;
                }

                if (TextUtils.isEmpty(idEditText.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_id_num_error);
                    return;
                }

                if (!IdCardUtils.isValidIdNumber(idEditText.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_id_num_error);
                    return;
                }
                // The loading state is shown before the request; on success control returns in
                // accessSuccess.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/client/IdentityBing", "behavior_0100");
                ((IdentityBindRequest)presenter.getModel()).bindIdentity(nameEditText.getEdiTextString(), idEditText.getEdiTextString(), token);
            }
        });
        // Opens customer service; initViews underlines this text so it reads as a link.
        backTv.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
        // If either link phrase is missing or span setup fails, the exception is caught here and
        // privacyTv keeps its plain layout text; the stack trace prints only in debug builds.
        try {
            //隐私协议
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Falls back to an in-SDK AgreementDialog (type 1) when PluginHelper returns
                    // false.
                    if (!PluginHelper.showUserAgreement(PrivenixSdk.getInstance().getActivity())) {
                        DialogManager.getInstance().showDialog(new AgreementDialog(context, 1, 0));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colours only the linked phrase; the rest of privacyTv keeps its layout
                    // colour.
                    ds.setColor(getResources().getColor(R.color.color_F85A5A));
                }
            };
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            String ruleString = privacyTv.getText().toString();
            String ruleL = getString(R.string.sdk_privacy);
            //获取协议的下标
            int ruleNameStart = ruleString.indexOf(ruleL);
            int ruleNameEnd = ruleNameStart + ruleL.length();
            spannable.append(ruleString);
            spannable.setSpan(clickableSpan, ruleNameStart, ruleNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(clickableSpan, ruleNameStart, ruleNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Same fallback as above, but opens AgreementDialog type 2 for the privacy
                    // policy.
                    if (!PluginHelper.showPrivacyPolicy(PrivenixSdk.getInstance().getActivity())) {
                        DialogManager.getInstance().showDialog(new AgreementDialog(context, 2, 0));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_F85A5A));
                }
            };
            String ruleL1 = getString(R.string.sdk_and_privacy);
            //获取协议的下标
            int ruleNameStart1 = ruleString.indexOf(ruleL1);
            int ruleNameEnd1 = ruleNameStart1 + ruleL1.length();
            spannable.setSpan(clickableSpan2, ruleNameStart1, ruleNameEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes ClickableSpan taps fire; the transparent highlight
            // stops a coloured box flashing on tap.
            privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
            privacyTv.setHighlightColor(getResources().getColor(R.color.transparent));
            privacyTv.setText(spannable);
        } catch (Exception e) {
            if (AppUtils.isAppDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        Agl.i("privenixSDK>>>tipsType: " + tipsType);
        setContentText();
        // The token from the constructor survives only when no current account exists.
        GameAccountBean gameAccount = PrivenixSdk.getInstance().getCurrentAccount2();
        if (gameAccount != null) {
            token = gameAccount.getLonge_token();
        }
    }

    /**
     * Only TIME, NIGHT and RECHARGE get their own text; LOGIN_FORCE, LOGIN_RECHARGE and unknown
     * types share the normal text.
     */
    private void setContentText(){
        String text = "";
        switch (tipsType) {
            case TYPE_NORMAL:
                text = getString(R.string.sdk_realname_verification_content);
                break;
            case TYPE_TIME:
                text = getString(R.string.sdk_realname_verification_content_time);
                break;
            case TYPE_NIGHT:
                text = getString(R.string.sdk_realname_verification_content_night);
                break;
            case TYPE_RECHARGE:
                text = getString(R.string.sdk_realname_verification_content_recharge);
                break;
            case TYPE_LOGIN_FORCE:
                text = getString(R.string.sdk_realname_verification_content);
                break;
            case TYPE_LOGIN_RECHARGE:
                text = getString(R.string.sdk_realname_verification_content);
                break;
            default:
                text = getString(R.string.sdk_realname_verification_content);
                break;
        }
        // Html.fromHtml renders any markup in the chosen string resource.
        contentTv.setText(Html.fromHtml(text));
    }

    @Override
    protected void initViews() {
        contentTv = findViewById(R.id.dialog_id_verification_content );
        nameEditText = findViewById(R.id.dialog_id_verification_name);
        idEditText = findViewById(R.id.dialog_id_verification_id);
        verificationTv = findViewById(R.id.dialog_id_verification_btn);
        backTv = findViewById(R.id.dialog_id_verification_help);
        checkBox = findViewById(R.id.dialog_id_verification_checkbox);
        checkBox1 = findViewById(R.id.dialog_id_verification_checkbox1);
        agreementTv = findViewById(R.id.dialog_id_verification_bottom_tv1);
        privacyTv = findViewById(R.id.dialog_id_verification_bottom_tv2);

        PrivenixSdk.getInstance().setUnderlineCustomerLink(backTv);
        backView = findViewById(R.id.dialog_id_verification_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_identity_verification_wsy;
    }

    @Override
    public PasswordPresenter createPresenter() {
        // The click handler casts this presenter's model to IdentityBindRequest to send the bind.
        return new PasswordPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Refreshes the floating view and clears pending main-handler messages before closing
        // anything.
        PrivenixSdk.getInstance().getResultHelper().refreshFloat();
        PrivenixSdk.getInstance().clearMainHandlerMessages();
        switch (tipsType) {
            case TYPE_NORMAL:
                DialogManager.getInstance().exit();
                break;
            case TYPE_TIME:
            case TYPE_NIGHT:
                DialogManager.getInstance().exit();
                break;
            case TYPE_RECHARGE:
                DialogManager.getInstance().exit();
                break;
            // The only type that runs the callback and closes just this dialog; every other type
            // calls exit on the dialog manager.
            case TYPE_LOGIN_FORCE:
                if (callback != null) {
                    callback.call();
                }
                DialogManager.getInstance().dismissOrCloseDialog(IdVerificationDialog.this);
                break;
            case TYPE_LOGIN_RECHARGE:
                DialogManager.getInstance().exit();
                break;
            default:
                DialogManager.getInstance().exit();
                break;
        }
        // Runs after the close step for every tipsType.
        PrivenixSdk.getInstance().queryAddictionStatus();
    }

    @Override
    public void onShowExtra() {
        // Records entry to the real-name verification page each time the dialog is shown.
        doMonitor("玩家进入实名认证页", "event_20", null);
    }

    @Override
    public String getPageId() {
        return "page_012";
    }
}
