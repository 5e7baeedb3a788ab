/*
 * A button that counts down. startCountdown disables it and starts the CountdownHandler. The
 * handler's listener writes the remaining seconds on each tick and re-enables the button when
 * done. Detaching from the window cancels the countdown.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;

import java.lang.ref.WeakReference;

/**
 * 发送验证码按钮：倒计时期间显示剩余秒数且不可点击，结束后恢复为“发送验证码”
 */
public class CaptchaTimeView extends TextView {
    private final CountdownHandler countdownTimer;

    public CaptchaTimeView(Context context) {
        this(context, null);
    }

    public CaptchaTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String countdownFormat = PrivenixSdk.getInstance().getString(R.string.sdk_send_code_time);
        // The handler holds this view only through a weak reference, and startCountdown calls
        // setTime before every run.
        countdownTimer = new CountdownHandler(60L, new WeakReference<>(this), new CountdownHandler.CountdownListener() {
            @Override
            public void currentTime(long time) {
                setText(String.format(countdownFormat, time));
            }

            @Override
            public void finished() {
                setEnabled(true);
                setText(R.string.sdk_send_capter);
            }
        });
    }

    public void startCountdown(int seconds) {
        setEnabled(false);
        countdownTimer.setTime(seconds);
        countdownTimer.sendEmptyMessage(CountdownHandler.TIMER_WHAT);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach ends the countdown once the view leaves the window.
        countdownTimer.cancel();
    }
}
