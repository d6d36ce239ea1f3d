package util;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Returns a, b and c joined with nothing between them. */
    public static String join(String a, String b, String c) {
        // Null parts become the text "null" through string concatenation.
        return a + b + c;
    }
}
