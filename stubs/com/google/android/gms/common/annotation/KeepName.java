// Stand-in for Google Play services' KeepName, which ships only as an Android archive: tells a
// shrinker to keep the marked name; it has no effect at run time.
package com.google.android.gms.common.annotation;

public @interface KeepName {
}
