/*
 * Client-side binder proxy. V0 obtains a request Parcel headed by the interface token in d. v2
 * sends that Parcel through the wrapped IBinder under a transaction code and returns the reply.
 */
package com.google.android.gms.internal.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder c;
    public final String d;

    public final Parcel V0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.d);
        return data;
    }

    /**
     * The request Parcel is recycled on every path. The reply is recycled only when a
     * RuntimeException escapes, so on success the caller owns it and must recycle it.
     */
    public final Parcel v2(int i, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.c.transact(i, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public zza(IBinder iBinder) {
        this.c = iBinder;
        this.d = "com.google.android.gms.flags.IFlagProvider";
    }

    @Override
    public final IBinder asBinder() {
        return this.c;
    }
}
