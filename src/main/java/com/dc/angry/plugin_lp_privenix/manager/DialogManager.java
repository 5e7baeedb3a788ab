/*
 * Only one DialogManager exists, held in a static field, and the last element of its list is the
 * top dialog. Every change to the list happens inside runOnUiThread tasks, while getTopDialog and
 * getDialogCount read it directly.
 */
package com.dc.angry.plugin_lp_privenix.manager;

import android.app.Dialog;

import com.dc.angry.utils.common.UIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the plugin's screens (dialogs on the game's activity): showing one hides the one below it, closing the
 * top shows the one below again, exit closes them all.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private final List<Dialog> stack = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    private DialogManager() {
    }

    public void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        UIHandler.INSTANCE.runOnUiThread(() -> {
            Dialog top = getTopDialog();
            if (top != null && top != dialog && top.isShowing()) {
                top.hide();
            }
            // Removing before adding moves a dialog that is already in the stack to the top
            // instead of listing it twice: with [A, B], showDialog(A) hides B and leaves [B, A].
            stack.remove(dialog);
            stack.add(dialog);
            dialog.show();
        });
    }

    public Dialog getTopDialog() {
        synchronized (stack) {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }
    }

    public int getDialogCount() {
        return stack.size();
    }

    public void closeTopDialog() {
        UIHandler.INSTANCE.runOnUiThread(() -> {
            // On an empty stack nothing is dismissed; with [A, B], B is removed and dismissed,
            // then A is shown again if it was hidden.
            Dialog top = getTopDialog();
            if (top != null) {
                stack.remove(top);
                top.dismiss();
            }
            Dialog below = getTopDialog();
            if (below != null && !below.isShowing()) {
                below.show();
            }
        });
    }

    public void closeTopFragment() {
        closeTopDialog();
    }

    public void goBack() {
        closeTopDialog();
    }

    /** Removes this dialog from the stack and closes it (the dialog's own dismiss calls back here: no loop). */
    public void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        UIHandler.INSTANCE.runOnUiThread(() -> {
            // Taken before the removal, because afterwards the top is a different dialog; only
            // removing the top re-shows the next one, so with [A, B, C], dismissing B leaves C
            // showing and A untouched.
            boolean wasTop = dialog == getTopDialog();
            stack.remove(dialog);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Dialog below = getTopDialog();
            if (wasTop && below != null && !below.isShowing()) {
                below.show();
            }
        });
    }

    public void dismissOrCloseDialog(Dialog dialog) {
        // The top is checked on the calling thread, before the queued UI work runs.
        if (dialog == getTopDialog()) {
            closeTopDialog();
        } else {
            dismissDialog(dialog);
        }
    }

    public void exit() {
        UIHandler.INSTANCE.runOnUiThread(() -> {
            // A copy is iterated so changes to stack during a dismiss cannot disturb the loop; the
            // stack is cleared first, so if a dismiss calls back into dismissDialog, it finds
            // nothing to re-show.
            List<Dialog> all = new ArrayList<>(stack);
            stack.clear();
            for (Dialog d : all) {
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
        });
    }
}
