/* STAND-IN for the Facebook SDK (com.facebook): CallbackManager (results are delivered by LoginManager directly; onActivityResult has nothing to do). */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
