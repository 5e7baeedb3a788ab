/*
 * Each button hook only writes one debug log line; nothing else happens.
 */
package com.dc.plugin_protocol.action;

import com.dc.angry.utils.log.Agl;

/**
 * 协议弹窗按钮的埋点钩子
 */
public class HookEvent {
    public void agree() {
        Agl.d("protocol hook: agree");
    }

    public void refuse() {
        Agl.d("protocol hook: refuse");
    }
}
