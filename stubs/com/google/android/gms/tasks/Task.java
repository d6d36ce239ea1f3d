// Stand-in for Google Play services' Task (the SDK ships only as an Android archive): a result
// that is already complete, with a value or an exception, or that completes on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class Task<T> {
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private T result;
    private Exception exception;
    private Callable<T> work;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    /** A task whose value or exception is what work returns or throws when it completes on the main thread. */
    public static <T> Task<T> onMainThread(Callable<T> work) {
        Task<T> task = new Task<>(null, null);
        task.work = work;
        return task;
    }

    private void complete() {
        if (work != null) {
            try {
                result = work.call();
            } catch (Exception e) {
                exception = e;
            }
            work = null;
        }
    }

    /**
     * Before the work runs, this gives true and getResult gives null. A real unfinished Task is
     * unsuccessful, and its getResult throws.
     */
    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return getResult();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            complete();
            listener.onComplete(this);
        });
        return this;
    }
}
