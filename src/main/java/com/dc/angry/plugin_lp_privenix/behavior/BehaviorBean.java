/*
 * Plain data holder for one tracked step, with public fields that callers fill in directly and no
 * logic of its own.
 */
package com.dc.angry.plugin_lp_privenix.behavior;

/** One step of a login/pay/user-centre flow, logged as JSON by BehaviorTracker. */
public class BehaviorBean {
    public String behaviorName;
    public String path;
    public String behavior_id;
    public String behaviorEvent;
    public String behaviorStatus;
    public String behaviorType;
    public String loginAndPayType;
    public String account;
    public String uid;
    public String errorMsg;
    public String page_id;
    public long traceId;
    public int singleStep;
    public int totalStep;

    public BehaviorBean() {
    }

    public BehaviorBean(String name) {
        this.behaviorName = name;
    }

    /**
     * Sets only these four fields; every other field keeps its default, null for the strings and
     * zero for traceId, singleStep and totalStep.
     */
    public BehaviorBean(String name, String path, String type, String behaviorId) {
        this.behaviorName = name;
        this.path = path;
        this.behaviorType = type;
        this.behavior_id = behaviorId;
    }
}
