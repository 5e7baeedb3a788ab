package com.dc.angry.plugin_lp_privenix.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/** Keeps the system locale (as it was before the SDK changed it) and puts the SDK's language on a context. */
public final class ContextHelper {
    private static volatile Locale systemLocale = Locale.getDefault();

    private ContextHelper() {
    }

    public static void init(Context context) {
        systemLocale = localeOf(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static void onConfigurationChanged(Application application) {
        systemLocale = localeOf(application);
    }

    public static Locale getSystemLocale() {
        return systemLocale != null ? systemLocale : Locale.getDefault();
    }

    /** The SDK's language on this context's resources. */
    public static void updateLocale(Context context) {
        if (context == null) {
            return;
        }
        Locale locale;
        try {
            locale = LocaleUtil.getLocale();
        } catch (RuntimeException e) {
            return; // the SDK is not initialised yet: keep the context's own language
        }
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static Context updateContext(Context context) {
        updateLocale(context);
        return context;
    }

    private static Locale localeOf(Context context) {
        LocaleList list = context.getResources().getConfiguration().getLocales();
        return list.isEmpty() ? Locale.getDefault() : list.get(0);
    }
}
