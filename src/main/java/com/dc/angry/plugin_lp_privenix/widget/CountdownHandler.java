/*
 * Runs a once-per-second countdown on this Handler. Each TIMER_WHAT message lowers the remaining
 * time, reports it to the listener and schedules the next message. Ticking ends when time drops
 * below zero or the watched TextView has been collected.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {
    public static final int TIMER_WHAT = 17;
    /**
     * Handler定时器需要的
     */
    private long time;
    private CountdownListener listener;
    private WeakReference<TextView> textRef;

    public CountdownHandler(long defualtTime, WeakReference<TextView> textRef) {
        this.time = defualtTime;
        this.textRef = textRef;
        new Handler(Looper.getMainLooper());
    }

    public CountdownHandler(long defualtTime, WeakReference<TextView> textRef, CountdownListener listener) {
        this.time = defualtTime;
        this.textRef = textRef;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == TIMER_WHAT) {
            // Dropping any other pending tick first keeps a single chain of messages, so a second
            // send does not make the count run faster.
            removeMessages(TIMER_WHAT);
            // Time drops before the check, so starting at 3 reports 2, 1 and 0. The tick after 0
            // reaches -1 and calls finished, and the start value itself is never reported.
            time = time - 1;
            if (time >= 0 && textRef.get() != null) {

                if (listener != null) {
                    listener.currentTime(time);
                }

                sendEmptyMessageDelayed(TIMER_WHAT, 1000);
            } else {
                // Once the TextView is gone, finished is not called either, so the listener just
                // stops hearing ticks.
                if (listener != null && textRef.get() != null) {
                    listener.finished();
                }
            }
        }
    }
    public void setTime(int time) {
        this.time = time;
    }
    public void cancel() {
        removeMessages(TIMER_WHAT);
        removeCallbacksAndMessages(null);
    }
    public interface CountdownListener {
        void currentTime(long time);
        void finished();
    }
}
