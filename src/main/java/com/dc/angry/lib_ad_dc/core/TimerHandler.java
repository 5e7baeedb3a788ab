/*
 * Counts seconds down on the main thread, reporting each remaining value and then signalling the
 * end.
 */
package com.dc.angry.lib_ad_dc.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/** The ad's countdown: ticks once a second on the main thread until the time is used up. */
class TimerHandler extends Handler {
    interface CallBack {
        void currentTime(long time);

        void finished();
    }

    private final WeakReference<TextView> textView;
    private final CallBack callBack;
    private long time;
    /**
     * With time 3, start reports 2, 1 and 0 one second apart, then calls finished a second after
     * the 0, four seconds in all. At 0 or below it calls finished after the first second.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (time <= 0) {
                callBack.finished();
                return;
            }
            time--;
            callBack.currentTime(time);
            postDelayed(this, 1000);
        }
    };

    TimerHandler(long time, WeakReference<TextView> textView, CallBack callBack) {
        super(Looper.getMainLooper());
        this.time = time;
        this.textView = textView;
        this.callBack = callBack;
    }

    void setTime(int time) {
        this.time = time;
    }

    void start() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    void cancel() {
        removeCallbacks(tick);
    }
}
