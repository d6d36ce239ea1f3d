package app.measurement;

/**
 * The measurement backend that a ServiceHolder delegates to.
 */
public interface Backend {
}
