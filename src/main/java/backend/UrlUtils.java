package backend;

/**
 * URL string helpers.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Returns url with suffix (e.g. "&k=v") added to its end. */
    public static String appendQuery(String url, String suffix) {
        // Plain concatenation: no '?' is added and nothing is encoded.
        return url + suffix;
    }
}
