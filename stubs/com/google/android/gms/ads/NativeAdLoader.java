// Stand-in for AdMob's native ad loading (ships only as an Android archive; no ad server is
// reached): no ad ever fills, so every load reports failure.
package com.google.android.gms.ads;

public final class NativeAdLoader {
    public interface Listener {
        void onAdLoaded(NativeAd ad);

        void onAdFailedToLoad(int code);
    }

    /** The code of a load that found no ad to fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void load(Listener listener) {
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }
}
