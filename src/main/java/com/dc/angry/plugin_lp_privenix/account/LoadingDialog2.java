/*
 * Shows a looping frame animation as a loading indicator that a touch outside cannot cancel.
 * initViews finds and sizes the image view. initData builds a 30-frame AnimationDrawable and
 * attaches it to that view. show, hide and dismiss start or stop the animation along with the
 * dialog. initData needs the view from initViews, and show needs the animation from initData.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class LoadingDialog2 extends BaseDialog2 {
    private ImageView loadingImage;


    /**
     * This is built once in initData and reused on every show. Each show restarts it rather than
     * rebuilding it.
     */
    private AnimationDrawable loadingAnimation;

    public LoadingDialog2(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initData() {
        // Frames loading_00 to loading_29 are added in order at 40 ms each, so one loop lasts 30 ×
        // 40 = 1200 ms. setOneShot(false) repeats the loop until stop is called. Changing the
        // per-frame value changes the speed, not the frame count.
        loadingAnimation = new AnimationDrawable();
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_01), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_02), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_03), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_04), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_05), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_06), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_07), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_08), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_09), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_10), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_11), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_12), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_13), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_14), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_15), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_16), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_17), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_18), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_19), 40);

        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_20), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_21), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_22), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_23), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_24), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_25), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_26), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_27), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_28), 40);
        loadingAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_29), 40);
        loadingAnimation.setOneShot(false);
        // Attaching the animation here requires that initViews has already found loadingImage.
        loadingImage.setImageDrawable(loadingAnimation);
    }

    @Override
    protected void initViews() {
        loadingImage = findViewById(R.id.dialog_loading_iv);
        ViewCalculateUtil.setViewLayoutParam(loadingImage, 120);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public DialogParams createParams() {
        // A touch outside does not close the loader, so it stays until code dismisses or hides it.
        return new DialogParams()
                .setCancelOnTouchOutside(false)
                ;

    }

    @Override
    public void show() {
        super.show();

        // AnimationDrawable.start has no effect while the animation is running, so a running
        // animation is stopped first so that every show restarts it. super.show() runs first so
        // the dialog is up when the animation starts.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        loadingAnimation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The loop is stopped whenever the dialog is dismissed, so it does not keep cycling with
        // no dialog to show it.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // hide also stops the loop, and a later show restarts it from the stopped state.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Both back-press hooks return false; the base class decides what those values mean.
        return false;
    }

    @Override
    public boolean isBackPressEnabled() {
        return false;
    }
}
