package com.dc.angry.plugin_servant_qiyu;

import android.app.Application;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼的图片加载器（Unicorn.config 的第四个参数）；与 plugin_review_google 的评价服务同名，二者无关。
 */
class GoogleReviewService implements UnicornImageLoader {
    private final Application application;

    GoogleReviewService(Application application) {
        this.application = application;
    }
}
