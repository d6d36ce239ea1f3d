// Stand-in for Google sign-in's account (the SDK ships only as an Android archive).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }
}
