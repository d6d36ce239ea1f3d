package time;

/**
 * The device clock (android.os.SystemClock), as components hand it out.
 */
public final class DefaultClock {
}
