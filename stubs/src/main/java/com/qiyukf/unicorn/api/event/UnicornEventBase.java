// Stand-in for com.qiyukf.unicorn.api.event.UnicornEventBase (Qiyu customer-service SDK, not served).
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context, EventCallback<T> callback);

    /** After the system refused: {@code true} when the app told the user itself. */
    boolean onDenyEvent(Context context, T entry);
}
