/*
 * Makes the asynchronous KSecureNet query blocking. getRemoteKeys starts queryWhiteList and polls
 * a WListWaiter every 10 ms until a callback has stored a result, then returns the signs JSON or
 * "[]".
 */
package com.dc.angry.plugin_libs_ksc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteKeyReceiver {
    private final String TAG = "KSLogger";

    public RemoteKeyReceiver() {
    }

    public String getRemoteKeys(Context context, String netStr, boolean debug) {
        final WListWaiter waiter = new WListWaiter();
        KSecureNet.Callback kb = new KSecureNet.Callback() {
            public void onSuccess(String signs) {
                waiter.Set(signs);
            }

            public void onFailure(int code, String msg) {
                if (debug) {
                    Log.w("KSLogger", "get wlist failed, code: " + code + ", msg: " + msg);
                }

                waiter.Set(null);
            }
        };
        KSecureNet net = new KSecureNet(netStr, debug);
        net.queryWhiteList(kb);

        // Blocks the calling thread until a callback runs; InterruptedException is swallowed, so
        // an interrupt does not end the wait.
        while(!waiter.isDone()) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
        }

        // A null from a failure and a "" from a success with unreadable signs both become "[]".
        return waiter.isInvalidWList() ? "[]" : waiter.getWList();
    }

    private static class WListWaiter {
        /**
         * wset is the done flag that getRemoteKeys polls; wlist is a plain field that is read only
         * after wset is seen as true.
         */
        private final AtomicBoolean wset = new AtomicBoolean(false);
        private String wlist;

        boolean isDone() {
            return this.wset.get();
        }

        void Set(String list) {
            // the list must be stored before the done flag is published
            this.wlist = list;
            this.wset.set(true);
        }

        String getWList() {
            return this.wlist;
        }

        boolean isInvalidWList() {
            return TextUtils.isEmpty(this.wlist);
        }
    }
}
