// Stand-in for the chat screen of the Qiyu customer-service SDK (com.qiyukf.unicorn's ServiceMessageActivity, not
// served): what Unicorn.openServiceActivity opened (user, language, source), the staff's messages, and the chat's
// permission requests, which go through the app's permission event handler (SDK event 5) before the system is asked.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChatSession {
    /** SDK event type of a permission request. */
    public static final int EVENT_REQUEST_PERMISSION = 5;
    public static final int PERMISSION_REQUEST_CODE = 0x7159;

    static volatile ChatSession current;

    public final Context context;
    public final String title;
    public final ConsultSource source;
    public final YSFUserInfo userInfo;
    public final String language;
    public final String country;
    private boolean open = true;

    ChatSession(Context context, String title, ConsultSource source, YSFUserInfo userInfo, String language, String country) {
        this.context = context;
        this.title = title;
        this.source = source;
        this.userInfo = userInfo;
        this.language = language;
        this.country = country;
    }

    /** The chat screen now open, or null. */
    public static ChatSession current() {
        return current;
    }

    /** A staff member writes: read at once in an open chat, else counted as unread. */
    public static void staffMessage(String text) {
        ChatSession session = current;
        if (session == null || !session.open) {
            Unicorn.setUnread(Unicorn.getUnreadCount() + 1);
        }
    }

    /** The user leaves the chat screen. */
    public void close() {
        open = false;
        if (current == this) {
            current = null;
        }
    }

    /**
     * The chat needs permissions for a feature ({@code scenesType}). Granted ones are used at once (returns true);
     * otherwise the app's handler of event 5 is asked first and, if it lets the request go on, the system is asked.
     */
    @SuppressWarnings("unchecked")
    public boolean needPermissions(int scenesType, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        UnicornEventBase<RequestPermissionEventEntry> handler = null;
        YSFOptions options = Unicorn.options;
        if (options != null && options.sdkEvents != null && options.sdkEvents.eventProcessFactory != null) {
            handler = options.sdkEvents.eventProcessFactory.eventOf(EVENT_REQUEST_PERMISSION);
        }
        RequestPermissionEventEntry entry = new RequestPermissionEventEntry(scenesType, Arrays.asList(permissions));
        if (handler == null) {
            askSystem(missing);
            return false;
        }
        handler.onEvent(entry, context, new EventCallback<RequestPermissionEventEntry>() {
            @Override
            public void onProcessEventSuccess(RequestPermissionEventEntry e) {
                askSystem(missing);
            }

            @Override
            public void onInterceptEvent() {
            }
        });
        return false;
    }

    private void askSystem(List<String> permissions) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
