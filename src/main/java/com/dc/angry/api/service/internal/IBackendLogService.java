/*
 * Contract for sending ANR, crash, network-break, network-context and interaction records and for
 * exposing a network detector. It also takes two callbacks: one with no arguments for crashes, and
 * one that supplies extra stack text.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func0;

/** Crash, ANR and network logs sent to the log back-end. */
public interface IBackendLogService {
    void dumpAnr(AnrLogInfo info);

    void dumpCrash(CrashLogInfo info);

    void dumpNetworkBroken(NetworkLogInfo info);

    void dumpNetworkContext(NetworkContextLogInfo info);

    void dumpInteraction(InteractionLogInfo info);

    INetworkLogDetector getNetworkDetector();

    void registerCrashCallback(Action0 callback);

    /**
     * A Func0 is called for its String each time, so the text can reflect state at that moment.
     */
    void registerExtraStackCallback(Func0<String> callback);
}
