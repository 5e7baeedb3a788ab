/*
 * Unchecked SDK exception with an int code plus an optional plugin sub code, sub message and,
 * through its cause, payload. Static helpers pick a readable sub message from any throwable and
 * turn one into a JSON string, and the nested enum builds instances with a fixed code and message.
 */
package com.dc.angry.base.ex;

import com.alibaba.fastjson.JSONObject;

/**
 * SDK 统一异常：code/message 为 SDK 错误，pluginCode/pluginMessage 为插件或三方返回的子错误。
 */
public class DcEx extends RuntimeException {
    private final int code;
    /**
     * Boxed so that null can stand for no sub code.
     */
    private final Integer pluginCode;
    private final String pluginMessage;

    public DcEx(String message, int code, Throwable cause, Integer subCode, String subMsg) {
        super(message, cause);
        this.code = code;
        this.pluginCode = subCode;
        this.pluginMessage = subMsg;
    }

    public int getCode() {
        return code;
    }

    public Integer getPluginCode() {
        return pluginCode;
    }

    public String getPluginMessage() {
        return pluginMessage;
    }

    /** The data (JSON) the plugin's server sent with the sub error, carried by the cause; null if none. */
    public String getPluginPayload() {
        return getCause() instanceof IBusinessCodeException ? ((IBusinessCodeException) getCause()).getExtra() : null;
    }

    public static String extractSubMessage(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        if (throwable instanceof DcEx) {
            DcEx ex = (DcEx) throwable;
            // The plugin message wins, falling back to the exception's own message; for example,
            // message A with pluginMessage null yields A.
            return ex.pluginMessage != null ? ex.pluginMessage : ex.getMessage();
        }
        // Other throwables give getMessage, which may itself be null.
        return throwable.getMessage();
    }

    public static String getDcExString(Throwable throwable) {
        JSONObject json = new JSONObject();
        if (throwable instanceof DcEx) {
            DcEx ex = (DcEx) throwable;
            // fastjson leaves out null values by default, so an exception without a sub error
            // serializes with only code and message.
            json.put("code", ex.code);
            json.put("message", ex.getMessage());
            json.put("plugin_code", ex.pluginCode);
            json.put("plugin_message", ex.pluginMessage);
        } else if (throwable != null) {
            // A non-DcEx throwable uses toString, which includes the class name; null input yields
            // {}.
            json.put("message", throwable.toString());
        }
        return json.toJSONString();
    }

    public enum DcCommonExFactory implements IExFactory<DcEx> {
        COMMON_SAVE_IMAGE_TO_PHOTO_ERROR(999001, "保存图片到相册失败");

        private final int code;
        private final String message;

        DcCommonExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public DcEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new DcEx(message, code, throwable, subCode, subMsg);
        }

        @Override
        public DcEx create(Throwable throwable) {
            // The sub code is left null and the sub message is copied from the cause via
            // extractSubMessage.
            return create(throwable, null, extractSubMessage(throwable));
        }

        @Override
        public DcEx create() {
            // No cause: extractSubMessage(null) returns null, so both sub fields are null.
            return create(null);
        }
    }
}
