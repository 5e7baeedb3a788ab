/*
 * Application subclass that initialises the SDK singleton in attachBaseContext and forwards
 * onCreate, trim-memory and configuration-change events to it.
 */
package com.dc.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.dc.angry.facade.SDK;

public class LuaApplication extends Application {
    @Override
    protected void attachBaseContext(Context context){
        super.attachBaseContext(context);
        // Installed before SDK init so classes from secondary dex files can be loaded by the time
        // init runs.
        MultiDex.install(this);

        SDK.Companion.getInstance().init(this);

        System.out.println("attachBaseContext ---- success");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SDK.Companion.getInstance().onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.Companion.getInstance().onApplicationConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDK.Companion.getInstance().onApplicationCreate();
    }

}
