package app.measurement;

/**
 * The per-app configuration store that ResultCallable's dispatch tasks read for an app id.
 */
public final class Repository {
}
