/*
 * Empty default implementations of the plugin lifecycle callbacks, so subclasses override only
 * what they need; onResume has no default here, so every concrete subclass must still implement
 * it.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class PluginLifecycleAdapter implements PluginLifecycle {

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
