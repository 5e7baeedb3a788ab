/*
 * Lets one thread block until another thread reports a wanted result, enough failures arrive, or
 * an optional timeout passes. Every method holds the object's monitor. tick and interrupt set the
 * shared flags and wake the waiter, and the waiter then returns whether interrupt came first.
 */
package com.dc.angry.utils.time;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述：等待 count 个结果。
 * 任一方 interrupt() 表示已得到期望结果，lockWithExpect() 立即返回 true；
 * count 个都 tick() 了（都失败）或超时，返回 false
 */
public class WaitLock {

    private final long timeoutMs;
    /**
     * A count of zero or less makes lockWithExpect return false without waiting.
     */
    private int remaining;
    private boolean interrupted = false;
    private boolean terminated = false;

    public WaitLock(int count) {
        this(count, 0L);
    }

    /** timeoutMs <= 0 表示不超时 */
    public WaitLock(int count, long timeoutMs) {
        this.remaining = count;
        this.timeoutMs = timeoutMs;
    }

    /** 一个结果未达预期 */
    public synchronized void tick() {
        if (terminated) return;
        if (--remaining <= 0) {
            terminated = true;
            notifyAll();
        }
    }

    /** 得到期望结果，唤醒等待方 */
    public synchronized void interrupt() {
        if (terminated) return;
        interrupted = true;
        terminated = true;
        notifyAll();
    }

    /** 是否已结束（被 interrupt、全部 tick 或超时） */
    public synchronized boolean terminated() {
        return terminated;
    }

    /** 阻塞直到结束；返回是否有人 interrupt */
    public synchronized boolean lockWithExpect() {
        long deadline = timeoutMs > 0 ? System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs) : 0L;
        while (!terminated && remaining > 0) {
            try {
                if (timeoutMs > 0) {
                    // This is rounded down to whole milliseconds, so under 1 ms left gives 0 and
                    // ends the loop. That way wait(0), which would wait forever, is never called.
                    long left = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
                    if (left <= 0) break;
                    wait(left);
                } else {
                    wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Ends the lock even after a timeout, so a late interrupt() no longer changes anything.
        terminated = true;
        return interrupted;
    }
}
