/*
 * Entry activity of the Corona runtime that relays each lifecycle, key, result, configuration and
 * focus callback to the SDK singleton. In onCreate the preset object is bound to the Corona
 * adapter before the superclass starts, the SDK receives onCreate afterwards, and last a callback
 * is registered that hands the current Lua stack trace to the backend log service on request.
 * onDestroy runs in the opposite order, tearing down the SDK and then the adapter before the
 * superclass.
 */
package com.dc.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ansca.corona.CoronaActivity;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.cross.corona.CoronaCrossAdapter;
import com.dc.angry.facade.INativePreset;
import com.dc.angry.facade.PresetObject;
import com.dc.angry.facade.SDK;
import com.naef.jnlua.LuaState;

/**
 * Corona的入口Activity
 */
public class LuaActivity extends CoronaActivity {

    /**
     * 设置lua 堆栈回调
     *
     */
    private void uploadLuaStack() {
        // Any Throwable from lookup or registration is only printed, so a missing or failing log
        // service never aborts onCreate.
        try {
            IBackendLogService backendLogService =
                    ServiceFinderProxy.findService(IBackendLogService.class);

            if (backendLogService == null) return;

            backendLogService.registerExtraStackCallback(() -> {
                // The result always starts with "lua ", followed by the traceback text or, if
                // reading it failed, the error message.
                StringBuilder stringBuilder = new StringBuilder("lua ");
                try {
                    LuaState lua = CoronaCrossAdapter.getLuaState();

                    // Pushes the global debug table, then its traceback function; call(0, 1) runs
                    // it with no arguments and one result, so index -1, the stack top, holds the
                    // trace string.
                    lua.getGlobal("debug");
                    lua.getField(-1, "traceback");
                    lua.call(0, 1);
                    stringBuilder.append(lua.toString(-1));
                } catch (Throwable err) {
                    stringBuilder.append(err.getMessage());
                    err.printStackTrace();
                }

                return stringBuilder.toString();
            });
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bound before super.onCreate so the preset is registered when the Corona superclass
        // initialises.
        CoronaCrossAdapter.bind(INativePreset.class, new PresetObject());
        super.onCreate(savedInstanceState);
        SDK.Companion.getInstance().onCreate(this, savedInstanceState);
        uploadLuaStack();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.Companion.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.Companion.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.Companion.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.Companion.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.Companion.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        SDK.Companion.getInstance().onDestroy();
        CoronaCrossAdapter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.Companion.getInstance().onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK observes the key, but its return value is dropped; the result always comes from
        // the superclass.
        SDK.Companion.getInstance().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SDK.Companion.getInstance().onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
         // When the SDK reports it handled back, the superclass is skipped, so the default back
         // behaviour does not run.
         if (SDK.Companion.getInstance().onBackPressed()) {
             return;
         }
         super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.Companion.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDK.Companion.getInstance().onSaveInstanceState(outState);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDK.Companion.getInstance().onWindowFocusChanged(hasFocus);
    }

}
