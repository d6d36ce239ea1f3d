// Stand-in for Firebase Crashlytics' HttpResponse (repackaged into internal.ads), which ships only
// as an Android archive: the status code and the whole body of one HTTP response.
package com.google.android.gms.internal.ads;

public final class bb1 {
    private final int code;
    private final String body;

    public bb1(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    /** The body as text; null if the response had no body stream. */
    public String body() {
        return body;
    }
}
