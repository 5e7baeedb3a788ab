package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * Customer support. showCustomer opens the support view with player info and extras, and
 * getUnreadMsgCount returns the unread count as a task. registerUnreadCountListener receives later
 * counts through an Action1.
 */
public interface ICustomerService {

    /**
     * 客服所需的玩家信息
     */
    class CustomerInfo {
        public String uid;
        public String roleName;
        public String roleId;
        public String serverId;
        public String serverName;
        public String showId;
        public String vip;
        public String recharge;
        public String language;
        public String title;
    }

    void showCustomer(CustomerInfo customerInfo, Map<String, Object> extra);

    ITask<Integer> getUnreadMsgCount(CustomerInfo customerInfo);

    boolean isWindowShowing();

    void registerUnreadCountListener(Action1<Integer> listener);
}
