// Stand-in for com.google.android.play.core.tasks.Task (Play Core library, not served): a result that completes once
// and tells its complete-listeners on the main thread, as the real one does.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;
    private Exception exception;

    Task() {
    }

    static <T> Task<T> completed(T result, Exception exception) {
        Task<T> task = new Task<>();
        task.complete(result, exception);
        return task;
    }

    synchronized void complete(ResultT result, Exception exception) {
        if (complete) {
            return;
        }
        this.result = result;
        this.exception = exception;
        complete = true;
        for (OnCompleteListener<ResultT> listener : listeners) {
            main.post(() -> listener.onComplete(this));
        }
        listeners.clear();
    }

    public synchronized Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        if (complete) {
            main.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized ResultT getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Wraps the error in a plain RuntimeException, where the real Task throws its
            // RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Makes tasks for the stand-ins of this library (the real package builds them internally). */
    public static final class Factory {
        private Factory() {
        }

        public static <T> Task<T> success(T result) {
            return completed(result, null);
        }

        public static <T> Task<T> failure(Exception exception) {
            return completed(null, exception);
        }
    }
}
