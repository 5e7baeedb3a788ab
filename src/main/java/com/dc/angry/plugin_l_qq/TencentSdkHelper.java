/*
 * Wraps the Tencent SDK's Tencent object in a lazily created singleton whose settings come from
 * static fields set once by init. init must run before the first getInstance, because the
 * constructor reads the application, app id and package name when it creates the Tencent instance.
 */
package com.dc.angry.plugin_l_qq;

import android.app.Application;

import com.dc.angry.utils.log.Agl;
import com.tencent.tauth.Tencent;

public class TencentSdkHelper {

    private static volatile TencentSdkHelper sInstance;
    private static Application mApplication;
    private static String mAppId;
    private static String mPackageName;
    private static boolean mInitialized;

    private Tencent mTencent;

    private TencentSdkHelper() {
        Agl.i("TencentSDk Tencent.createInstance");
        // The provider authority is the package name plus ".fileprovider"; for example,
        // "com.example.app" gives "com.example.app.fileprovider".
        mTencent = Tencent.createInstance(mAppId, mApplication, mPackageName + ".fileprovider");
    }

    public static synchronized void init(Application application, String appId, String packageName) {
        if (mInitialized) {
            return;
        }
        // Only the first call stores values, and later calls with different arguments are silently
        // ignored.
        mInitialized = true;
        TencentSdkHelper.mApplication = application;
        TencentSdkHelper.mAppId = appId;
        TencentSdkHelper.mPackageName = packageName;
    }

    public static TencentSdkHelper getInstance() {
        if (sInstance == null) {
            synchronized (TencentSdkHelper.class) {
                if (sInstance == null) {
                    sInstance = new TencentSdkHelper();
                }
            }
        }
        return sInstance;
    }

    public Tencent getTencent() {
        // Recreates the instance with the same arguments if the field is null when it is asked
        // for.
        if (mTencent == null) {
            Agl.i("TencentSDk getTencent Tencent.createInstance");
            mTencent = Tencent.createInstance(mAppId, mApplication, mPackageName + ".fileprovider");
        }
        return mTencent;
    }
}
