package com.dc.angry.api.service.helper;

import com.dc.angry.base.task.ITask;

/** Moves the data an older SDK left on the device (user, cached events) to this one. */
public interface IMigrateDataHelper {
    ITask<?> migrateCache(String retailId, boolean flag);

    class MigrateDataException extends RuntimeException {
        private final Integer code;
        private final String userMessage;

        public MigrateDataException(Integer code, String userMessage, Throwable cause) {
            super(userMessage, cause);
            this.code = code;
            this.userMessage = userMessage;
        }

        public Integer getCode() {
            return code;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
