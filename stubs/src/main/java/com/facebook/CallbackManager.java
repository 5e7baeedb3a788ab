/* STAND-IN for the Facebook SDK (com.facebook): CallbackManager; Factory.create() makes the stand-in internal.CallbackManagerImpl. */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
