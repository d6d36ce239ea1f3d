package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local binder object that answers as the sign-in callbacks interface.
 */
public abstract class BaseStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    public BaseStub() {
        // Registers this object for DESCRIPTOR, so queryLocalInterface with that descriptor
        // returns it in-process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
