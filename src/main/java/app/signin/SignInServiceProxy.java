/*
 * Binder proxy for a remote sign-in service, tagged with that service's interface descriptor.
 */
package app.signin;

import android.os.IBinder;

import binder.BaseProxy;

public final class SignInServiceProxy extends BaseProxy {
    public SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
    }

}
