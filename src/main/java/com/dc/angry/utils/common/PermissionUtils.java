/*
 * Requests runtime permissions through a small builder: permission(...) stores the names,
 * callback(...) stores the listener, and request() checks which names are still not granted. Those
 * are asked for by a headless RequestFragment, added to the top activity on the UI thread. Its
 * onAttach starts the system request, and its result handler removes the fragment and reports to
 * the same callback. isGranted is a separate check against the application context.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：运行时权限申请。
 * 申请通过附着在栈顶 Activity 上的无界面 Fragment 发起并接收结果
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "dc_permission_fragment";
    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * An empty list counts as granted, since the loop has nothing to reject.
     */
    public static boolean isGranted(List<String> permissions) {
        for (String p : permissions) {
            if (Utils.getApp().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** 全部已授予时直接回调 onGranted；没有可用 Activity 时回调 onDenied */
    @SuppressWarnings("deprecation")
    public void request() {
        // Only permissions not yet granted are passed on, so an empty permission list goes
        // straight to onGranted.
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (Utils.getApp().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            // Here the callback runs synchronously on the caller's thread, while the result of a
            // real request arrives on the UI thread.
            if (callback != null) callback.onGranted();
            return;
        }
        Activity activity = Utils.getTopActivity();
        // A finishing activity cannot host the request, so it is reported as denied at once.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onDenied();
            return;
        }
        UIHandler.runOnUiThread(() -> {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = denied.toArray(new String[0]);
            fragment.callback = callback;
            FragmentManager fm = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        });
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x0DC0;
        String[] permissions;
        SimpleCallback callback;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (permissions == null) {
                // 进程重建后恢复的空 Fragment
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            // Granted only when at least one result came back and every result is
            // PERMISSION_GRANTED; an empty result array, as for an interrupted request, counts as
            // denied.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            // The fragment removes itself before reporting, so it does not stay attached once a
            // result for its code arrives.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                if (granted) callback.onGranted();
                else callback.onDenied();
            }
        }
    }
}
