package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * Device push registration. Labels or a game role are registered through tasks, notification
 * status and the device token are fetched asynchronously, and unregister is a plain call. Errors
 * are DevicePushEx values from DevicePushExFactory, whose four create overloads all lead to the
 * three-argument one.
 */
public interface IDevicePushService {

    class DevicePushEx extends DcEx {
        private DevicePushEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    enum DevicePushExFactory implements IExFactory<DevicePushEx> {
        DEVICE_PUSH_ERROR(111001, "设备推送错误"),
        DEVICE_PUSH_USER_CENTER_ERROR(111002, "设备推送注册到用户中心失败"),
        DEVICE_PUSH_UNKNOWN_ERROR(111999, "设备推送未知错误"),
        ;

        private final int code;
        private final String message;

        DevicePushExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public DevicePushEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new DevicePushEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public DevicePushEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public DevicePushEx create() {
            // The cast selects create(Throwable). A bare null would be ambiguous with
            // create(Integer) and would not compile.
            return create((Throwable) null);
        }

        /**
         * Builds an exception with only a sub-code: no cause and a null sub-message, so nothing is
         * extracted as it is in create(Throwable).
         */
        public DevicePushEx create(Integer subCode) {
            return create(null, subCode, null);
        }
    }

    ITask<Void> registerLabelToService(Map<String, Object> labels);

    /**
     * The role type is the one nested in IPayService, so payment and push share the same role
     * holder.
     */
    ITask<Void> registerRoleToService(IPayService.Role role);

    ITask<Integer> checkNotificationStatus();

    void unregister();

    ITask<String> getDeviceToken();
}
