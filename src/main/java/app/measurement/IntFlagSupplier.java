package app.measurement;

import com.google.android.gms.internal.measurement.ka;

import java.util.List;

/**
 * Shared supplier that returns the flag as an int, cast from the value read.
 */
public final class IntFlagSupplier implements ValueSupplier {

    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();
    @Override
    public final Object getValue() {
        // Reading the registry makes sure its class is initialized first.
        List flags = FlagRegistry.registered;
        return (int)ka.b.zza().f();
    }
}
