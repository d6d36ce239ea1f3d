package app.measurement;

import com.google.android.gms.internal.measurement.ad;
import com.google.android.gms.internal.measurement.bd;

import java.util.List;

/**
 * Shared supplier that reads a configuration flag on each call without caching it.
 */
public final class ConfigFlagSupplier implements ValueSupplier {
    public static final ConfigFlagSupplier INSTANCE = new ConfigFlagSupplier();
    @Override
    public final Object getValue() {
        // Reading the registry makes sure its class is initialized first.
        List flags = FlagRegistry.registered;
        return ((bd)ad.b.a.zza()).zzc();
    }
}
