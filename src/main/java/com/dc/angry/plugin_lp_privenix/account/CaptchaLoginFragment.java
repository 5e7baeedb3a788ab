/*
 * Phone-captcha login dialog, marked deprecated. It shows the masked account, lets the user
 * request a code through the countdown view, and submits the code once the input view reports it.
 * Both requests go through the PhoneLogin model held by a PhoneRegisterRetryLoader presenter.
 * Their results come back through accessSuccess and accessError, which tell them apart by flag. A
 * code-sent result starts a 60-second countdown, and a successful login opens the set-password
 * dialog with the returned token.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.account2.PhoneLogin;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterRetryLoader;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.widget.CaptchaTimeView;
import com.dc.angry.plugin_lp_privenix.widget.CaptcherNumView;
import com.dc.angry.utils.common.ViewCalculateUtil;

@Deprecated
public class CaptchaLoginFragment extends BaseDialog3 {
   private CaptchaTimeView captchaTimeView;
   private TextView bottomLeftView;
   private TextView bottomRightView;
   private CaptcherNumView captchaNumView;
   /**
    * Fixed at construction. With 1, the bottom-right action only closes this dialog; any other
    * value opens LongerLoginFragment(4) instead.
    */
   private final int mType;

   @Override
   public BasePresenter createPresenter() {
      return this.newCaptchaPresenter();
   }

   public CaptchaLoginFragment(Context context, int type) {
      super(context);
      this.mType = type;
   }

   /**
    * The listeners cast the presenter's model to PhoneLogin, so any replacement loader must expose
    * a PhoneLogin model or those clicks throw ClassCastException.
    */
   public PhoneRegisterRetryLoader newCaptchaPresenter() {
      return new PhoneRegisterRetryLoader();
   }

   @Override
   protected void initViews() {
      TextView contentView = (TextView)this.findViewById(R.id.frag_captcha_content);
      ViewCalculateUtil.setTextSize(contentView, 30);
      ViewCalculateUtil.setViewLayoutParam(contentView, 128, 0, 0, 0);
      TextView midView = (TextView)this.findViewById(R.id.frag_captcha_mid);
      // Fills the sdk_input_phone_sended template with the masked account rather than the full
      // one.
      midView.setText(String.format(this.getString(R.string.sdk_input_phone_sended), PrivenixSdk.getInstance().getMaskedAccount()));
      ViewCalculateUtil.setTextSize(midView, 24);
      ViewCalculateUtil.setViewLayoutParam(midView, 15, 0, 116, 0);
      this.captchaTimeView = (CaptchaTimeView)this.findViewById(R.id.frag_captcha_send);
      ViewCalculateUtil.setTextSize(this.captchaTimeView, 24);
      ViewCalculateUtil.setViewLayoutParam(this.captchaTimeView, 134, 36, 0, 0, 20, 0);
      this.bottomLeftView = (TextView)this.findViewById(R.id.frag_captcha_bottom_left);
      ViewCalculateUtil.setTextSize(this.bottomLeftView, 24);
      ViewCalculateUtil.setViewLayoutParam(this.bottomLeftView, 0, 52, 46, 0);
      PrivenixSdk.getInstance().setUnderlineCustomerLink(this.bottomLeftView);
      this.bottomRightView = (TextView)this.findViewById(R.id.frag_captcha_bottom_right);
      ViewCalculateUtil.setTextSize(this.bottomRightView, 24);
      ViewCalculateUtil.setViewLayoutParam(this.bottomRightView, 0, 52, 0, 42);
      this.captchaNumView = (CaptcherNumView)this.findViewById(R.id.frag_captcha_input_num);
      ViewCalculateUtil.setViewLayoutParam(this.captchaNumView, 30, 0, 0, 0);
   }

   @Override
   protected void initListeners() {
      this.findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(this.pageId, "behavior_0500") {
         @Override
         public void onDebouncedClick(View v) {
            DialogManager.getInstance().dismissDialog(CaptchaLoginFragment.this);
         }
      });
      // A resend tap only records the request and asks the model for a code. The countdown starts
      // later, when accessSuccess receives flag 101.
      this.captchaTimeView.setOnClickListener(new DebouncedClickListener(this.pageId, "behavior_6018") {
         @Override
         public void onDebouncedClick(View v) {
            BehaviorTracker.requestEvent(CaptchaLoginFragment.this.pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
            ((PhoneLogin)((PhoneRegisterRetryLoader)CaptchaLoginFragment.this.presenter).getModel()).getCaptcha(PrivenixSdk.getInstance().getAccount());
         }
      });
      this.bottomLeftView.setOnClickListener(new DebouncedClickListener(this.pageId, "behavior_6017") {
         @Override
         public void onDebouncedClick(View v) {
            PrivenixSdk.getInstance().showCustomerService();
         }
      });
      this.bottomRightView.setOnClickListener(new DebouncedClickListener(this.pageId, "behavior_6019") {
         @Override
         public void onDebouncedClick(View v) {
            if (CaptchaLoginFragment.this.mType == 1) {
               DialogManager.getInstance().dismissDialog(CaptchaLoginFragment.this);
            } else {
               DialogManager.getInstance().showDialog(new LongerLoginFragment(4));
            }

         }
      });
      // Fired by the input view with the entered code. The login is sent straight away, with no
      // length check in this class.
      this.captchaNumView.setOnCaptcherListener((captcha) -> {
         this.requestLogin(captcha);
      });
   }

   private void requestLogin(String captcha) {
      // Shows the loading state first, then records the login request with login type 100, and
      // only then hands the account and code to the model.
      this.loading();
      BehaviorTracker.requestWithLoginType(this.pageId, "usercenter/dcsdk/LoginPhone", "behavior_0100", "100");
      ((PhoneLogin)((PhoneRegisterRetryLoader)this.presenter).getModel()).loginByPhone(PrivenixSdk.getInstance().getAccount(), captcha);
   }

   @Override
   public int getLayoutId() {
      return R.layout.frag_captcha_login;
   }

   @Override
   public void accessError(ErrorInfo info) {
      super.accessError(info);
      // Errors with flag 1 clear the typed code so the user can enter a fresh one. Other errors
      // get only the base handling.
      if (info.flag == 1) {
         this.captchaNumView.clearText();
      }

   }

   @Override
   public void accessSuccess(ResponseBean tResponseBean) {
      // Flag 101 marks a successful code request. Flag 1 marks a successful login whose
      // PhoneRegisterBean body carries the long-login token. Every other success flag exits the
      // SDK.
      if (tResponseBean.flag == 101) {
         this.captchaTimeView.startCountdown(60);
      } else if (tResponseBean.flag == 1) {
         Bundle bundle = new Bundle();
         bundle.putString("phone_key", PrivenixSdk.getInstance().getAccount());
         bundle.putString("captcha_key", ((PhoneRegisterBean)tResponseBean.body).getCaptcha());
         bundle.putString("longe_token_key", ((PhoneRegisterBean)tResponseBean.body).getData().getLonge_token());
         // The token reaches SetPasswordFragment through its constructor, together with this
         // dialog's context.
         DialogManager.getInstance().showDialog(new SetPasswordFragment(this.context, ((PhoneRegisterBean)tResponseBean.body).getData().getLonge_token()));
      } else {
         PrivenixSdk.getInstance().exitSdk();
      }

   }

   @Override
   protected void initData() {
   }

   @Override
   public String getPageId() {
      return "page_008";
   }

   @Override
   public boolean interceptBackPressed() {
      return false;
   }
}
