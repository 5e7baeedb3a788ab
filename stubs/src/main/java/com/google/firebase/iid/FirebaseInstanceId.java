/*
 * STAND-IN for Firebase instance id / messaging (com.google.firebase.iid.FirebaseInstanceId): no Firebase server.
 * The instance id is made once per app (kept in the app's preferences, as Firebase keeps it); the token answered is
 * "<instance id>:<package name>", so it stays the same for an install. Needs FirebaseApp.initializeApp first, as Firebase does.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseInstanceId {
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences sp = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String id = sp.getString("iid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            sp.edit().putString("iid", id).apply();
        }
        String token = id + ":" + context.getPackageName();
        String iid = id;
        return Task.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return iid;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
