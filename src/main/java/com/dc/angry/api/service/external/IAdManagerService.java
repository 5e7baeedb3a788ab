/*
 * Declares an ad service. create and createWithType return a string, and the other ad calls take a
 * string ref. load and show run as asynchronous tasks: load yields an AdLoadResult within the
 * given timeout, and show completes with no value. Errors are AdEx instances made by AdExFactory,
 * and event data and the three regulation flags are set separately on the same service.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAdManagerService {

    enum AdType {
        REWARD,
        INTERSTITIAL
    }

    enum AdEvent {
        ENTER_SCREEN,
        ENTER_SCENE,
        PROCEED_TO_WATCH,
        CANCEL_WATCH
    }

    /**
     * Immutable result of a load: flag, code and msg are final and are set once in the
     * constructor.
     */
    class AdLoadResult {
        public final boolean flag;
        public final int code;
        public final String msg;

        public AdLoadResult(boolean flag, int code, String msg) {
            this.flag = flag;
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * The constructor is private, so outside this interface an AdEx can only come from
     * AdExFactory.create.
     */
    class AdEx extends DcEx {
        private AdEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    /**
     * Each constant fixes one code and one message. The create overloads all lead to the
     * three-argument form: create() passes null to the one-argument form, which adds a null
     * sub-code and the sub-message extracted from the throwable.
     */
    enum AdExFactory implements IExFactory<AdEx> {
        AD_NOT_READY(GlobalDefined.code.BS_AD_NOT_READY, "广告未准备好"),
        AD_NOT_PERMIT_REWARD(GlobalDefined.code.BS_AD_NOT_REWARD, "广告未获得奖励"),
        AD_PLAYBACK_FAILED(GlobalDefined.code.BS_AD_PLAYBACK_FAILED, "广告播放失败"),
        AD_PARAM_ERROR(GlobalDefined.code.BS_AD_PARAM_ERROR, "广告参数错误"),
        AD_THIRD_AD_SHOW_ERROR(103006, "第三方广告展示失败"),
        AD_USER_CANCEL_WATCH(103007, "用户取消观看广告"),
        ;

        private final int code;
        private final String message;

        AdExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AdEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new AdEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public AdEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public AdEx create() {
            // A bare null is unambiguous here because create(Throwable) is the only one-argument
            // overload in this enum, unlike the factories that also declare create(Integer).
            return create(null);
        }
    }

    String create(String placementId);

    String createWithType(String placementId, String type);

    ITask<AdLoadResult> load(String ref, int timeout);

    boolean getStatus(String ref);

    ITask<AngryVoid> show(String ref);

    void destroy(String ref);

    void setEvent(String event, Map<String, Object> eventData);

    void setRegulationsStatus(boolean coppa, boolean ccpa, boolean gdpr);
}
