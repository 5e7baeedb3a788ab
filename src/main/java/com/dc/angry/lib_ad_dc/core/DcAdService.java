/*
 * Single registry that creates ad entries, downloads their videos and launches DcAdActivity to
 * play them. init must build the instance, and onCreate(activity) must run before load or show,
 * since it sets the activity and the VideoFileManager both use. create returns a random key for a
 * VideoBean. load marks the bean prepared when its file exists or its download succeeds. show
 * refuses while the static showRef holds another ad and passes title, text and flags as intent
 * extras. DcAdActivity calls onComplete, which clears showRef and forwards the result to the show
 * callback.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.dc.angry.lib_ad_dc.api.IDcAdService;
import com.dc.angry.lib_ad_dc.utils.Action1;
import com.dc.angry.lib_ad_dc.utils.Action2;
import com.dc.angry.lib_ad_dc.utils.Downloader;
import com.dc.angry.lib_ad_dc.utils.VideoFileManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DcAdService implements IDcAdService {

    private static final String DEFAULT_STR = "";

    /**
     * Keyed by the UUID strings from create. Entries leave only through destroy.
     */
    private final Map<String, VideoBean> videoBeanMap = new HashMap<>();

    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static DcAdService sInstance;

    /**
     * Passed to Downloader as an iterator in array order. When it is null, every load fails with
     * code 105.
     */
    private final String[] prefixUrl;

    private final String adTitle;

    private final String adDetail;

    private final String adDescribe;

    public static final String TAG = "DcAdService";

    private int orientation;

    private int requestedOrientation;

    private Activity activity;

    /**
     * Static and non-empty while an ad is on screen. getStatus and show both treat that as busy.
     */
    private static String showRef;

    private Action2<Boolean, AdShowStatus> showCallBack;

    /**
     * Null until onCreate. load and show dereference it.
     */
    private VideoFileManager videoFileManager;

    private DcAdService(String[] prefixUrl, String adTitle, String adDetail, String adDescribe) {
        this.prefixUrl = prefixUrl;
        this.adTitle = adTitle;
        this.adDetail = adDetail;
        this.adDescribe = adDescribe;
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so missing texts become "". Each call
     * replaces the instance along with all registered ads.
     */
    public static void init(String[] prefixUrl, String adTitle, String adDetail, String adDescribe) {
        String at = adTitle;
        String ad = adDetail;
        String adc = adDescribe;
        if (TextUtils.isEmpty(adTitle)) {
            at = DEFAULT_STR;
        }
        if (TextUtils.isEmpty(adDetail)) {
            ad = DEFAULT_STR;
        }
        if (TextUtils.isEmpty(adDescribe)) {
            adc = DEFAULT_STR;
        }
        sInstance = new DcAdService(prefixUrl, at, ad, adc);
    }

    public static DcAdService getInstance() {
        return sInstance;
    }

    @Override
    public String create(String url) {
        return create(url, DcAdType.REWARD, DEFAULT_STR);
    }

    @Override
    public String create(String url, String jumpUrl) {
        return create(url, DcAdType.REWARD, jumpUrl);
    }

    /**
     * Every call makes a fresh key, so registering the same URL twice gives two independent,
     * unprepared entries.
     */
    @Override
    public String create(String url, DcAdType dcAdType, String jumpUrl) {
        String key = UUID.randomUUID().toString();
        videoBeanMap.put(key, new VideoBean(url, dcAdType, false, jumpUrl));
        return key;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    /**
     * Checks run in order: prefixUrl (105), unknown key (106), timeout <= 0 (107), no file (102).
     * An existing file succeeds at once with code -1 and skips the download.
     */
    @Override
    public void load(String adRef, int timeout, Action1<AdLoadResult> call) {
        if (prefixUrl == null) {
            call.call(new AdLoadResult(false, 105, "prefixUrl error"));
            return;
        }
        VideoBean videoBean = videoBeanMap.get(adRef);
        if (videoBean == null) {
            call.call(new AdLoadResult(false, 106, "adRef error"));
            return;
        }
        if (timeout <= 0) {
            call.call(new AdLoadResult(false, 107, "timeout params error"));
            return;
        }
        File file = videoFileManager.getFile(videoBean.placementId);
        if (file == null) {
            call.call(new AdLoadResult(false, 102, "unknown error"));
            return;
        }
        if (file.exists()) {
            videoBean.isPrepared = true;
            call.call(new AdLoadResult(true, -1, "success"));
            return;
        }
        Downloader.download(activity, Arrays.asList(prefixUrl).iterator(), videoBean.placementId, file, timeout, new Downloader.DownloadListener() {
            @Override
            public void onSuccess() {
                videoBean.isPrepared = true;
                call.call(new AdLoadResult(true, -1, "success"));
            }

            @Override
            public void onError(Exception exception) {
                // Every download failure is reported as code 100 "timeout", whatever the
                // exception.
                call.call(new AdLoadResult(false, 100, "timeout"));
            }
        });
    }

    /**
     * Returns false while any ad is showing, even if this one is prepared.
     */
    @Override
    public boolean getStatus(String adRef) {
        if (!TextUtils.isEmpty(showRef)) {
            return false;
        }
        VideoBean videoBean = videoBeanMap.get(adRef);
        return videoBean != null && videoBean.isPrepared;
    }

    @Override
    public void show(String adRef, Action2<Boolean, AdShowStatus> call) {
        if (!TextUtils.isEmpty(showRef)) {
            call.call(false, AdShowStatus.AD_BUSY);
            return;
        }
        VideoBean videoBean = videoBeanMap.get(adRef);
        if (videoBean == null || !videoBean.isPrepared) {
            call.call(false, AdShowStatus.AD_SHOW_FAIL);
            return;
        }
        // Set before the activity starts, so a second show call is refused with AD_BUSY until
        // onComplete clears it.
        DcAdService.showRef = adRef;
        showCallBack = call;
        File file = videoFileManager.getFile(videoBean.placementId);
        Intent intent = new Intent(activity, DcAdActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("dc_ad_game_title", adTitle);
        intent.putExtra("dc_ad_game_detail", adDetail);
        intent.putExtra("dc_ad_game_describe", adDescribe);
        // Only REWARD ads get the second dialog on early close.
        intent.putExtra("dc_ad_need_second_dialog", videoBean.dcAdType == DcAdType.REWARD);
        intent.putExtra("dc_ad_jump_url", videoBean.jumpUrl);
        activity.startActivity(intent);
    }

    @Override
    public void destroy(String adRef) {
        // Drops only the map entry. The video file and any showRef already set stay as they are.
        videoBeanMap.remove(adRef);
    }

    public void onCreate(Activity activity) {
        onCreate(activity, activity.getResources().getConfiguration().orientation);
    }

    /**
     * Landscape maps to sensor landscape. Any other value, including undefined, locks to portrait.
     */
    public void onCreate(Activity activity, int orientation) {
        videoFileManager = new VideoFileManager(activity);
        this.activity = activity;
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * showRef is cleared before the callback runs, so the callback can start another ad straight
     * away.
     */
    void onComplete(boolean isSuccess, AdShowStatus error) {
        showRef = null;
        if (showCallBack != null) {
            showCallBack.call(isSuccess, error);
        }
    }

}
