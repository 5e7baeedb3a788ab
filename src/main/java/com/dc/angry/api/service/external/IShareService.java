package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.ITask;

/**
 * Sharing: share takes a ShareInfo and returns a String task. Failures are ShareEx values from
 * ShareExFactory, which pairs each constant with a code and a message. All of the factory's create
 * overloads lead to the three-argument one, the only constructor call, since the constructor is
 * private.
 */
public interface IShareService {

    class ShareInfo {
        public String title;
        public String desc;
        /**
         * 链接或图片路径
         */
        public String shareData;
        /**
         * link / image ...
         */
        public String shareType;
        /**
         * An int scene that stays 0 when not set.
         */
        public int shareScene;
    }

    class ShareEx extends DcEx {
        private ShareEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    enum ShareExFactory implements IExFactory<ShareEx> {
        SHARE_PARAM_ERROR(GlobalDefined.code.BS_SHARE_PARAM_ERROR, "分享参数错误"),
        SHARE_THIRD_ERROR(GlobalDefined.code.BS_SHARE_THIRD_ERROR, "第三方分享失败"),
        SHARE_THIRD_CANCEL(GlobalDefined.code.BS_SHARE_THIRD_CANCEL, "第三方分享取消"),
        ;

        private final int code;
        private final String message;

        ShareExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public ShareEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new ShareEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public ShareEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public ShareEx create() {
            // The cast is needed because create(Integer) also accepts null, which makes a bare
            // null ambiguous.
            return create((Throwable) null);
        }

        /**
         * Sub-code only: the cause and sub-message are null.
         */
        public ShareEx create(Integer subCode) {
            return create(null, subCode, null);
        }
    }

    ITask<String> share(ShareInfo shareInfo);
}
