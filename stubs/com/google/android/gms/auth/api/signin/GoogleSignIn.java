// Stand-in for Google sign-in (the SDK ships only as an Android archive; no account service runs
// here). The sign-in intent's result carries the account's email under EXTRA_ACCOUNT, or nothing
// when sign-in was cancelled; silent sign-in finds the account of the last such result, as the
// device keeps it, until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** The status code of a cancelled sign-in. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public static Task<GoogleSignInAccount> silentSignIn() {
        return Task.onMainThread(() -> {
            if (account == null) {
                throw new ApiException(4, "4: SIGN_IN_REQUIRED");
            }
            return account;
        });
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, ""));
        }
        account = new GoogleSignInAccount(email);
        return Task.forResult(account);
    }

    public static void signOut() {
        account = null;
    }
}
