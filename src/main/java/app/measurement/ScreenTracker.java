package app.measurement;

/**
 * Knows the screen now shown; current is null while no screen is shown.
 */
public final class ScreenTracker {
    /**
     * getCurrentScreen returns exactly this field.
     */
    public ScreenInfo current;

    /** Only the current screen is kept, so asking for the last one as a fallback changes nothing. */
    public ScreenInfo getCurrentScreen(boolean orLast) {
        return current;
    }
}
