/*
 * Await callback that delivers a gateway requester result, a tuple of requester, Long and String,
 * to an await manager after cancelling a pending runnable on SingleThread; errors take the same
 * cancel-then-report path.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.time.SingleThread;

class GameGatewayServiceImplClosure3 extends Tasker.StubAwait {
    final GameGatewayServiceImpl outer;
    final IAwaitManager manager;
    final Runnable runnable;

    GameGatewayServiceImplClosure3(GameGatewayServiceImpl self, IAwaitManager awaitManager, Runnable r) {
        this.outer = self;
        this.manager = awaitManager;
        this.runnable = r;
    }

    @Override
    public void onSuccess(Object t) {
        // The raw Tuple3 cast is unchecked, so a success value of another type fails here with
        // ClassCastException.
        this.handleTuple((Tuple3) t);
    }

    public void handleTuple(Tuple3<IGatewayRequester, Long, String> respond) {
        // Nobody is waiting anymore: release the requester instead of delivering it
        if (this.manager.isEmpty()) {
            respond.getItem1().destroyTransmitter();
            return;
        }
        SingleThread.INSTANCE.cancel(this.runnable);
        this.manager.withSuccess(respond);
    }

    @Override
    public void onError(Throwable error) {
        SingleThread.INSTANCE.cancel(this.runnable);
        this.manager.withError(error);
    }
}
