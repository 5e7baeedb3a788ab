/*
 * Builds behavior beans for multi-step flows (login, pay, user center, addiction, account cache,
 * other) and sends each one, serialized through fastjson into a JSON object, to AKLogger.event
 * under one event id and SDK tag. A flow begins with startEvent, which records it as currentEvent,
 * resets its step counter and gives it a trace id. processEvent, reportOther and endEvent then
 * stamp later beans with that flow's trace id and an incremented step through attachEventState.
 * Counters, trace ids and currentEvent are static and shared by every caller, and the methods that
 * change them are synchronized on the class. The request, click and jump helpers build a bean and
 * route it through processCurrent, so they report against whatever flow is current.
 */
package com.dc.angry.plugin_lp_privenix.behavior;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.utils.log.Agl;

public class BehaviorTracker {
    public static final String EVENT_ID = "behavior_summary";

    public static final String SDK_TAG = "privenix_sdk";

    /**
     * Flow used by the Current methods. It is empty until a start, and endEvent clears it again
     * except for the account-cache flow.
     */
    public static String currentEvent = "";

    /**
     * Per-flow trace ids, each set when that flow starts and copied onto every later bean of the
     * flow.
     */
    public static long payTraceId, userCenterTraceId, addictionTraceId, accountCacheTraceId;


    public static final String STATUS_START = "START";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_OTHER = "OTHER";
    public static final String STATUS_END = "END";

    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_PAY = "pay";
    public static final String EVENT_USER_CENTER = "user_center";  //用户中心
    public static final String EVENT_ADDICTION = "addiction";  //防沉迷
    public static final String EVENT_ACCOUNT_CACHE = "account_cache";  //账号缓存
    public static final String EVENT_OTHER = "other";


    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_BUSINESS_JUMP = "business_jump";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_UI = "ui";

    public static final int DEFAULT_STEP = 1;
    /**
     * totalStep counts beans across all flows since the most recent start of any flow; each
     * per-flow step counts only its own flow.
     */
    public static int totalStep, loginStep = DEFAULT_STEP, payStep = DEFAULT_STEP;
    public static int userCenterStep = DEFAULT_STEP;
    public static int addictionStep = DEFAULT_STEP;
    public static int accountCacheStep = DEFAULT_STEP;

    public static long loginTraceId;

    public static synchronized void startCurrent(BehaviorBean behaviorBean) {
        startEvent(currentEvent, behaviorBean);
    }

    public static synchronized void startCurrentWithId(String name, String behaviorId) {
        startWithIdAndEvent(name, behaviorId, currentEvent);
    }

    public static synchronized void startWithIdAndEvent(String name, String behaviorId, String behaviorEvent) {
        BehaviorBean behaviorBean = new BehaviorBean(name);
        behaviorBean.behavior_id = behaviorId;
        startEvent(behaviorEvent, behaviorBean);
    }

    /**
     * Resets totalStep to 1 and the flow's own step to DEFAULT_STEP, so the start bean is step 1
     * of 1. The trace id is the bean's hashCode widened to long. For a flow outside the chain,
     * such as other, that id goes on the bean but is kept nowhere, so later beans of the flow get
     * trace id 0. An empty event only logs a warning; the bean is still sent.
     */
    public static synchronized void startEvent(String behaviorEvent, BehaviorBean behaviorBean) {
        long traceId;
        totalStep = 1;
        behaviorBean.behaviorStatus = STATUS_START;
        behaviorBean.behaviorEvent = behaviorEvent;
        currentEvent = behaviorEvent;
        traceId = behaviorBean.hashCode();
        if (EVENT_LOGIN.equals(behaviorEvent)) {
            loginStep = DEFAULT_STEP;
            loginTraceId = traceId;
        } else if (EVENT_PAY.equals(behaviorEvent)) {
            payStep = DEFAULT_STEP;
            payTraceId = traceId;
        } else if (EVENT_USER_CENTER.equals(behaviorEvent)) {
            userCenterStep = DEFAULT_STEP;
            userCenterTraceId = traceId;
        }else if (EVENT_ADDICTION.equals(behaviorEvent)) {
            addictionStep = DEFAULT_STEP;
            addictionTraceId = traceId;
        }else if (EVENT_ACCOUNT_CACHE.equals(behaviorEvent)) {
            accountCacheStep = DEFAULT_STEP;
            accountCacheTraceId = traceId;
        }
        behaviorBean.singleStep = DEFAULT_STEP;
        behaviorBean.traceId = traceId;
        behaviorBean.totalStep = totalStep;
        if (TextUtils.isEmpty(behaviorBean.behaviorEvent)) {
            Agl.w("privenixSDK>>>: behaviorEvent can not be null ...");
        }
        // Round-tripping through a JSON string gives AKLogger.event a fastjson JSONObject built
        // from the bean's serialized fields.
        AKLogger.event(SDK_TAG, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    /**
     * Reads currentEvent under the class lock. With no current flow, the bean goes out with an
     * empty event, step 0, trace id 0 and a warning.
     */
    public static synchronized void processCurrent(BehaviorBean behaviorBean) {
        processEvent(currentEvent, behaviorBean);
    }

    public static synchronized void processEvent(String behaviorEvent, BehaviorBean behaviorBean) {
        behaviorBean.behaviorStatus = STATUS_PROCESSING;
        attachEventState(behaviorBean, behaviorEvent);
        if (TextUtils.isEmpty(behaviorBean.behaviorEvent)) {
            Agl.w("privenixSDK>>>: behaviorEvent can not be null ...");
        }
        AKLogger.event(SDK_TAG, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    /**
     * Same stamping as processEvent, but with status OTHER and no warning for an empty event.
     */
    public static synchronized void reportOther(String behaviorEvent, BehaviorBean behaviorBean) {
        behaviorBean.behaviorStatus = STATUS_OTHER;
        attachEventState(behaviorBean, behaviorEvent);
        AKLogger.event(SDK_TAG, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    public static synchronized void endCurrent(BehaviorBean behaviorBean) {
        endEvent(currentEvent, behaviorBean);
    }

    /**
     * Builds a bare bean from the name; endEvent fills in the id, status and flow.
     */
    public static synchronized void endNamed(String name) {
        endCurrent(new BehaviorBean(name));
    }

    /**
     * Overwrites behavior_id with behavior9999 whatever the caller set. currentEvent is cleared
     * before attachEventState runs, but the passed behaviorEvent still picks the step and trace
     * id, so the end bean belongs to the flow being closed. Ending the account-cache flow leaves
     * currentEvent alone, so it does not clear another flow that is current.
     */
    public static synchronized void endEvent(String behaviorEvent, BehaviorBean behaviorBean) {
        behaviorBean.behaviorStatus = STATUS_END;
        behaviorBean.behavior_id = BehaviorIds.behavior9999;
        behaviorBean.behaviorEvent = behaviorEvent;
        if(!EVENT_ACCOUNT_CACHE.equals(behaviorEvent)){//账号缓存不受任何影响
            currentEvent = "";
        }
        attachEventState(behaviorBean, behaviorEvent);
        AKLogger.event(SDK_TAG, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    /**
     * Not synchronized itself: the bean is built outside the lock, and currentEvent is read once
     * processCurrent takes it.
     */
    public static void requestEvent(String name, String path, String behaviorId) {
        BehaviorBean behaviorBean = new BehaviorBean(name, path, TYPE_REQUEST, behaviorId);
        processCurrent(behaviorBean);
    }

    public static void requestWithAccount(String name, String path, String behaviorId, String account) {
        // Delegates with an empty login type.
        requestWithLoginAndAccount(name, path, behaviorId, "", account);
    }

    public static void requestWithLoginAndAccount(String name, String path, String behaviorId, String loginType, String account) {
        BehaviorBean behaviorBean = new BehaviorBean(name, path, TYPE_REQUEST, behaviorId);
        behaviorBean.loginAndPayType = loginType;
        behaviorBean.account = account;
        processCurrent(behaviorBean);
    }

    public static void requestWithLoginType(String name, String path, String behaviorId, String loginType) {
        BehaviorBean behaviorBean = new BehaviorBean(name, path, TYPE_REQUEST, behaviorId);
        behaviorBean.loginAndPayType = loginType;
        processCurrent(behaviorBean);
    }

    /**
     * An empty account is not written, so the bean keeps whatever account value its constructor
     * gave.
     */
    public static void requestWithOptionalAccount(String name, String path, String behaviorId, String loginType, String account) {
        BehaviorBean behaviorBean = new BehaviorBean(name, path, TYPE_REQUEST, behaviorId);
        behaviorBean.loginAndPayType = loginType;
        if (!TextUtils.isEmpty(account)) {
            behaviorBean.account = account;
        }
        processCurrent(behaviorBean);
    }

    public static void requestPlain(String name, String path) {
        BehaviorBean behaviorBean = new BehaviorBean(name, path, TYPE_REQUEST, BehaviorIds.behavior0200);
        processCurrent(behaviorBean);
    }

    /**
     * Reports behavior0400, or behavior0401 when errorInfo.code is -3, with the error body as the
     * message and extra as the login type when it is non-empty. The returned trace id is the
     * current flow's, set by attachEventState, or 0 if no tracked flow is current.
     */
    public static long recordRequestError(ErrorInfo errorInfo, String name) {
        BehaviorBean behaviorBean = new BehaviorBean(name, errorInfo.requestPath, TYPE_REQUEST, BehaviorIds.behavior0400);
        behaviorBean.errorMsg = errorInfo.body;
        if (!TextUtils.isEmpty(errorInfo.extra)) {
            behaviorBean.loginAndPayType = errorInfo.extra;
        }
        if (errorInfo.code == -3){
            behaviorBean.behavior_id = BehaviorIds.behavior0401;
        }
        processCurrent(behaviorBean);
        return behaviorBean.traceId;
    }

    public static void clickEvent(String desc, String behaviorId) {
        BehaviorBean behaviorBean = new BehaviorBean(desc);
        behaviorBean.behavior_id = behaviorId;
        behaviorBean.behaviorType = TYPE_CLICK;
        processCurrent(behaviorBean);
    }

    public static void businessJumpDefault(String desc, String behaviorId) {
        businessJump(desc, behaviorId, "");
    }

    public static void businessJump(String desc, String behaviorId, String loginType) {
        BehaviorBean behaviorBean = new BehaviorBean(desc);
        behaviorBean.behavior_id = behaviorId;
        behaviorBean.behaviorType = TYPE_BUSINESS_JUMP;
        behaviorBean.loginAndPayType = loginType;
        processCurrent(behaviorBean);
    }

    /**
     * Counters are pre-incremented, so after a start at step 1 the first processed bean is step 2.
     * Example: startEvent(login), then two processCurrent calls and endCurrent, give login steps
     * 1, 2, 3, 4, and total steps 1, 2, 3, 4 if no other flow reports in between. Events outside
     * the five tracked flows get singleStep 0 and trace id 0, yet still advance totalStep.
     */
    public static void attachEventState(BehaviorBean behaviorBean, String behaviorEvent) {
        int singleStep = 0;
        long traceId = 0;
        totalStep++;
        if (EVENT_LOGIN.equals(behaviorEvent)) {
            singleStep = ++loginStep;
            traceId = loginTraceId;
        } else if (EVENT_PAY.equals(behaviorEvent)) {
            singleStep = ++payStep;
            traceId = payTraceId;
        } else if (EVENT_USER_CENTER.equals(behaviorEvent)) {
            singleStep = ++userCenterStep;
            traceId = userCenterTraceId;
        }else if (EVENT_ADDICTION.equals(behaviorEvent)) {
            singleStep = ++addictionStep;
            traceId = addictionTraceId;
        }else if (EVENT_ACCOUNT_CACHE.equals(behaviorEvent)) {
            singleStep = ++accountCacheStep;
            traceId = accountCacheTraceId;
        }
        behaviorBean.totalStep = totalStep;
        behaviorBean.behaviorEvent = behaviorEvent;
        behaviorBean.traceId = traceId;
        behaviorBean.singleStep = singleStep;
    }
}
