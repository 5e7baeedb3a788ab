/*
 * Registers this device's push token with the gateway's devicepush service, either under a
 * caller-supplied label map or under a game role, and reports whether the app may post
 * notifications. Both register methods follow the same path: check input synchronously and fail
 * with code 815001, fetch the token from getDeviceToken(), fail with 815002 if it is empty, then
 * build a JSON body and send it through mGatewayService.distribute. The gateway reply is parsed as
 * a StatLikeDataBody, and the task completes empty only when that body parses and reports success.
 * The service fields are dereferenced while building requests, so they must be set before any
 * register call.
 */
package com.dc.angry.abstraction.impl.push;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.service.StatLikeDataBody;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.utils.common.MapUtils;

import java.util.Map;

public abstract class DevicePushWrapperService implements IDevicePushService {

    /**
     * Carries both registration requests to the devicepush service.
     */
    public IGatewayService mGatewayService;

    /**
     * Supplies the Application that checkNotificationStatus queries.
     */
    public IAndroidService mAndroidService;

    public IUserService mUserService;

    /**
     * Read only for the retail id in role registration.
     */
    public IPackageService mPackagerService;

    /**
     * Provides the game region id, which takes precedence over role.label for app_id.
     */
    public IGatewayInnerService mGatewayInnerService;

    public IDeviceService mDeviceService;

    public IPackageInnerService mPackageInnerService;

    /**
     * Input is checked before the token is requested, so a null or empty label map fails at once
     * without touching the device token.
     */
    @Override
    public ITask<Void> registerLabelToService(Map<String, Object> label) {
        if(label == null || label.size() < 1){
            return Tasker.error(DevicePushExFactory.DEVICE_PUSH_ERROR.create(Integer.valueOf(815001)));
        }

        return Tasker.from(getDeviceToken())
                .<Void>hookMap((token, await) -> {
                    // The token arrives here once getDeviceToken() completes; await is the
                    // continuation of the returned task, so each branch below ends by calling
                    // await.onError or await.onSuccess.
                    if(TextUtils.isEmpty(token)){
                        String msg = "token is empty...";
                        await.onError(DevicePushExFactory.DEVICE_PUSH_ERROR.create(null, Integer.valueOf(815002), msg));
                        // Without this return the empty token would still be sent to the server
                        // after the error was reported.
                        return;
                    }

                    AKLogger.info("device push get token success, token: " + token);
                    // The body carries the engine language, the label map nested as a JSON object,
                    // the package name as cert_key, and the token.
                    JSONObject content = new JSONObject();
                    content.put("lang", mPackageInnerService.getEngineLanguage());
                    content.put("label", label);
                    content.put("cert_key", mPackageInnerService.getPackageName());
                    content.put("token", token);

                    IBaseGatewayService.GatewayRequestInfo request = new IBaseGatewayService.GatewayRequestInfo();
                    request.servicePath = "devicepush";
                    request.httpPath = "token/SaveToken";
                    request.setBody(content.toJSONString());
                    // distribute is asynchronous; the outer task settles only from the callbacks
                    // below, not when this lambda returns.
                    mGatewayService.distribute(request)
                            .await(new IAwait<IBaseGatewayService.GatewayRespondInfo>() {
                                @Override
                                public void onSuccess(IBaseGatewayService.GatewayRespondInfo gatewayRespondInfo) {
                                    AKLogger.info("device push register success!");
                                    StatLikeDataBody respond = MapUtils.INSTANCE.convertJsonToObject(gatewayRespondInfo.body, StatLikeDataBody.class);
                                    // A null parse result is treated the same as a reply that
                                    // reports failure, and the whole reply is serialized into the
                                    // error message.
                                    if(respond == null || !respond.isSuccess()){
                                        AKLogger.info("device push register failed, info: " + JSON.toJSONString(gatewayRespondInfo));
                                        await.onError(DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(null, null, JSON.toJSONString(gatewayRespondInfo)));
                                    }else{
                                        await.onSuccess(null);
                                    }
                                }

                                @Override
                                public void onError(Throwable ex) {
                                    // Gateway errors keep the plugin's own code and message; any
                                    // other throwable is wrapped as an unknown error with the
                                    // original as its cause.
                                    if(ex instanceof IBaseGatewayService.GatewayEx){
                                        IBaseGatewayService.GatewayEx gatewayEx = (IBaseGatewayService.GatewayEx)ex;
                                        await.onError(DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(ex, gatewayEx.getPluginCode(), gatewayEx.getPluginMessage()));
                                    }else{
                                        await.onError(DevicePushExFactory.DEVICE_PUSH_UNKNOWN_ERROR.create(ex));
                                    }
                                }

                                @Override
                                public void onSubscribe(IDisposable disposable) {

                                }
                            });
                })
                .toTask();
    }

    @Override
    public ITask<Void> registerRoleToService(IPayService.Role role) {
        // Both roleId and serverId must be non-empty; role.label may be empty, since it is only a
        // fallback for app_id.
        if(role == null ||
                TextUtils.isEmpty(role.roleId) ||
                TextUtils.isEmpty(role.serverId)){
            return Tasker.error(DevicePushExFactory.DEVICE_PUSH_ERROR.create(Integer.valueOf(815001)));
        }

        return Tasker.from(getDeviceToken())
                .<Void>hookMap((token, await) -> {

            if(TextUtils.isEmpty(token)){
                String msg = "token is empty...";
                await.onError(DevicePushExFactory.DEVICE_PUSH_ERROR.create(null, Integer.valueOf(815002), msg));
                return;
            }

            AKLogger.info("device push get token success, token: "+ token);


            JSONObject content = new JSONObject();
            // act_id is the fixed value 1435 and extra is always empty; the other fields come from
            // the role, the token and the service fields.
            content.put("act_id",1435);
            content.put("role_id",role.roleId);
            content.put("server_id",role.serverId);
            content.put("cert_key",mPackageInnerService.getPackageName());
            content.put("retail_id",mPackagerService.getRetailId());
            // When the region id is non-empty it is sent as app_id; otherwise the role's label is
            // used, e.g. region "" with label "eu" gives app_id "eu".
            String localTag = mGatewayInnerService.getGameRegionId();
            content.put("app_id", TextUtils.isEmpty(localTag)?role.label:localTag);
            content.put("lang",mPackageInnerService.getEngineLanguage());
            content.put("u_id",mUserService.getUserId());
            content.put("extra","");
            content.put("token",token);
            content.put("device_id",mDeviceService.getDcDeviceId());

            IBaseGatewayService.GatewayRequestInfo request = new IBaseGatewayService.GatewayRequestInfo();
            request.servicePath = "devicepush";
            request.httpPath = "/device_push";
            request.setBody(content.toJSONString());
            mGatewayService.distribute(request)
                    .await(new IAwait<IBaseGatewayService.GatewayRespondInfo>() {
                        @Override
                        public void onSuccess(IBaseGatewayService.GatewayRespondInfo gatewayRespondInfo) {
                            AKLogger.info("device push register success!");
                            StatLikeDataBody respond = MapUtils.INSTANCE.convertJsonToObject(gatewayRespondInfo.body, StatLikeDataBody.class);
                            // Same success rule as label registration: the reply body must parse
                            // to a StatLikeDataBody that reports success.
                            if(respond == null || !respond.isSuccess()){
                                AKLogger.info("device push register failed, info: "+ JSON.toJSONString(gatewayRespondInfo));
                                await.onError(DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(null, null, JSON.toJSONString(gatewayRespondInfo)));
                            }else{
                                await.onSuccess(null);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            if(ex instanceof IBaseGatewayService.GatewayEx){
                                IBaseGatewayService.GatewayEx gatewayEx = (IBaseGatewayService.GatewayEx)ex;
                                await.onError(DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(ex, gatewayEx.getPluginCode(), gatewayEx.getPluginMessage()));
                            }else{
                                await.onError(DevicePushExFactory.DEVICE_PUSH_UNKNOWN_ERROR.create(ex));
                            }
                        }

                        @Override
                        public void onSubscribe(IDisposable disposable) {

                        }
                    });
        }).toTask();
    }

    @Override
    public ITask<Integer> checkNotificationStatus() {
        // The check runs when the task executes, not when this method is called, and yields 1 when
        // notifications are enabled for the application and 2 when they are not.
        return Tasker.empty()
                .map(ignore -> {
                    NotificationManagerCompat compat = NotificationManagerCompat.from(mAndroidService.getApplication());
                    if (compat.areNotificationsEnabled()) {
                        return 1;
                    } else {
                        return 2;
                    }
                }).toTask();
    }

    @Deprecated
    @Override
    public void unregister() {

    }

}
