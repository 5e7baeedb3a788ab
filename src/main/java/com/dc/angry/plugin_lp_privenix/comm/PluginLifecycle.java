/*
 * Host lifecycle callbacks a plugin receives: base-context attachment, creation with the Activity,
 * activity results, pause, resume, restart, start, stop and destroy.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginLifecycle {

    void attachBaseContext(Context context);

    void onActivityForResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy();

    void onPause();

    void onResume();

    void onRestart();

    void onStart();

    void onStop();
}
