// Stand-in for Play services' obfuscated measurement wrapper around a dispatch task (the
// "internal.remoteConfig" object); it keeps the task it wraps.
package com.google.android.gms.internal.measurement;

import tasks.DispatchTask;

public final class k9 {
    public final DispatchTask a;

    public k9(DispatchTask a) {
        this.a = a;
    }
}
