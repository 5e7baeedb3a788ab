/*
 * Defines the ad service contract: a fixed set of ad groups, an immutable ad configuration that
 * fastjson builds from JSON, and calls to initialize, preload, show ads, listen to status maps and
 * pass events. Show calls return an ITask carrying a String, and both listener registrations hand
 * an Action0 back to the caller.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAdService {
    enum AdGroup {
        NoGroup,
        SharedGroup,
        Group1,
        Group2,
        Group3,
        Group4,
        Group5
    }

    /**
     * Immutable once built; group, platform, type and placementId must be non-null, since hashCode
     * and equals dereference them on this side.
     */
    class AdConfig {
        public final String group;
        public final String platform;
        public final String type;
        public final String placementId;
        public final String jump_url;

        @JSONCreator
        public AdConfig(@JSONField(name = "group") String group,
                        @JSONField(name = "platform") String platform,
                        @JSONField(name = "type") String type,
                        @JSONField(name = "placementId") String placementId,
                        @JSONField(name = "jump_url") String jump_url) {
            this.group = group;
            this.platform = platform;
            this.type = type;
            this.placementId = placementId;
            this.jump_url = jump_url;
        }

        /**
         * Sums the hashes of the four identity fields; jump_url is left out here, as it is in
         * equals.
         */
        @Override
        public int hashCode() {
            return group.hashCode() + platform.hashCode() + type.hashCode() + placementId.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AdConfig)) {
                return false;
            }
            // Fields compare case-insensitively, so a group of "Group1" equals one of "group1";
            // jump_url is never compared.
            if (!this.group.equalsIgnoreCase(((AdConfig) obj).group)) return false;
            if (!this.platform.equalsIgnoreCase(((AdConfig) obj).platform)) return false;
            if (!this.type.equalsIgnoreCase(((AdConfig) obj).type)) return false;
            return this.placementId.equalsIgnoreCase(((AdConfig) obj).placementId);
        }
    }

    void initialize();
    void startPreload(int index, boolean immediate);
    void preloadGroup(int group, boolean immediate, String showCaller);
    ITask<String> show();
    ITask<String> showGroup(String caller);
    Action0 registerListenerGroup(Action1<Map<String, Integer>> listener, String caller);
    Action0 registerStatusListener(Action1<Map<String, Integer>> listener);
    void setEvent(String event, Map<String, Object> eventData);
}
