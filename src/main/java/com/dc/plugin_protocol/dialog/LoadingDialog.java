/*
 * A loading indicator: a looping 30-frame animation built in initData plays in an image view. The
 * window stays at the Builder's MATCH_PARENT size. show restarts the animation from its first
 * frame, while dismiss and hide stop it. Back presses are not intercepted, so back detaches the
 * dialog from DialogUtils and closes it, and its focus changes are not forwarded to the activity.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;

/**
 * 默认加载提示框
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Uses the A_Dialog theme instead of BaseDialog's default A_Dialog1.
     */
    public LoadingDialog(Activity activity) {
        super(activity, R.style.A_Dialog);
    }

    private ImageView dialogLoadingIv;
    /**
     * Created in initData during onCreate; show, dismiss and hide start or stop it.
     */
    private AnimationDrawable frameAnim;

    @Override
    protected void initView() {
        dialogLoadingIv = findViewById(R.id.dialog_loading_iv);
        ViewCalculateUtil.setViewLayoutParam(dialogLoadingIv, 120);
    }

    @Override
    protected void initEvent() {
    }


    @Override
    public int getContentView() {
        return R.layout.dialog_loading;
    }


    @Override
    public BaseDialog.Builder getBuilder() {
        // Width and height are never set, so the window stays MATCH_PARENT. intercept is left at
        // the Builder default false, which matches interceptBackPressed below. With animationRes
        // 0, a stacked loading dialog keeps the theme animation.
        return new BaseDialog.Builder().touchOutsideCancelable(false);
    }

    @Override
    public boolean interceptWindowFocusChanged() {
        return false;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    protected void initData() {
        // 30 frames at 40 ms each make a 1200 ms cycle, and setOneShot(false) repeats it.
        frameAnim = new AnimationDrawable();
        // Frames are read through BaseDialog.getResources, so they come from AgreementSdk's
        // resources.
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_00), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_01), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_02), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_03), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_04), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_05), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_06), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_07), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_08), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_09), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_10), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_11), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_12), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_13), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_14), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_15), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_16), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_17), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_18), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_19), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_20), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_21), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_22), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_23), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_24), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_25), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_26), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_27), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_28), 40);
        frameAnim.addFrame(getResources().getDrawable(R.drawable.loading_29), 40);
        frameAnim.setOneShot(false);
        dialogLoadingIv.setImageDrawable(frameAnim);

    }

    public void show() {
        // The first super.show triggers onCreate and therefore initData, which is why frameAnim is
        // set by the next line.
        super.show();
        // AnimationDrawable.start does nothing while already running, so stopping first makes
        // every show begin again from frame 0.
        if (frameAnim.isRunning()) {
            frameAnim.stop();
        }
        frameAnim.start();
    }

    @Override
    public void dismiss() {
        // Stopping keeps the drawable from cycling frames while the dialog is closed.
        super.dismiss();
        if (frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }

    @Override
    public void hide() {
        // hide keeps the dialog for reuse; the next show starts the animation again.
        super.hide();
        if (frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }


}
