/*
 * Bridges an await that completes with a Kotlin Unit to the caller's IAwait, logging each stage
 * with Agl: success reports a new, empty GatewayRespondInfo, and errors pass the same Throwable
 * through unchanged.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.utils.log.Agl;

import kotlin.Unit;

class GameGatewayServiceImplClosure5 implements IAwait {
    final GameGatewayServiceImpl outer;
    final IAwait iAwait;

    GameGatewayServiceImplClosure5(GameGatewayServiceImpl self, IAwait await) {
        this.outer = self;
        this.iAwait = await;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleUnit((Unit) t);
    }

    public void handleUnit(Unit unit) {
        // Unit carries no data, so the caller gets a freshly built GatewayRespondInfo; it is
        // notified before the log line runs.
        this.iAwait.onSuccess(new IBaseGatewayService.GatewayRespondInfo());
        Agl.i("--game distribute get https requester success");
    }

    @Override
    public void onError(Throwable error) {
        this.iAwait.onError(error);
        Agl.e("--game distribute get https requester error");
    }

    @Override
    public void onSubscribe(IDisposable d) {
        // Subscription is only logged; the IDisposable is not kept or passed on to the wrapped
        // await.
        Agl.i("--game distribute get https requester start");
    }
}
