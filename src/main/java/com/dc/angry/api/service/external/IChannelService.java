package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * Channel-side UI and account calls: the main view, a convenience page, social binding, showing
 * and dismissing a float ball, and the user's authentication flags.
 */
public interface IChannelService {

    /**
     * 用户实名信息
     */
    class AuthenticateInfo {
        /**
         * Both flags are ints rather than booleans, and the no-argument constructor leaves them at
         * 0.
         */
        public int isExtraBonus;
        public int isAdult;

        public AuthenticateInfo() {
        }

        public AuthenticateInfo(int isExtraBonus, int isAdult) {
            this.isExtraBonus = isExtraBonus;
            this.isAdult = isAdult;
        }
    }

    void mainView();

    void jumpToConvenientPage();

    String[] getBindSocialList();

    AuthenticateInfo getUserAuthenticateInfo();

    ITask<Void> jumpToSocialBindPage();

    void showFloatBall();

    void dismissFloatBall();
}
