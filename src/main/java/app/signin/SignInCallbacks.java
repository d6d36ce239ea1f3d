package app.signin;

import android.os.IInterface;

/**
 * The binder interface through which the sign-in service answers; it declares no calls yet.
 */
public interface SignInCallbacks extends IInterface {
}
