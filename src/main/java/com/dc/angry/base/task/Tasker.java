/*
 * Every operator wraps the previous ITask in a new one, so awaiting subscribes from the outer
 * operator down to the source and results climb back up. Exceptions thrown by mappers, factories
 * and handlers become onError instead of escaping. Only the public await installs a Disposable
 * that lets one outcome through and drops the rest.
 */
package com.dc.angry.base.task;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.api.ITaskThreadHandler;

import kotlin.jvm.functions.Function0;

/**
 * 冷任务链：每个操作返回新的 Tasker，await 时才从源头执行。
 */
@SuppressWarnings("unchecked")
public class Tasker<T> {

    /**
     * Every operator calls base.await each time its own Tasker is awaited, so awaiting one chain
     * twice runs its source twice.
     */
    private final ITask<T> base;

    private Tasker(ITask<T> base) {
        this.base = base;
    }

    public static <T> Tasker<T> from(ITask<T> task) {
        return new Tasker<>(task);
    }

    /**
     * The task is built inside await, so each await gets a fresh one, and an exception while
     * building it goes to onError.
     */
    public static <T> Tasker<T> from(Function0<? extends ITask<T>> lazyTask) {
        return new Tasker<>(awaiter -> {
            ITask<T> task;
            try {
                task = lazyTask.invoke();
            } catch (Throwable e) {
                awaiter.onError(e);
                return;
            }
            task.await(awaiter);
        });
    }

    /**
     * The value is fixed at creation and delivered synchronously on the awaiting thread.
     */
    public static <T> Tasker<T> just(T value) {
        return new Tasker<>(awaiter -> awaiter.onSuccess(value));
    }

    /**
     * The supplier runs on every await, so the value is recomputed each time; a throw becomes
     * onError.
     */
    public static <T> Tasker<T> just(Func0<T> supplier) {
        return new Tasker<>(awaiter -> {
            T value;
            try {
                value = supplier.call();
            } catch (Throwable e) {
                awaiter.onError(e);
                return;
            }
            awaiter.onSuccess(value);
        });
    }

    public static <T> Tasker<T> empty() {
        // The cast selects the just(T) overload, since a bare null would also fit Func0; the
        // awaiter receives null as success.
        return just((T) null);
    }

    /**
     * Returns a plain ITask, not a Tasker; wrap it with from to chain operators.
     */
    public static <T> ITask<T> success(T value) {
        return awaiter -> awaiter.onSuccess(value);
    }

    public static <T> ITask<T> error(Throwable error) {
        return awaiter -> awaiter.onError(error);
    }

    /**
     * Upstream errors skip the mapper through Step; for example, just(2).map(x -> x * 3) delivers
     * 6, and a mapper that throws delivers that exception.
     */
    public <R> Tasker<R> map(Func1<R, T> mapper) {
        return new Tasker<>(awaiter -> base.await(new Step<T>(awaiter) {
            @Override
            public void onSuccess(T value) {
                R result;
                try {
                    result = mapper.call(value);
                } catch (Throwable e) {
                    awaiter.onError(e);
                    return;
                }
                awaiter.onSuccess(result);
            }
        }));
    }

    /**
     * The mapper's task receives the downstream awaiter directly, so its success or error becomes
     * this Tasker's outcome.
     */
    public <R> Tasker<R> taskMap(Func1<ITask<R>, T> mapper) {
        return new Tasker<>(awaiter -> base.await(new Step<T>(awaiter) {
            @Override
            public void onSuccess(T value) {
                ITask<R> task;
                try {
                    task = mapper.call(value);
                } catch (Throwable e) {
                    awaiter.onError(e);
                    return;
                }
                task.await(awaiter);
            }
        }));
    }

    /**
     * The hook gets the downstream awaiter and must call onSuccess or onError on it; if it calls
     * neither, nothing is delivered.
     */
    public <R> Tasker<R> hookMap(Action2<T, IAwait<R>> hook) {
        return new Tasker<>(awaiter -> base.await(new Step<T>(awaiter) {
            @Override
            public void onSuccess(T value) {
                try {
                    hook.call(value, awaiter);
                } catch (Throwable e) {
                    awaiter.onError(e);
                }
            }
        }));
    }

    public Tasker<T> doOnError(Func1<ITask<T>, Throwable> handler) {
        return doOnError(Throwable.class, handler);
    }

    /**
     * Only errors that are instances of type reach the handler, whose replacement task then
     * decides the outcome. For example, with type IOException, an IllegalStateException passes
     * straight through.
     */
    public <E extends Throwable> Tasker<T> doOnError(Class<E> type, Func1<ITask<T>, E> handler) {
        return new Tasker<>(awaiter -> base.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                awaiter.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                if (!type.isInstance(error)) {
                    awaiter.onError(error);
                    return;
                }
                ITask<T> task;
                try {
                    task = handler.call(type.cast(error));
                } catch (Throwable e) {
                    awaiter.onError(e);
                    return;
                }
                task.await(awaiter);
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        }));
    }

    public Tasker<T> retryWhen(Func1<ITask<?>, Throwable> decide) {
        // Adapter that ignores the retry count.
        return retryWhen((error, count) -> decide.call(error));
    }

    /**
     * 出错时询问 decide：其返回的任务成功则整条链重新执行，失败则以该错误结束。count 从 0 开始。
     */
    public Tasker<T> retryWhen(Func2<ITask<?>, Throwable, Integer> decide) {
        // The count starts at 0 for each await, so every subscription has its own retries.
        return new Tasker<>(awaiter -> subscribeRetry(awaiter, decide, 0));
    }

    /**
     * On error, decide(error, count) returns a gate task; gate success resubscribes the source
     * with count + 1, and gate failure ends with the gate's error through Step. For example, a
     * gate that fails once count reaches 2 gives three source runs: counts 0 and 1 retry, and
     * count 2 ends.
     */
    private void subscribeRetry(IAwait<T> awaiter, Func2<ITask<?>, Throwable, Integer> decide, int count) {
        base.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                awaiter.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                ITask<Object> task;
                try {
                    task = (ITask<Object>) decide.call(error, count);
                } catch (Throwable e) {
                    awaiter.onError(e);
                    return;
                }
                task.await(new Step<Object>(awaiter) {
                    @Override
                    public void onSuccess(Object value) {
                        subscribeRetry(awaiter, decide, count + 1);
                    }
                });
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        });
    }

    public Tasker<T> runOnSubThread(ITaskThreadHandler handler) {
        return switchThread(handler);
    }

    public Tasker<T> runOnMainThread(ITaskThreadHandler handler) {
        return switchThread(handler);
    }

    /**
     * Only the delivery of the outcome goes through the handler; the upstream is still subscribed
     * on the thread that awaits.
     */
    private Tasker<T> switchThread(ITaskThreadHandler handler) {
        return new Tasker<>(awaiter -> base.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                handler.handleInSubThread(() -> awaiter.onSuccess(value));
            }

            @Override
            public void onError(Throwable error) {
                handler.handleInSubThread(() -> awaiter.onError(error));
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        }));
    }

    /**
     * Awaiting the returned task goes through the public await, so it keeps the one-outcome guard.
     */
    public ITask<T> toTask() {
        return this::await;
    }

    public void await(IAwait<T> awaiter) {
        Disposable disposable = new Disposable();
        // onSubscribe comes before the source starts, so the awaiter can cancel even during a
        // synchronous run.
        awaiter.onSubscribe(disposable);
        base.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                // pass() fails after cancel or after a first outcome, so a source that signals
                // success and then error delivers only the success.
                if (disposable.pass()) {
                    awaiter.onSuccess(value);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (disposable.pass()) {
                    awaiter.onError(error);
                }
            }

            @Override
            public void onSubscribe(IDisposable d) {
            }
        });
    }

    public void await(Action1<T> onSuccess) {
        // Errors are swallowed by an empty handler.
        await(onSuccess, e -> {
        });
    }

    public void await(Action1<T> onSuccess, Action1<Throwable> onError) {
        await(new StubAwait<T>() {
            @Override
            public void onSuccess(T value) {
                onSuccess.call(value);
            }

            @Override
            public void onError(Throwable error) {
                onError.call(error);
            }
        });
    }

    public void await() {
        // Runs the chain for its side effects and ignores the outcome.
        await(new StubAwait<>());
    }

    /** 只结束一次；cancel 之后结果不再下发。 */
    private static final class Disposable implements IDisposable {
        private boolean done;

        @Override
        public synchronized void cancel() {
            done = true;
        }

        /**
         * Test-and-set: returns true to the first caller only and then stays closed.
         */
        synchronized boolean pass() {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }
    }

    /**
     * Operator base: forwards errors unchanged to the downstream awaiter and ignores onSubscribe,
     * leaving onSuccess to subclasses.
     */
    private abstract static class Step<T> implements IAwait<T> {
        private final IAwait<?> next;

        Step(IAwait<?> next) {
            this.next = next;
        }

        @Override
        public void onError(Throwable error) {
            next.onError(error);
        }

        @Override
        public void onSubscribe(IDisposable disposable) {
        }
    }

    /**
     * Awaiter that does nothing; subclass it and override only what is needed, as the two-callback
     * await does.
     */
    public static class StubAwait<T> implements IAwait<T> {
        @Override
        public void onSuccess(T value) {
        }

        @Override
        public void onError(Throwable error) {
        }

        @Override
        public void onSubscribe(IDisposable disposable) {
        }
    }
}
