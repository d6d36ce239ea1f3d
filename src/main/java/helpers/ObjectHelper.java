package helpers;

import java.util.Objects;

/**
 * Equality and toString helpers for value classes.
 */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal, and a single null equals nothing else.
        return Objects.equals(a, b);
    }

    /**
     * Builds "SimpleClassName{name=value, ...}" for the target object.
     */
    public static final class ToStringBuilder {
        private final StringBuilder text;
        private boolean first = true;

        public ToStringBuilder(Object target) {
            text = new StringBuilder(target.getClass().getSimpleName()).append('{');
        }

        /** Adds one field; the value comes before its name. */
        public ToStringBuilder add(Object value, String name) {
            // add(1, "a") then add(7, "rank") gives "Foo{a=1, rank=7"; toString then adds the
            // closing '}'.
            text.append(first ? "" : ", ").append(name).append('=').append(value);
            first = false;
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
