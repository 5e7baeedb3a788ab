// Stand-in for com.github.anrwatchdog:anrwatchdog (ANRWatchDog), not served. A no-op: a real watchdog thread under
// Robolectric's paused main looper would report false ANRs. start() marks it started; no ANR is ever reported.
package com.github.anrwatchdog;

public class ANRWatchDog extends Thread {

    public interface ANRListener {
        void onAppNotResponding(ANRError error);
    }

    public static class ANRError extends Error {
        public ANRError(String message) {
            super(message);
        }
    }

    private ANRListener listener;
    private boolean ignoreDebugger;

    public ANRWatchDog() {
        super("|ANR-WatchDog|");
        setDaemon(true);
    }

    public ANRWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        // no-op: watches nothing
    }
}
