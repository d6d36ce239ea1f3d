// Stand-in for Google Play services' Result, which ships only as an Android archive: anything
// that reports a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
