// Stand-in for com.qiyukf.nimlib.sdk.StatusBarNotificationConfig (Qiyu customer-service SDK, not served): the
// notification settings of staff messages; the project only takes the defaults.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
