package app.measurement;

import com.google.android.gms.internal.measurement.rc;
import com.google.android.gms.internal.measurement.sc;

import java.util.List;

/**
 * Shared stateless supplier for a flag value read on each call.
 */
public final class LazyFlagSupplier implements ValueSupplier {

    public static final LazyFlagSupplier INSTANCE = new LazyFlagSupplier();
    @Override
    public final Object getValue() {
        // Reading the registry makes sure its class is initialized first.
        List flags = FlagRegistry.registered;
        // Nothing is cached here; every call reads the flag again.
        return ((sc)rc.b.a.zza()).zzb();
    }
}
