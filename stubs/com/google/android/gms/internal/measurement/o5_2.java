// Stand-in for Play services' obfuscated phenotype flag class: h is the process-wide counter whose
// bump tells flags to read their values again.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class o5_2 {
    public static final AtomicInteger h = new AtomicInteger();

    private o5_2() {
    }
}
