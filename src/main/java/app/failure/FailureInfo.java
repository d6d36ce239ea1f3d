/*
 * Abstract base pairing an exception with a text description of a failure.
 */
package app.failure;

public abstract class FailureInfo {
    public abstract Exception getException();

    public abstract String getDescription();
}
