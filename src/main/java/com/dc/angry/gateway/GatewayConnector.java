/*
 * Runs one gateway connection attempt at a time and hands its outcome to callers that arrive while
 * it is running. prepareConnectGateway claims the connecting flag. findRequesterWithDegrade then
 * tries the requester for the current protocol and, after each failure, rotates to the next
 * protocol that has a requester class, stopping once it comes back to where it started. Success
 * installs the requester on the gateway and wakes queued waiters. Failure wraps the error, reports
 * it to the gateway, fails the waiters and starts a network diagnosis. The flag and the waiter set
 * are shared state guarded by this object's monitor.
 */
package com.dc.angry.gateway;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.exception.ConnectingIdentifyException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.newlog.ConnectGatewayLogProcessor;
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.base.arch.manager.DefaultAwaitManager;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.requester.DcdnHttpRequester;
import com.dc.angry.gateway.requester.HttpsRequester;
import com.dc.angry.gateway.requester.DcrpcTcpRequester;
import com.dc.angry.gateway.route.GatewayRegionCache;
import com.dc.angry.gateway.route.GatewayRouteManager;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.time.SingleThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

class GatewayConnector {

    private final GatewayServiceImpl gateway;
    /**
     * Callers parked by enqueueWaiter while an attempt is running. The set is only touched while
     * holding this object's monitor, and notifySuccess or notifyError empties it once the attempt
     * settles.
     */
    private final Set<IAwait<Unit>> waiters = new HashSet<>();
    /**
     * True from beginConnect until onConnectSuccess or handleConnectError clears it. It is checked
     * and set under the monitor, so only one attempt can claim it.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);

    /**
     * Only protocols present here are ever tried: nextProtocol skips any ProtocolType constant
     * without an entry.
     */
    private final Map<ProtocolType, Class<? extends IGatewayRequester>> requesterClasses = new HashMap<ProtocolType, Class<? extends IGatewayRequester>>() {
        {
            put(ProtocolType.DCRPC, DcrpcTcpRequester.class);
            put(ProtocolType.HTTPS, HttpsRequester.class);
            put(ProtocolType.DCDN, DcdnHttpRequester.class);
        }
    };

    // 降级全部失败的次数；再次失败时清理区域信息并释放请求器
    private int retryCount = 0;

    GatewayConnector(GatewayServiceImpl gateway) {
        this.gateway = gateway;
    }

    boolean isConnecting() {
        return connecting.get();
    }

    /**
     * Deferred task that, when awaited, either parks the caller until the running attempt settles
     * or answers at once from the gateway's prepared state.
     */
    private ITask<Unit> waitForConnect() {
        return Tasker.<Unit>empty()
                .hookMap(this::enqueueWaiter)
                .toTask();
    }

    private void enqueueWaiter(Object any, IAwait<Unit> await) {
        synchronized (GatewayConnector.this) {
            // Checked under the same monitor as beginConnect, so a caller cannot slip between an
            // attempt starting and its waiter being recorded.
            if (connecting.get()) {
                AKLogger.info("CONNECTION: 网关连接监听被插入等待队列中...");
                waiters.add(await);
                return;
            }
            // No attempt is running, so the last one has already finished, and whether the gateway
            // is prepared decides if that counts as success.
            if (gateway.isGatewayPrepared()) {
                await.onSuccess(Unit.INSTANCE);
            } else {
                await.onError(GatewayConnectException.Companion.failedWhenQueue("插入网关连接监听队列时，网关通知连接失败了！"));
            }
        }
    }

    private synchronized void notifySuccess() {
        for (IAwait<Unit> await : waiters) {
            await.onSuccess(Unit.INSTANCE);
        }
        AKLogger.info("CONNECTION: 网关连接监听被告知成功了...");
        waiters.clear();
    }

    private synchronized void notifyError(GatewayConnectException cause) {
        for (IAwait<Unit> await : waiters) {
            await.onError(cause);
        }
        AKLogger.info("CONNECTION: 网关连接监听被告知失败了...");
        waiters.clear();
    }

    void prepareConnect() {
        Agl.i("gateway --isGame:false prepareConnectGatewayWithoutResult--prepareConnectGateway");
        // Passes allowWait false, so a call made while another attempt runs fails at once instead
        // of waiting, and the stub await drops the result.
        prepareConnectGateway(false).await(new Tasker.StubAwait<Unit>());
    }

    ITask<Unit> prepareConnectGateway(boolean allowWait) {
        Agl.i("gateway --isGame:false prepareConnectGateway");
        NewDistributeLog.ConnectGateway log = new NewDistributeLog.ConnectGateway();
        // One set per attempt; degradeOnFailure fills it and logFailed reports it.
        Set<String> degradeErrors = new CopyOnWriteArraySet<>();

        return Tasker.just(() -> beginConnect(log))
                .taskMap(any -> obtainRequester(degradeErrors, any))
                .map(pair -> onConnectSuccess(log, pair))
                .doOnError(e -> handleConnectError(allowWait, log, degradeErrors, e))
                .toTask();
    }

    private Unit beginConnect(NewDistributeLog.ConnectGateway log) {
        synchronized (GatewayConnector.this) {
            // A second caller lands here. handleConnectError catches the exception and either
            // queues the caller or fails it, without touching the flag owned by the running
            // attempt.
            if (connecting.get()) {
                throw new ConnectingIdentifyException();
            }
            connecting.set(true);
        }
        ConnectGatewayLogProcessor.logStart(log, "sdk");
        return Unit.INSTANCE;
    }

    private ITask<Tuple2<IGatewayRequester, Long>> obtainRequester(Set<String> degradeErrors, Unit any) {
        return findRequesterWithDegrade(gateway.getRequester(), degradeErrors);
    }

    private Unit onConnectSuccess(NewDistributeLog.ConnectGateway log, Tuple2<IGatewayRequester, Long> pair) {
        // Clearing the flag lets a new attempt start, and the waiters already queued are resolved
        // by notifySuccess below.
        connecting.set(false);
        gateway.refreshRequester(pair.getItem1());
        notifySuccess();
        ConnectGatewayLogProcessor.logSuccess(log, pair.getItem1(), pair.getItem2(),
                GatewayRouteManager.INSTANCE.getRouteStage().name());
        return Unit.INSTANCE;
    }

    private ITask<Unit> handleConnectError(boolean allowWait, NewDistributeLog.ConnectGateway log,
                                           Set<String> degradeErrors, Throwable e) {
        // This error means another attempt owns the flag, so the flag and the waiters are left
        // alone on this path.
        if (e instanceof ConnectingIdentifyException) {
            if (!allowWait) {
                return Tasker.error(GatewayConnectException.Companion.failedWhenQueue("网关连接时，刚好有其他连接请求已经在进行中！"));
            }
            return waitForConnect();
        }
        // Any other failure ends this attempt: the flag is released first, then every parked
        // waiter is failed with the same cause.
        connecting.set(false);
        // Other errors are wrapped with unknown, so both the gateway and the waiters receive a
        // GatewayConnectException.
        GatewayConnectException cause = e instanceof GatewayConnectException ? (GatewayConnectException) e : GatewayConnectException.Companion.unknown(e);
        gateway.noticeConnectFailed(cause);
        notifyError(cause);
        ConnectGatewayLogProcessor.logFailed(log, e, degradeErrors,
                GatewayRouteManager.INSTANCE.getRouteStage().name(), GatewayRegionCache.INSTANCE.getCurrentRegionId());
        if (gateway.mNetworkDiagnosisService != null) {
            gateway.mNetworkDiagnosisService.startDiagnosisNoUI(2);
        }
        return Tasker.error(cause);
    }

    ITask<Tuple2<IGatewayRequester, Long>> findRequesterWithDegrade(IGatewayRequester current, final Set<String> degradeErrors) {
        // With no current requester, the rotation starts from HTTPS.
        ProtocolType currentProtocol = current != null ? current.protocol() : ProtocolType.HTTPS;
        // One-element array so the lambdas below can advance the protocol between retries, and
        // currentRequesterClass re-reads it on each retry. startProtocol stays fixed as the point
        // where degrading stops.
        final ProtocolType[] requester = new ProtocolType[]{currentProtocol};
        final ProtocolType startProtocol = currentProtocol;
        Agl.i("--gateway isGame:false findRequesterWithDegrade");
        AKLogger.info("DEGRADE: current protocol: " + requester[0].name());
        return Tasker.just(() -> currentRequesterClass(requester))
                .hookMap(this::connectWith)
                .retryWhen((e, times) -> degradeOnFailure(requester, startProtocol, degradeErrors, e, times))
                .toTask();
    }

    private Class currentRequesterClass(final ProtocolType[] requester) {
        Class requesterClz = requesterClassOf(requester[0]);
        AKLogger.info("DEGRADE: requester class: " + requesterClz.getSimpleName());
        return requesterClz;
    }

    /**
     * Settles source through an await manager, so the timeout and the real result both report
     * through it. The first one to settle it decides the outcome.
     */
    private void connectWith(Class clz, final IAwait<Tuple2<IGatewayRequester, Long>> source) {
        final IAwaitManager<Tuple2<IGatewayRequester, Long>> awaitManager = new DefaultAwaitManager<>();
        awaitManager.offer(source);
        final Runnable timeout = () -> timeoutWaiters(awaitManager);
        // Only the DCRPC class is timed here; other classes settle through the requester task
        // alone.
        if (clz == DcrpcTcpRequester.class) {
            // 降级到tcp时  控制总的连接等待时间不超过10s
            SingleThread.INSTANCE.asyncWait(10_000L, timeout);
        }
        Tasker.<IGatewayRequester>from((ITask<IGatewayRequester>) GatewayRouteManager.INSTANCE.getRequester(clz, null, false))
                .taskMap(GatewayConnector::prepareTransmitter)
                .await(new Tasker.StubAwait<Tuple2<IGatewayRequester, Long>>() {
                    @Override
                    public void onSuccess(Tuple2<IGatewayRequester, Long> next) {
                        // An empty manager means the timeout has already failed the caller, so
                        // this late connection's transmitter is destroyed instead of being handed
                        // on.
                        if (awaitManager.isEmpty()) {
                            next.getItem1().destroyTransmitter();
                            return;
                        }
                        // Cancels the pending timeout so it cannot fail a caller that is already
                        // succeeding.
                        SingleThread.INSTANCE.cancel(timeout);
                        awaitManager.withSuccess(next);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SingleThread.INSTANCE.cancel(timeout);
                        awaitManager.withError(e);
                    }
                });
    }

    private static void timeoutWaiters(IAwaitManager<Tuple2<IGatewayRequester, Long>> awaitManager) {
        awaitManager.withError(GatewayConnectException.Companion.degradeGateway("降级到tcp网关时，总连接等待超过10s！"));
    }

    /**
     * Chains prepareTransmitter and keeps only the Long from its result, paired with the requester
     * that produced it; onConnectSuccess later passes both to logSuccess.
     */
    private static ITask<Tuple2<IGatewayRequester, Long>> prepareTransmitter(IGatewayRequester requester) {
        return Tasker.from(requester.prepareTransmitter())
                .map(p -> pairWithRequester(requester, p))
                .toTask();
    }

    private static Tuple2<IGatewayRequester, Long> pairWithRequester(IGatewayRequester req, Tuple2<?, Long> result) {
        return new Tuple2<>(req, result.getItem2());
    }

    private ITask degradeOnFailure(ProtocolType[] requester, ProtocolType startProtocol,
                                   Set<String> degradeErrors, Throwable e, Integer times) {
        // Advance first, then compare. With the three mapped protocols and a start of HTTPS, the
        // first two failures move on to other protocols. The third failure brings the rotation
        // back to HTTPS and ends degrading with that error.
        requester[0] = nextProtocol(requester[0]);
        if (requester[0] == startProtocol && times > 0) {
            AKLogger.info("DEGRADE: stop degrade to: " + requester[0].name() + ", retry count: " + times);
            // retryCount counts whole cycles that failed. The first failed cycle leaves it at 1.
            // On the next one, if clearRegionInfo returns true, the requester is released and the
            // count restarts, so it ends at 1 again. If clearRegionInfo returns false, the count
            // climbs to 2.
            if (retryCount > 0 && GatewayRouteManager.INSTANCE.clearRegionInfo()) {
                gateway.releaseRequester();
                retryCount = 0;
            }
            retryCount++;
            return Tasker.error(e);
        }
        AKLogger.info("DEGRADE: start degrade to: " + requester[0].name());
        // Each failure that leads to another protocol is recorded, including non-null errors
        // suppressed inside an AbsBusinessCodeException.
        if (degradeErrors != null) {
            degradeErrors.add(GatewayErrorMapperManager.formatErrorMessage(e));
            if (e instanceof AbsBusinessCodeException) {
                for (Throwable err : ((AbsBusinessCodeException) e).takeSuppressedErrors()) {
                    if (err != null) {
                        degradeErrors.add(GatewayErrorMapperManager.formatErrorMessage(err));
                    }
                }
            }
        }
        // A successful task here lets retryWhen run the chain again, and the new run picks up the
        // advanced protocol.
        return Tasker.success(Unit.INSTANCE);
    }

    private ProtocolType nextProtocol(ProtocolType cur) {
        do {
            // Steps through ProtocolType in declaration order, wrapping from the last constant to
            // index 0, and repeats until it finds a constant with a requester class.
            cur = ProtocolType.values()[(cur.ordinal() + 1) % ProtocolType.values().length];
        } while (!requesterClasses.containsKey(cur));
        return cur;
    }

    private Class<? extends IGatewayRequester> requesterClassOf(ProtocolType protocol) {
        return requesterClasses.get(protocol);
    }

}
