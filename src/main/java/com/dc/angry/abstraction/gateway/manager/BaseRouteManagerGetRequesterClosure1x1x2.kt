/*
 * Handles the outcome of one requester's attempt, which arrives as a Long that is ignored. On
 * success it stops the shared WaitLock, saves the region on the manager and completes the outer
 * await with this requester. On failure it ticks the lock and releases this requester's
 * transmitter.
 */
package com.dc.angry.abstraction.gateway.manager

import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.WaitLock

class BaseRouteManagerGetRequesterClosure1x1x2<T : IGatewayRequester> internal constructor(private val waitLock: WaitLock, private val requester: T, private val manager: BaseRouteManager, private val toReturnAwait: IAwait<T>) : Tasker.StubAwait<Long>() {

    override fun onSuccess(t: Long) {
        //任务被外部终止
        if (waitLock.terminated()) {
            // If the lock was already terminated from outside, this requester is dropped: its
            // transmitter is released and the outer await is never completed here.
            requester.destroyTransmitter()
            return
        }
        //打断倒计时
        waitLock.interrupt()
        //保存数据
        manager.saveRegionInfo(requester.regionName, requester.regionId)
        Agl.d("gateway--game getRequester 返回数据没有从最快的那条路获取 regionName: %s  requestProtocol22:%s ",
            requester.regionName, requester.protocol().name
        )
        toReturnAwait.onSuccess(requester)

    }

    override fun onError(e: Throwable?) {
        //通知计时器 开始处理 线路
        waitLock.tick()
        //对应线路不通，清理外部的内容
        requester.destroyTransmitter()
    }
}
