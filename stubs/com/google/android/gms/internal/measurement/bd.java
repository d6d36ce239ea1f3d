// Stand-in for Play services' obfuscated accessor of a boolean measurement flag.
package com.google.android.gms.internal.measurement;

public interface bd {
    boolean zzc();
}
