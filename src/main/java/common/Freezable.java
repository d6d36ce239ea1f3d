package common;

/**
 * Something that can give an immutable copy of itself, still valid once its source is gone.
 */
public interface Freezable<T> {
    /**
     * Declared as Object, not T, so the result needs a cast.
     */
    Object freeze();
}
