package com.dc.angry.lib_ad_dc.utils;

import android.app.Activity;

import java.io.File;

/** Where downloaded ad videos are kept: the app's files, directory dc_ad_videos, one file per video name. */
public class VideoFileManager {
    private final File dir;

    public VideoFileManager(Activity activity) {
        dir = new File(activity.getFilesDir(), "dc_ad_videos");
    }

    public File getFile(String placementId) {
        if (placementId == null || placementId.isEmpty()) return null;
        if (!dir.exists() && !dir.mkdirs()) return null;
        return new File(dir, placementId.replace('/', '_'));
    }
}
