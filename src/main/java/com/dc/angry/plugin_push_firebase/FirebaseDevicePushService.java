/*
 * Supplies device push tokens from Firebase Instance ID as the IDevicePushService implementation.
 * Firebase is initialized when the application-create event fires, using the Android service bound
 * by the provider. getDeviceToken wraps the asynchronous instance-id request in an ITask that
 * completes with the token or with a push error.
 */
package com.dc.angry.plugin_push_firebase;

import com.dc.angry.abstraction.impl.push.DevicePushWrapperService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

@ServiceProvider(IDevicePushService.class)
class FirebaseDevicePushService extends DevicePushWrapperService implements IServiceLifecycle<Object> {

    private void initializeFirebase() {
        FirebaseApp.initializeApp(mAndroidService.getApplication());
    }

    @Override
    public void onServiceStart() {
        // Needs mAndroidService bound before this runs; otherwise the subscribe chain fails with a
        // NullPointerException.
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(this::initializeFirebase);
    }

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public ITask<String> getDeviceToken() {
        // Starts from an empty task, so the token comes only from requestToken's await and not
        // from any input value.
        return Tasker.<String>empty().hookMap(FirebaseDevicePushService::requestToken).toTask();
    }

    /**
     * Ignores the input of the empty task and completes await later, from the Firebase completion
     * listener.
     */
    private static void requestToken(Object input, IAwait<String> await) {
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(task -> resolveToken(await, task));
    }

    private static void resolveToken(IAwait<String> await, Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            try {
                InstanceIdResult result = task.getResult();
                String token = result.getToken();
                // The token is stored under the firebase_push_token key before success is
                // reported; any throw from getResult, getToken or this save becomes a
                // DEVICE_PUSH_ERROR instead.
                PreferManager.set("firebase_push_token",token);
                await.onSuccess(token);
            } catch (Throwable e) {
                await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(e));
            }
        } else {
            await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(815002));
        }
    }
}
