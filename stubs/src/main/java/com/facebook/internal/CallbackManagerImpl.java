/* STAND-IN for the Facebook SDK (com.facebook): internal.CallbackManagerImpl. onActivityResult hands a result to the
 * callback registered for its request code (log-in 64206, share 64207), as the SDK does. The SDK's own screens (log-in,
 * share dialog) are not shown: answer() starts the screen for its result and plays it closing with the answer the
 * stand-in computed, which Android hands to the activity's onActivityResult on the main thread. */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public enum RequestCodeOffset {
        Login, Share;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public static void answer(Activity activity, int requestCode, int resultCode, Intent data) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity"), requestCode);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
