package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;

/** A social service that wants the activity results of its own sign-in screens (called by the Privenix UI). */
public interface ISocialLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
