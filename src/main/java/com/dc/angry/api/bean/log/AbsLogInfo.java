package com.dc.angry.api.bean.log;

/** Base of the log beans sent to the log back-end (serialised with fastjson, public fields). */
public abstract class AbsLogInfo {
    /** When the record was made (ms since the epoch). */
    public long log_time = System.currentTimeMillis();
}
