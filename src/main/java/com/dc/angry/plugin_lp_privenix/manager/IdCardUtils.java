package com.dc.angry.plugin_lp_privenix.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.utils.sp.PreferManager;

import java.util.UUID;
import java.util.regex.Pattern;

/** Checks of what the player types (phone, e-mail, account, ID number) and the device ids used for device login. */
public final class IdCardUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{6,20}$");
    private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    static final String KEY_OAID = "privenix_oaid";
    static final String KEY_FALLBACK_ID = "privenix_fallback_device_id";

    private IdCardUtils() {
    }

    public static boolean isPhoneNumber(String s) {
        return !TextUtils.isEmpty(s) && PHONE.matcher(s).matches();
    }

    public static boolean isValidPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValidEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return isValidEmail(s);
    }

    public static boolean isValidUsername(String s) {
        return !TextUtils.isEmpty(s) && USERNAME.matcher(s).matches();
    }

    public static boolean isLegalUsername(String s) {
        return isValidUsername(s) && !isPhoneNumber(s);
    }

    public static boolean isValidAccount(String s) {
        return isValidUsername(s) || isPhoneNumber(s) || isValidEmail(s);
    }

    /** A mainland resident ID number: 18 characters with a valid check character. */
    public static boolean isValidIdNumber(String s) {
        if (TextUtils.isEmpty(s) || !ID18.matcher(s).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == CHECK[sum % 11];
    }

    public static boolean isValidIdCard(String s) {
        return isValidIdNumber(s);
    }

    /** The OAID the MSA service gave last (it answers asynchronously, see {@link #fetchDeviceId}). */
    public static String getOaid() {
        return PreferManager.get(KEY_OAID, "");
    }

    public static String getUdid() {
        IDeviceService device = PrivenixSdk.getInstance().getDeviceService();
        return device == null ? "" : device.getAndroidId();
    }

    /** No advertising id is read by this plugin. */
    public static String getAdId() {
        return "";
    }

    /** The last resort: the DC device id, else an id made once for this install. */
    public static void fetchDeviceId(Context context, Action1<String> callback) {
        String id = PrivenixSdk.getInstance().getDcDeviceId();
        if (TextUtils.isEmpty(id)) {
            id = PreferManager.get(KEY_FALLBACK_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferManager.set(KEY_FALLBACK_ID, id);
            }
        }
        callback.call(id);
    }
}
