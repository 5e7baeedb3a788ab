/*
 * Log record of a stack text and versions, tagged by crash_type as java or so.
 */
package com.dc.angry.api.bean.log;

public class CrashLogInfo extends AbsLogInfo {
    public enum CrashType { java, so }

    public CrashType crash_type;
    public String stack_msg;
    public String crash_app_version_name;
    public String crash_app_version_code;
    public String crash_sdk_version;
}
