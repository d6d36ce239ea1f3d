/*
 * Throwable used to fail a future that was abandoned before completion, carrying only a message.
 */
package app.future;

public final class AbandonedFutureException extends Throwable {
    public AbandonedFutureException(String str) {
        super(str);
    }

    // No stack trace is captured
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
