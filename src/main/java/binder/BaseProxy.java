package binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client-side wrapper of a remote binder that speaks the interface named by descriptor.
 */
public class BaseProxy implements IInterface {
    public final String descriptor;
    private final IBinder remote;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped remote binder, not this object; descriptor is never checked against
        // it.
        return remote;
    }
}
