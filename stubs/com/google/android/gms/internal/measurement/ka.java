// Stand-in for a Play services obfuscated measurement flags class holding a number flag: b is the
// one instance, b.zza() the flag, and f() its value, whatever was last set.
package com.google.android.gms.internal.measurement;

public final class ka {
    public static final ka b = new ka();
    public volatile long value;

    public ka zza() {
        return this;
    }

    public long f() {
        return value;
    }
}
