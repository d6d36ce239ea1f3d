package common;

/**
 * Argument and state checks; the return values let a caller check and assign in one step.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /**
     * Rejects null and the empty string; whitespace-only text passes.
     */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Throws a bare IllegalStateException with no message.
     */
    public static void check(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
