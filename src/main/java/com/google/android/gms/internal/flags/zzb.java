/*
 * Server-side binder stub for the same descriptor. User codes up to 0xFFFFFF are checked against
 * the interface token before reaching V0. Higher codes go to Binder first and fall through to V0
 * only when unhandled.
 */
package com.google.android.gms.internal.flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {
    public zzb() {
        attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        if (i > 16777215) {
            if (super.onTransact(i, data, reply, i2)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return V0(i, data, reply, i2);
    }

    public boolean V0(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        // Throwing null raises NullPointerException, so any transaction reaching this base method
        // fails.
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
