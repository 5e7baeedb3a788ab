/*
 * STAND-IN for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): no Firebase server. One instance
 * per application; logEvent keeps each event, with a copy of its parameters, in the order logged (readable as
 * {@code logged}, what Firebase would send).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    /** One logged event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public final List<Event> logged = new CopyOnWriteArrayList<>();
    private final Context app;

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (sInstance == null || sInstance.app != app) {
            sInstance = new FirebaseAnalytics(app);
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        logged.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }
}
