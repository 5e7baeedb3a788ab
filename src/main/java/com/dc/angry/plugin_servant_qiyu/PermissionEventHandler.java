/*
 * Turns the SDK's permission-request events into an explanation step before the SDK continues.
 * onEvent casts the entry and calls showPermissionDialog. That method uses joinPermissionNames to
 * turn the requested permissions into readable labels, picks a message by scenes type, and shows a
 * PermissionDialog. Confirm reports success with the entry through the SDK callback, while cancel
 * or the back key reports an intercept. Deny events are never reported as handled, because
 * isDenyHandled returns false.
 */
package com.dc.angry.plugin_servant_qiyu;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PermissionEventHandler implements UnicornEventBase {
    private Context appContext;
    /**
     * Several permissions share one label: both storage permissions share one, and the three media
     * permissions share another. joinPermissionNames collects the labels in a set so each label
     * appears once.
     */
    private Map<String, String> permissionLabels = new HashMap<>();

    /**
     * Always returns false, and onDenyEvent returns this value unchanged.
     */
    public boolean isDenyHandled(Context context, RequestPermissionEventEntry eventEntry) {
        return false;
    }

    public PermissionEventHandler(Context appContext) {
        this.appContext = appContext;

        permissionLabels.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionLabels.put(Manifest.permission.CAMERA, "相机");
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.READ_MEDIA_AUDIO, "多媒体文件");
        permissionLabels.put(Manifest.permission.READ_MEDIA_IMAGES, "多媒体文件");
        permissionLabels.put(Manifest.permission.READ_MEDIA_VIDEO, "多媒体文件");
        permissionLabels.put(Manifest.permission.POST_NOTIFICATIONS, "通知栏权限");
    }

    /**
     * Returns "" for a null or empty list, or when no permission in the list has a label. For
     * [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] the set holds 相机 and 存储, and the
     * result is either 相机、存储 or 存储、相机, because HashSet iteration order is not fixed.
     */
    private String joinPermissionNames(List<String> permissionList) {
        if (permissionList == null || permissionList.size() == 0) {
            return "";
        }

        HashSet<String> names = new HashSet<>();

        for (int i = 0; i < permissionList.size(); i++) {
            // A permission missing from the map yields null, which TextUtils.isEmpty treats as
            // empty, so unmapped permissions are skipped.
            if (!TextUtils.isEmpty(permissionLabels.get(permissionList.get(i)))) {
                names.add(permissionLabels.get(permissionList.get(i)));
            }
        }

        if (names.isEmpty()) {
            return "";
        }

        StringBuilder namesStr = new StringBuilder();
        for (String name : names) {
            namesStr.append(name).append("、");
        }

        // names is non-empty at this point, so this always removes the single trailing 、 added by
        // the loop.
        if (namesStr.length() > 0) {
            namesStr.deleteCharAt(namesStr.length() - 1);
        }

        return namesStr.toString();
    }

    @Override
    public void onEvent(Object eventEntry, Context context, EventCallback callBack) {
        // The cast expects a RequestPermissionEventEntry; any other entry type throws
        // ClassCastException.
        showPermissionDialog((RequestPermissionEventEntry) eventEntry, context, callBack);
    }

    @Override
    public boolean onDenyEvent(Context context, Object eventEntry) {
        RequestPermissionEventEntry requestPermissionEventEntry =  (RequestPermissionEventEntry) eventEntry;
        return isDenyHandled(context, requestPermissionEventEntry);
    }

    public void showPermissionDialog(RequestPermissionEventEntry entry, Context context, EventCallback<RequestPermissionEventEntry> callBack) {
        PermissionDialog da;
        // Scenes types without a branch below keep the generic message built first.
        int scenesType = entry.getScenesType();
        // 通知栏权限只做提示
        if (scenesType == 10) {
            // The toast uses the application context kept by the constructor. The callback is not
            // notified on this path, and no dialog is built.
            Toast.makeText(appContext,"适配Android13,没有通知栏权限,需要给通知栏权限",Toast.LENGTH_SHORT).show();
            return;
        }else{
            String permissionNames = joinPermissionNames(entry.getPermissionList());
            // When no label matched, 相关 takes the place of the permission names, so the sentence
            // still reads correctly.
            String content =  "为保证您功能的正常使用，需要使用您的"+(TextUtils.isEmpty(permissionNames) ?"相关":permissionNames)+"权限，拒绝或取消不影响使用其他服务。";
            if (scenesType == 8) {
                content =  "为保证您语音功能的正常使用，需要使用您的"+(TextUtils.isEmpty(permissionNames)?"相关":permissionNames)+"权限，拒绝或取消不影响使用其他服务。";
            } else if (scenesType == 4 || scenesType == 5 || scenesType == 6) {
                content =  "为保证您媒体功能的正常使用，需要使用您的"+(TextUtils.isEmpty(permissionNames)?"相关":permissionNames)+"权限，拒绝或取消不影响使用其他服务。";
            } else if (scenesType == 7) {
                content =  "为保证您拍照功能的正常使用，需要使用您的"+(TextUtils.isEmpty(permissionNames)?"相关":permissionNames)+"权限，拒绝或取消不影响使用其他服务。";
            } else if(scenesType == 1) {
                content =  "为保证您拍摄功能的正常使用，需要使用您的"+(TextUtils.isEmpty(permissionNames)?"相关":permissionNames)+"权限，拒绝或取消不影响使用其他服务。";
            }

            da = new PermissionDialog(context, content,
                    () -> notifyProcessSuccess(callBack, entry),
                    () -> notifyIntercept(callBack));

        }
        // requestWindowFeature has to be called before the content view is set, which happens in
        // PermissionDialog.onCreate during show(). That is why it comes before da.show().
        da.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does nothing, so the dialog only closes through the two buttons or the
        // back key, and each of these notifies the callback.
        da.setCanceledOnTouchOutside(false);
        da.setOnKeyListener((dialog, keyCode, event) ->
                onKeyIntercept(callBack, da, dialog, keyCode, event));
        da.show();
    }

    private static void notifyProcessSuccess(EventCallback<RequestPermissionEventEntry> callback, RequestPermissionEventEntry entry) {
        callback.onProcessEventSuccess(entry);
    }

    private static void notifyIntercept(EventCallback<RequestPermissionEventEntry> callback) {
        callback.onInterceptEvent();
    }

    private static boolean onKeyIntercept(EventCallback<RequestPermissionEventEntry> callback, PermissionDialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key events with a repeat count above 0, such as those from holding the key down, are
        // ignored. Returning true consumes the back key, so the dialog's default back handling
        // does not cancel it a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0)//监听返回键
        {
            callback.onInterceptEvent();
            dialog.cancel();
            return true;

        }
        return false;
    }
  
}
