// Stand-in for Play services' obfuscated measurement bundle receiver (a binder callback), which
// ships only as an Android archive: zzd takes the result bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface x0_2 extends IInterface {
    void zzd(Bundle bundle) throws RemoteException;
}
