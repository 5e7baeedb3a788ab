/*
 * Base for the SDK's dialogs. onCreate asks the subclass for a Builder and copies its size,
 * gravity, animation, dim and back-press settings. It then inflates getContentView(), styles the
 * window, and runs initView, initData and initEvent in that order. Subclasses override getBuilder
 * to pick sizes per orientation, and override interceptBackPressed or interceptWindowFocusChanged
 * to change back and focus handling. DialogUtils is consulted about the open dialogs: to choose
 * the entry animation, to forward focus only from the top dialog, and to detach on back. Resources
 * come from AgreementSdk rather than the activity.
 */
package com.dc.plugin_protocol.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.Action1;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 基类Dialog
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Uses the A_Dialog1 theme when a subclass names none.
     */
    protected BaseDialog(@NonNull Activity context) {
        this(context, R.style.A_Dialog1);
    }

    /**
     * Host activity; subclasses read its configuration in getBuilder to choose landscape or
     * portrait sizes, and focus changes are passed on to it.
     */
    protected Activity activity;

    public BaseDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    public void show() {
        super.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is forwarded only when the subclass allows it and this dialog is the one
        // DialogUtils reports on top, so only one dialog at a time passes focus to the activity.
        if (interceptWindowFocusChanged()&&activity != null && this == DialogUtils.getInstance().getTopDialog()) {
            activity.onWindowFocusChanged(hasFocus);
        }
    }

    protected View contentView;

    private int dialogWidth;
    private int dialogHeight;
    private int animationRes;
    private int gravity;
    private boolean intercept;
    private float dimAmount;

    private Window dialogWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getBuilder runs here rather than in the constructor, so a subclass override runs after
        // the subclass constructor has finished and can use its fields.
        Builder builder = getBuilder();
        AgreementSdk.getInstance().updateLanguage();
        dialogHeight = builder.dialogHeight;
        dialogWidth = builder.dialogWidth;
        animationRes = builder.animationRes;
        gravity = builder.gravity;
        boolean touchOutsideCancelable = builder.touchOutsideCancelable;
        intercept = builder.intercept;
        dimAmount = builder.dimAmount;
        // Inflated with no parent, so the root's own layout_width and layout_height are not
        // applied; the window size comes from setLayout in initDialogParams.
        contentView = LayoutInflater.from(getContext()).inflate(getContentView(), null);
        dialogWindow = getWindow();
        // When getWindow returns null the window keeps its theme defaults and only the content is
        // set.
        if (dialogWindow != null) {
            initDialogParams();
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(touchOutsideCancelable);
        // Subclasses find views in initView, fill them in initData and attach listeners in
        // initEvent, so each step can rely on the one before.
        initView();
        initData();
        initEvent();
    }

    private void initDialogParams() {
        // Clearing both flags together makes the window focusable and lets it bring up the soft
        // keyboard for its own input fields.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setGravity(gravity);
        // With at most one dialog in DialogUtils the fixed popwin_anim_style is used; only stacked
        // dialogs use the Builder's animationRes, and a zero there keeps the theme's animation.
        if (DialogUtils.getInstance().getDialogSize() <= 1) {
            dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
        } else if (animationRes > 0) {
            dialogWindow.setWindowAnimations(animationRes);
        }
        // The values are already converted by the Builder, or MATCH_PARENT when never set.
        dialogWindow.setLayout(dialogWidth, dialogHeight);
        //设置dialog背景变暗程度
        if (dimAmount > 0) {
            // Reached only for positive amounts; the Builder default of 0 leaves the theme's dim
            // level in place.
            dialogWindow.setDimAmount(dimAmount);
        }

    }

    /**
     * The view is wrapped in a WeakReference so the reference handed to AgreementSdk does not by
     * itself keep the view alive.
     */
    public void setText(TextView textView, @StringRes int resource) {
        WeakReference<TextView> textViewWeakReference = new WeakReference<>(textView);
        AgreementSdk.getInstance().setText(textViewWeakReference, resource);
    }

    /**
     * Same weak wrapping; the context and raw resource id pass through to AgreementSdk unchanged.
     */
    public void setTextHtml(TextView textView, Context context, @RawRes int resource) {
        WeakReference<TextView> textViewWeakReference = new WeakReference<>(textView);
        AgreementSdk.getInstance().setTextHtml(textViewWeakReference, context, resource);
    }

    /**
     * Same weak wrapping; the match text s and its click callback are passed through with the raw
     * resource.
     */
    public void setTextHtmlMatchClick(TextView textView, Context context, @RawRes int resource, String s, Action1<Object> call) {
        WeakReference<TextView> textViewWeakReference = new WeakReference<>(textView);
        AgreementSdk.getInstance().setTextHtmlMatchClick(textViewWeakReference, context, resource, s, call);
    }


    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract void initView();

    /**
     * Empty hook that onCreate never calls; a subclass that needs it calls it itself, as
     * MainlandPrivacyPolicyDialog does from initView.
     */
    protected void initViewParams() {

    }

    /**
     * Default size is 600 wide by 480 high, both converted through UIUtils. Outside touches do not
     * cancel, back handling comes from interceptBackPressed(), and dialog_anim_style is used for
     * stacked dialogs.
     */
    public Builder getBuilder() {
        return new Builder()
                .dialogHeight(480)
                .dialogWidth(600)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }


    public abstract int getContentView();

    /**
     * Returning false stops this dialog's focus changes from reaching the activity.
     */
    public boolean interceptWindowFocusChanged() {
        return true;
    }

    /**
     * Read only through getBuilder; a subclass whose getBuilder never calls this gets the Builder
     * default of false.
     */
    public boolean interceptBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // An intercepted back press is swallowed: the dialog stays open and DialogUtils is not
        // told.
        if (intercept) {
            return;
        }
        // Otherwise DialogUtils detaches the dialog first, and then the default handling cancels
        // it.
        DialogUtils.getInstance().detach(this);
        super.onBackPressed();
    }

    /**
     * Anything not set keeps MATCH_PARENT size, center gravity, animationRes 0, dimAmount 0 and no
     * back interception.
     */
    public static class Builder {
        private int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        private Context context;
        private int animationRes;
        private boolean intercept;
        private float dimAmount;
        private int gravity = Gravity.CENTER;

        private boolean touchOutsideCancelable;

        public Builder dialogWidth(int dialogWidth) {
            this.dialogWidth = UIUtils.getUIUtils().getWidth(dialogWidth);
            return this;
        }

        /**
         * 屏幕横屏展示
         */
        public Builder dialogWidthLand(int dialogWidth) {
            // For landscape the axes swap: width is converted with getHeight, and dialogHeightLand
            // below uses getWidth.
            this.dialogWidth = UIUtils.getUIUtils().getHeight(dialogWidth);
            return this;
        }

        public Builder dialogHeight(int dialogHeight) {
            this.dialogHeight = UIUtils.getUIUtils().getHeight(dialogHeight);
            return this;
        }

        /**
         * 屏幕横屏展示
         */
        public Builder dialogHeightLand(int dialogHeight) {
            this.dialogHeight = UIUtils.getUIUtils().getWidth(dialogHeight);
            return this;
        }


        public Builder touchOutsideCancelable(boolean touchOutsideCancelable) {
            this.touchOutsideCancelable = touchOutsideCancelable;
            return this;
        }

        public Builder setAnimationRes(int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder interceptBackPressed(boolean intercept) {
            this.intercept = intercept;
            return this;
        }

        public Builder dimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

    }

    /**
     * Every getString and getDrawable call in the subclasses goes through this, so their strings
     * and images come from AgreementSdk's Resources.
     */
    public Resources getResources() {
        return AgreementSdk.getInstance().getResources();
    }
}
