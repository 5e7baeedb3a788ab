/*
 * Holds the parsed block-status response, whose data payload carries four BlockInfo records: game
 * user, game device, account user and account device.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.bean;

import com.dc.angry.plugin_lp_privenix.response.BaseResponseBean;

public class WSYAccountBlockedBean extends BaseResponseBean<WSYAccountBlockedBean.DataEntity> {

    public static class DataEntity {

        public BlockInfo game_user;
        public BlockInfo game_device;
        public BlockInfo account_user;
        public BlockInfo account_device;
    }

    public static class BlockInfo {
        public boolean limit_tag;
        public int limit_type;
        public int end_time;
        public int limit_status;
    }
}
