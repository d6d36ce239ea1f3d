// Stand-in for a Play services obfuscated measurement flags class: b is the one instance and
// a.zza() hands out its flag, whose value is whatever was last set.
package com.google.android.gms.internal.measurement;

public final class rc {
    public static final rc b = new rc();
    public final Flag a = new Flag();

    public static final class Flag implements sc {
        public volatile boolean value;

        public Object zza() {
            return this;
        }

        @Override
        public boolean zzb() {
            return value;
        }
    }
}
