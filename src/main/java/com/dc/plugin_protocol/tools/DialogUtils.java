/*
 * A singleton that tracks shown protocol dialogs in a list used as a stack, guarded by locking on
 * the list itself. showDialog pushes and then shows. dismiss and detach remove a single entry, and
 * exit empties the stack and closes everything it held.
 */
package com.dc.plugin_protocol.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.dc.plugin_protocol.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议弹窗栈：后弹出的在上面，同意 / 拒绝后全部关闭
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    private final List<BaseDialog> dialogs = new ArrayList<>();

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /** 入栈后再 show（BaseDialog.onCreate 用栈大小判断是否为第一个弹窗） */
    public void showDialog(BaseDialog dialog, Activity activity) {
        // A finishing or destroyed activity can't host a dialog, so nothing is pushed or shown.
        if (dialog == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        synchronized (dialogs) {
            dialogs.add(dialog);
        }
        dialog.show();
    }

    /** 不透明背景版本：弹窗不压暗下面的界面 */
    public void showSingleDialog(BaseDialog dialog, Activity activity) {
        showDialog(dialog, activity);
        Window window = dialog.getWindow();
        // Skipped when showDialog returned early or the window is gone.
        if (window != null && dialog.isShowing()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** 关闭并清空所有弹窗 */
    public void exit() {
        List<BaseDialog> copy;
        synchronized (dialogs) {
            // The list is copied and cleared under the lock, and the dialogs are dismissed outside
            // it. A dismiss callback that calls detach then finds the list already empty.
            copy = new ArrayList<>(dialogs);
            dialogs.clear();
        }
        // Newest first, the reverse of push order.
        for (int i = copy.size() - 1; i >= 0; i--) {
            BaseDialog d = copy.get(i);
            if (d.isShowing()) {
                d.dismiss();
            }
        }
    }

    /** 关闭一个弹窗并出栈 */
    public void dismiss(BaseDialog dialog) {
        detach(dialog);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 只出栈，不关闭（返回键由 Dialog 自己关闭） */
    public void detach(BaseDialog dialog) {
        synchronized (dialogs) {
            dialogs.remove(dialog);
        }
    }

    public Dialog getTopDialog() {
        synchronized (dialogs) {
            // The last element is the most recently pushed dialog; the result is null when none is
            // left.
            return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        }
    }

    public int getDialogSize() {
        synchronized (dialogs) {
            return dialogs.size();
        }
    }
}
