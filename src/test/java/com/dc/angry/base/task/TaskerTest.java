/*
 * JUnit tests for Tasker chains: mapping, error passing and recovery, retry, cancellation and the
 * await managers. Every test reads its results right after await returns, so each one relies on
 * the chain delivering synchronously on the calling thread.
 */
package com.dc.angry.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.arch.manager.DefaultAwaitManager;
import com.dc.angry.base.task.api.IDisposable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskerTest {

    /**
     * Index 0 holds a success value and index 1 an error; both stay null when nothing was
     * delivered before await returned.
     */
    private static <T> Object[] result(ITask<T> task) {
        Object[] box = new Object[2];
        task.await(new Tasker.StubAwait<T>() {
            @Override
            public void onSuccess(T value) {
                box[0] = value;
            }

            @Override
            public void onError(Throwable error) {
                box[1] = error;
            }
        });
        return box;
    }

    @Test
    public void chainMapsValuesAndTasksAndHooks() {
        // Traced: 2 maps to 20, the task step gives 21, and the hook turns it into "v21".
        ITask<String> task = Tasker.just(2)
                .map(i -> i * 10)
                .taskMap(i -> Tasker.success(i + 1))
                .<String>hookMap((i, await) -> await.onSuccess("v" + i))
                .toTask();
        assertEquals("v21", result(task)[0]);
    }

    @Test
    public void errorSkipsLaterStepsAndIsRecoveredByDoOnError() {
        IllegalStateException boom = new IllegalStateException("boom");
        AtomicInteger mapped = new AtomicInteger();
        // An error from the source skips map, so the counter stays 0.
        Object[] failed = result(Tasker.<Integer>from(Tasker.error(boom)).map(i -> mapped.incrementAndGet()).toTask());
        assertSame(boom, failed[1]);
        assertEquals(0, mapped.get());

        // An exception thrown inside map becomes the chain's error as the same instance.
        Object[] thrown = result(Tasker.just(1).<Integer>map(i -> {
            throw boom;
        }).toTask());
        assertSame(boom, thrown[1]);

        // doOnError swaps the error for a successful task of 7.
        Object[] recovered = result(Tasker.<Integer>from(Tasker.error(boom)).doOnError(e -> Tasker.success(7)).toTask());
        assertEquals(7, recovered[0]);

        // The handler only matches IllegalArgumentException, so the IllegalStateException passes
        // through unchanged.
        Object[] otherType = result(Tasker.<Integer>from(Tasker.error(boom))
                .doOnError(IllegalArgumentException.class, e -> Tasker.success(7)).toTask());
        assertSame(boom, otherType[1]);
    }

    @Test
    public void retryReRunsTheWholeChainUntilTheDecisionFails() {
        AtomicInteger runs = new AtomicInteger();
        RuntimeException last = new RuntimeException("give up");
        // The supplier is called again on every retry, which counts the runs. The decision allows
        // two retries and then fails with last, so there are three runs and the chain ends with
        // last rather than the map's error.
        Object[] box = result(Tasker.just(() -> runs.incrementAndGet())
                .<Integer>map(i -> {
                    throw new RuntimeException("fail " + i);
                })
                .retryWhen((e, count) -> count < 2 ? Tasker.success(null) : Tasker.error(last))
                .toTask());
        assertEquals(3, runs.get());
        assertSame(last, box[1]);

        AtomicInteger tries = new AtomicInteger();
        // The first run (1) throws, the retry runs again and 2 passes, so the value is 2.
        Object[] ok = result(Tasker.just(() -> tries.incrementAndGet())
                .map(i -> {
                    if (i < 2) throw new RuntimeException();
                    return i;
                })
                .retryWhen(e -> Tasker.success(null))
                .toTask());
        assertEquals(2, ok[0]);
    }

    @Test
    public void cancelledAwaitGetsNoResult() {
        List<IAwait<Integer>> pending = new ArrayList<>();
        Object[] box = new Object[1];
        // The source only stores its await, so cancelling in onSubscribe means the later
        // onSuccess(5) is dropped.
        Tasker.<Integer>from(pending::add).await(new Tasker.StubAwait<Integer>() {
            @Override
            public void onSubscribe(IDisposable disposable) {
                disposable.cancel();
            }

            @Override
            public void onSuccess(Integer value) {
                box[0] = value;
            }
        });
        pending.get(0).onSuccess(5);
        assertNull(box[0]);
    }

    @Test
    public void waitsOnAnotherTaskAndTheAwaitManagers() {
        DefaultAwaitManager<String> manager = new DefaultAwaitManager<>();
        Object[] first = new Object[1];
        Object[] second = new Object[1];
        // offer keeps both awaits waiting; one withSuccess delivers to each and leaves the manager
        // empty.
        Tasker.<String>from(manager::offer).await(v -> first[0] = v);
        Tasker.<String>from(manager::offer).await(v -> second[0] = v);
        assertNull(first[0]);
        manager.withSuccess("ready");
        assertEquals("ready", first[0]);
        assertEquals("ready", second[0]);
        assertEquals(true, manager.isEmpty());

        RuntimeException cancelled = new RuntimeException("cancel");
        // With push, a second await replaces the first, which fails with makeException's error;
        // only the replacing await gets "login".
        AbstractAwaitManager<String> single = new AbstractAwaitManager<String>() {
            @Override
            public Throwable makeException() {
                return cancelled;
            }
        };
        Object[] old = new Object[2];
        Tasker.<String>from(single::push).await(v -> old[0] = v, e -> old[1] = e);
        Object[] replacing = new Object[1];
        Tasker.<String>from(single::push).await(v -> replacing[0] = v);
        single.withSuccess("login");
        assertSame(cancelled, old[1]);
        assertEquals("login", replacing[0]);
    }
}
