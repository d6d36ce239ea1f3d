package app.measurement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The defined flags' suppliers, registered when this class is initialized.
 */
public final class FlagRegistry {
    /**
     * Unmodifiable, so the list stays as built when the class loads.
     */
    public static final List<ValueSupplier> registered = Collections.unmodifiableList(Arrays.asList(
            ConfigFlagSupplier.INSTANCE, LazyFlagSupplier.INSTANCE, IntFlagSupplier.INSTANCE));

    private FlagRegistry() {
    }
}
