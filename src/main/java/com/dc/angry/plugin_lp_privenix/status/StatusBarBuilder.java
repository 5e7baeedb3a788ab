/*
 * A fluent builder for an activity's window. The with factories capture the activity; a fragment
 * gives its host through requireActivity. The setters only record choices and return this for
 * chaining, and init applies them all to the window at once. Nothing changes on the window until
 * init runs, so init must come last, and calling it again reapplies the whole set.
 */
package com.dc.angry.plugin_lp_privenix.status;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * 设置界面的状态栏、导航栏、全屏与软键盘方式
 */
public class StatusBarBuilder {
    private final Activity activity;
    private StatusBarFlag barFlag = StatusBarFlag.FLAG_SHOW_BAR;
    private boolean fullScreen;
    private boolean keyboardEnable = true;
    private boolean fitsSystemWindows;
    private boolean navigationBarEnable = true;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        return new StatusBarBuilder(activity);
    }

    public static StatusBarBuilder with(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so build from a fragment only
        // while it is attached.
        return new StatusBarBuilder(fragment.requireActivity());
    }

    public StatusBarBuilder hideBar(StatusBarFlag flag) {
        barFlag = flag;
        return this;
    }

    public StatusBarBuilder fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public StatusBarBuilder keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public StatusBarBuilder fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public StatusBarBuilder navigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // LAYOUT_STABLE is always set, and each option below ORs in its own flags. The single
        // setSystemUiVisibility call replaces the earlier flags, so any option left off is
        // cleared.
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (barFlag == StatusBarFlag.FLAG_HIDE_BAR) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (fullScreen) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (!navigationBarEnable) {
            ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(ui);
        // keyboardEnable true resizes the layout above the keyboard; false pans the window
        // instead.
        window.setSoftInputMode(keyboardEnable ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View content = window.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
