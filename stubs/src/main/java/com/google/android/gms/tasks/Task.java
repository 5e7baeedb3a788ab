/* STAND-IN for Google Play services Tasks (com.google.android.gms.tasks.Task): a task already answered, listeners told at once. */
package com.google.android.gms.tasks;

public final class Task<T> {
    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (error != null) {
            if (type.isInstance(error)) throw type.cast(error);
            throw new IllegalStateException(error);
        }
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        if (error == null) l.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener l) {
        if (error != null) l.onFailure(error);
        return this;
    }
}
