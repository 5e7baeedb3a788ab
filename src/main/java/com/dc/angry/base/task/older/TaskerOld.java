/*
 * Builds lazy chains of callback tasks: each operator wraps the previous link's ITaskOld in a new
 * one that forwards outcomes through a fresh IAwaitOld, and all links in a chain share one Source
 * object. Nothing is awaited until an await method, or the task returned by toTask, subscribes
 * down the chain. After subscribing, the code calls dispatch on the shared Source. retryWhen and
 * repeatWhen call dispatch again when their trigger task succeeds.
 */
package com.dc.angry.base.task.older;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;

public class TaskerOld<T> {

    /**
     * The wrapped task of this link; awaiting it walks back through every earlier link to the
     * Source.
     */
    private ITaskOld<T> base;
    /**
     * Shared by every link of a chain. It stays null only on the head object that Create and Just
     * build with the constructor, which is why the await methods check it.
     */
    private Source<?> source;

    public static <TR> TaskerOld<TR> Create(ITaskOld<TR> task) {
        Source<Object> source = new Source<>();
        // firstTaskMap runs on a head whose own source field is still null, so the returned link
        // is given the Source on the next line.
        TaskerOld<TR> tasker = new TaskerOld<Object>(source).firstTaskMap(o -> task);
        tasker.source = source;
        return tasker;
    }

    public static <TR> TaskerOld<TR> Just(TR result) {
        Source<Object> source = new Source<>();
        TaskerOld<TR> tasker = new TaskerOld<Object>(source).firstTaskMap(o -> task -> task.onSuccess(result));
        tasker.source = source;
        return tasker;
    }

    public static <TR> TaskerOld<TR> Just(Func0<TR> sup) {
        Source<Object> source = new Source<>();
        TaskerOld<TR> tasker = new TaskerOld<Object>(source).firstTaskMap(o -> task -> {
            // sup.call runs each time the head reports success, not when Just is called, so the
            // value is computed lazily.
            task.onSuccess(sup.call());
        });
        tasker.source = source;
        return tasker;
    }

    public static <TR> ITaskOld<TR> Error(Throwable err) {
        // Builds a chain that fails with err and returns it through toTask, so awaiting it also
        // dispatches that chain's own Source.
        return TaskerOld.<TR>Create(task -> task.onError(err)).toTask();
    }

    public static <TR> ITaskOld<TR> Success(TR result) {
        // Unlike Error, no Source or chain is involved; awaiting calls onSuccess directly.
        return task -> task.onSuccess(result);
    }

    private static <TR> TaskerOld<TR> create(Source<?> source, ITaskOld<TR> task) {
        TaskerOld<TR> tasker = new TaskerOld<>(task);
        tasker.source = source;
        return tasker;
    }

    private TaskerOld(ITaskOld<T> base) {
        this.base = base;
    }

    public ITaskOld<T> toTask() {
        return task -> {
            // Each await of the returned task subscribes again and dispatches the same Source
            // again.
            base.await(createAwaiter(task::onSuccess, task::onError));
            source.dispatch();
        };
    }

    private <TN> TaskerOld<TN> firstTaskMap(Func1<ITaskOld<TN>, T> mapper) {
        // For the head link, the Source's callbacks go to a plain IAwaitOld. It has no once-only
        // guard and does not catch an exception thrown by mapper, unlike taskMap.
        return create(source, task -> base.await(new IAwaitOld<T>() {
            @Override
            public void onSuccess(T result) {
                ITaskOld<TN> mappedTask = mapper.call(result);
                mappedTask.await(TaskerOld.this.createAwaiter(task::onSuccess, task::onError));
            }

            @Override
            public void onError(Throwable err) {
                task.onError(err);
            }
        }));
    }

    public <TN> TaskerOld<TN> taskMap(Func1<ITaskOld<TN>, T> mapper) {
        return create(source, task -> base.await(createAwaiter(result -> {
            ITaskOld<TN> mappedTask = mapper.call(result);
            mappedTask.await(createAwaiter(task::onSuccess, task::onError));
        }, task::onError)));
    }

    public TaskerOld<T> retryWhen(Func1<ITaskOld<Void>, Throwable> retryWhen) {
        // On error, retryWhen supplies a trigger task. Its success calls source.dispatch again,
        // and its failure ends the chain with that failure. Successes pass straight through.
        return create(source, task -> base.await(createAwaiter(task::onSuccess, err -> {
            ITaskOld<Void> retryTask = retryWhen.call(err);
            retryTask.await(createAwaiter(v -> source.dispatch(), task::onError));
        })));
    }

    public TaskerOld<T> repeatWhen(Func1<ITaskOld<Void>, T> repeatWhen) {
        // Triggered by each success. The result goes only to repeatWhen and is not passed to
        // task.onSuccess here. A trigger success dispatches the Source again.
        return create(source, task -> base.await(createAwaiter(result -> {
            ITaskOld<Void> retryTask = repeatWhen.call(result);
            retryTask.await(createAwaiter(v -> source.dispatch(), task::onError));
        }, task::onError)));
    }

    public <TE extends Throwable> TaskerOld<T> doOnError(Class<TE> iClass, Func1<ITaskOld<T>, TE> onError) {
        return create(source, task -> base.await(createAwaiter(task::onSuccess, err -> {
            try {
                // isAssignableFrom matches iClass and its subclasses. For example, iClass
                // IOException catches a FileNotFoundException, while any other error passes on
                // unchanged.
                if (iClass.isAssignableFrom(err.getClass())) {
                    ITaskOld<T> errorTask = onError.call((TE) err);
                    errorTask.await(createAwaiter(task::onSuccess, task::onError));
                } else {
                    task.onError(err);
                }
            } catch (Throwable mapped) {
                // An exception thrown by onError, or while awaiting its task, is sent on as the
                // chain's error.
                task.onError(mapped);
            }
        })));
    }

    public TaskerOld<T> doOnError(Func1<ITaskOld<T>, Throwable> onError) {
        return create(source, task -> base.await(createAwaiter(task::onSuccess, err -> {
            // No try here, so an exception from onError.call propagates out of this awaiter
            // instead of reaching task.
            ITaskOld<T> errTask = onError.call(err);
            errTask.await(createAwaiter(task::onSuccess, task::onError));
        })));
    }

    public <TN> TaskerOld<TN> map(Func1<TN, T> mapper) {
        // If mapper throws, createAwaiter catches it and calls task::onError. For example,
        // Integer.parseInt on "x" becomes an error downstream.
        return create(source, task -> base.await(createAwaiter(result -> task.onSuccess(mapper.call(result)), task::onError)));
    }

    public void await(IAwaitOld<T> awaiter) {
        base.await(awaiter);
        if (source != null) {
            source.dispatch();
        }
    }

    public void await() {
        // Both outcomes are discarded; the chain runs only for its side effects.
        base.await(createAwaiter(r -> {
        }, e -> {
        }));
        if (source != null) {
            source.dispatch();
        }
    }

    public void await(Action1<T> onSuccess, Action1<Throwable> onError) {
        base.await(createAwaiter(onSuccess, onError));
        if (source != null) {
            source.dispatch();
        }
    }

    public void await(Action1<T> onSuccess) {
        base.await(createAwaiter(onSuccess, e -> {
            // Errors are rethrown wrapped in RuntimeException from inside the call that delivers
            // them.
            throw new RuntimeException(e);
        }));
        if (source != null) {
            source.dispatch();
        }
    }

    /**
     * Wraps two callbacks so only the first outcome counts: once hadPassed is set, later calls
     * return early. If onSuccess throws, the exception goes to onError instead.
     */
    final <R> IAwaitOld<R> createAwaiter(Action1<R> onSuccess, Action1<Throwable> onError) {
        return new IAwaitOld<R>() {

            private boolean hadPassed;

            @Override
            public void onSuccess(R result) {
                if (hadPassed) {
                    return;
                }
                try {
                    onSuccess.call(result);
                } catch (Throwable throwable) {
                    onError.call(throwable);
                }
                // Set only after the callback returns, so a nested call made from inside the
                // callback is not yet blocked. If onError itself throws, the flag stays false.
                hadPassed = true;
            }

            @Override
            public void onError(Throwable err) {
                if (hadPassed) {
                    return;
                }
                onError.call(err);
                hadPassed = true;
            }
        };
    }
}
