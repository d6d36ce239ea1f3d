// Stand-in for a Play services obfuscated measurement flags class: b is the one instance and
// a.zza() hands out its flag, whose value is whatever was last set.
package com.google.android.gms.internal.measurement;

public final class ad {
    public static final ad b = new ad();
    public final Flag a = new Flag();

    public static final class Flag implements bd {
        public volatile boolean value;

        public Object zza() {
            return this;
        }

        @Override
        public boolean zzc() {
            return value;
        }
    }
}
