/*
 * Callable that builds a DispatchTask from the repository, the app id and the value 9, wraps it in
 * a new k9, and returns that.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k9;

import java.util.concurrent.Callable;

import tasks.DispatchTask;

public final class ResultCallable implements Callable {
    public final Repository owner;
    public final String appId;


    public ResultCallable(Repository owner, String appId) {
        super();
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        return new k9(new DispatchTask(this.owner, this.appId, 9));
    }
}
