/*
 * Log record of a stack text with the app version name, app version code and SDK version.
 */
package com.dc.angry.api.bean.log;

public class AnrLogInfo extends AbsLogInfo {
    public String stack_msg;
    public String crash_app_version_name;
    public String crash_app_version_code;
    public String crash_sdk_version;
}
