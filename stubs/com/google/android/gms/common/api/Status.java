// Stand-in for Google Play services' Status, which ships only as an Android archive: the outcome
// of a call as a status code, where 0 is success.
package com.google.android.gms.common.api;

public final class Status {
    /** Success (status code 0). */
    public static final Status v = new Status(0);
    /** Canceled (status code 16). */
    public static final Status z = new Status(16);

    private final int statusCode;

    private Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
