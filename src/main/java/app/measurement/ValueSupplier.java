package app.measurement;

/**
 * Supplies a flag's current value.
 */
public interface ValueSupplier {
    /**
     * Gives the flag's current value; FlagRegistry lists the suppliers.
     */
    Object getValue();
}
