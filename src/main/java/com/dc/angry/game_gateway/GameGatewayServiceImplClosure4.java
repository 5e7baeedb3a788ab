/*
 * Await callback that forwards a gateway requester tuple on success, or the Throwable on error,
 * straight to an await manager, with no runnable to cancel and no check for an empty manager.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.Tasker;

class GameGatewayServiceImplClosure4 extends Tasker.StubAwait {
    final GameGatewayServiceImpl outer;
    final IAwaitManager manager;

    GameGatewayServiceImplClosure4(GameGatewayServiceImpl self, IAwaitManager awaitManager) {
        this.outer = self;
        this.manager = awaitManager;
    }

    @Override
    public void onSuccess(Object t) {
        // Unchecked raw cast; a value that is not a Tuple3 throws ClassCastException before the
        // manager sees it.
        this.handleTuple((Tuple3) t);
    }

    public void handleTuple(Tuple3<IGatewayRequester, Long, String> respond) {
        this.manager.withSuccess(respond);
    }

    @Override
    public void onError(Throwable error) {
        this.manager.withError(error);
    }
}
