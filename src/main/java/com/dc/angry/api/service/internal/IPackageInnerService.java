/*
 * Declares package-level internal queries, such as init state, package name, screen orientation,
 * log environment, engine language, GDPR and event payload settings. It also defines the package
 * exception and its factory. A PackageEx can only be built through PackageExFactory, whose
 * constants fix each error's code and message.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IPackageInnerService {
    boolean isInitialized();
    void addInitializeChain(ITask<Void> initChain);

    void setPayload(String payload);
    boolean isShowProtocolOversea();

    /**
     * 强制设置安装包的AppKey（渠道），同时设置AppKey下的retailId
     */
    void updateAppKeyWithRetailId(String appKey, String retailId);

    /**
     * 获取包名
     * */
    String getPackageName();

    /**
     * 获取屏幕方向
     */
    int getScreenOrientation();

    /**
     * 获取本地环境（用于打点）
     */
    String getLogEnv();

    /**
     * 获取引擎语言
     */
    String getEngineLanguage();

    /**
     * GDPR的设备，是否收集个人隐私信息
     * @return true当前设备收集，false当前设备不收集，null当前设备无GDPR设置
     */
    Boolean isGDPREnabled();

    /**
     *
     * SendEvent 是否需要暴露的 payload 头部信息
     *
     */
    boolean isEventPayloadHeader();

    /**
     *
     * SendEvent 需要额外的 payload 信息
     *
     * @return Map
     */
    Map<String, Object> getEventPayload();

    int GET_SCREEN_ORIENTATION_FAILED = -404;

    class PackageEx extends DcEx {
        /**
         * Private, but reachable from PackageExFactory because both are nested in the same
         * top-level interface, so every PackageEx takes its code and message from one factory
         * constant.
         */
        private PackageEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    enum PackageExFactory implements IExFactory<PackageEx> {
        PACKAGE_INIT_FAILED(905001, "网关连接失败或者新sdk对旧sdk进行数据迁移时，发生异常"),
        PACKAGE_INIT_PROTOCOL_DENIED(905002, "初始化时，用户不接受第三方的协议，或者第三方初始化异常了"),
        ;

        private final int code;
        private final String message;

        PackageExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PackageEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new PackageEx(this.message, this.code, throwable, subCode, subMsg);
        }

        /**
         * Fills the sub-message from the cause via DcEx.extractSubMessage and leaves subCode null.
         * create() passes through here with a null cause, so PACKAGE_INIT_FAILED.create() yields
         * code 905001 and no cause.
         */
        @Override
        public PackageEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public PackageEx create() {
            return create(null);
        }
    }
}
