// Stand-in for the Mobile Ads SDK's exception reporter, which ships only as an Android archive.
// It writes each reported exception to the log under the tag "Ads", with the app's package name.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class dx {
    private final String packageName;

    private dx(String packageName) {
        this.packageName = packageName;
    }

    /** The reporter for the app that context belongs to. */
    public static dx c(Context context) {
        return new dx(context.getPackageName());
    }

    /** Reports t, thrown inside the SDK call named by tag (e.g. "InterstitialAd.load"). */
    public void a(String tag, Throwable t) {
        Log.e("Ads", tag + " failed in " + packageName, t);
    }
}
