// Stand-in for an obfuscated AdMob class (the SDK ships only as an Android archive): the base of
// the game host, holding in b the layout that the game view goes into.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class d41 {
    /** The activity's content layout: the root of the view set with setContentView. */
    public final Object b;

    public d41(Activity activity) {
        b = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
