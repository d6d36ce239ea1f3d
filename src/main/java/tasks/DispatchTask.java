package tasks;

import app.measurement.Repository;

/**
 * One unit of work for an app id against its repository; kind selects the work (9: the app's
 * config values).
 */
public final class DispatchTask {
    public final Repository repository;
    public final String appId;
    public final int kind;

    /**
     * All fields are final, so a task's repository, app id and kind are fixed once built.
     */
    public DispatchTask(Repository repository, String appId, int kind) {
        this.repository = repository;
        this.appId = appId;
        this.kind = kind;
    }
}
