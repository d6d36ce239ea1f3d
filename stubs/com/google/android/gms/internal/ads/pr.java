// Stand-in for the Mobile Ads SDK's interstitial loader, which ships only as an Android archive.
// There is no ad server here, so no ad ever fills: every load reports "no fill" to its callback.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import callback.EventQueue;

public final class pr {
    /** The SDK's error code for a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String adUnitId;

    public pr(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads one interstitial for the request and reports the result to callback.
     * Throws IllegalStateException when no ad unit ID is set.
     */
    public void f(Bundle request, EventQueue callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set.");
        }
        callback.onAdFailedToLoad(ERROR_CODE_NO_FILL, "No ad to fill ad unit " + adUnitId);
    }
}
