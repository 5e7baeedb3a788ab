/* STAND-IN for the Facebook SDK (com.facebook.share): widget.ShareDialog. No Facebook app: show keeps the content it was
 * given (shown, the last one readable by tests) and the dialog's answer comes back as its activity result
 * (CallbackManagerImpl.answer, request 64207), handed once to the registered callback: posted, with a post id made
 * from the user and the content; a test may set nextAnswer to "cancel" or "error" for the next share. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
    private static final int REQUEST = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();
    public static ShareContent shown;
    public static String nextAnswer;
    private final Activity activity;
    private boolean pending;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) manager).registerCallback(REQUEST, (resultCode, data) -> {
            if (!pending) return false;
            pending = false;
            if (resultCode != Activity.RESULT_OK) callback.onCancel();
            else if (data.hasExtra("error")) callback.onError(new FacebookException(data.getStringExtra("error")));
            else callback.onSuccess(new Sharer.Result(data.getStringExtra("post_id")));
            return true;
        });
    }

    public void show(ShareContent content) {
        String answer = nextAnswer;
        nextAnswer = null;
        shown = content;
        Object what = content instanceof ShareLinkContent ? ((ShareLinkContent) content).getContentUrl()
                : ((SharePhotoContent) content).getPhotos().get(0).getImageUrl();
        Intent result = "error".equals(answer) ? new Intent().putExtra("error", "share failed")
                : new Intent().putExtra("post_id", Integer.toUnsignedString((LoginManager.deviceUser + what).hashCode()));
        pending = true;
        CallbackManagerImpl.answer(activity, REQUEST, "cancel".equals(answer) ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }
}
