package com.dc.angry.api.service.external;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

/**
 * Plain gateway with a single distribute call. Its default methods report not-a-game, give a
 * default region id and ignore the setter, so implementations override only what they need.
 */
public interface IGatewayService extends IBaseGatewayService {

    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info);

    default boolean isGame() {
        return false;
    }

    default String getGameRegionId() {
        return "";
    }

    default void setGameRegionId(String gameRegionId) {
    }
}
