// Stand-in for an AdMob native ad (ships only as an Android archive).
package com.google.android.gms.ads;

public final class NativeAd {
    public void release() {
    }
}
