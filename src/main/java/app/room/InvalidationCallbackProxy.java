/*
 * Client-side proxy that forwards invalidated table names across a binder as a one-way call.
 */
package app.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationCallbackProxy implements MultiInstanceInvalidationCallback
{
    public IBinder binder;

    @Override
    public final IBinder asBinder() { return binder; }

    @Override
    public final void onInvalidated(final String[] invalidatedTables) throws RemoteException
    {
        final Parcel data = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            data.writeStringArray(invalidatedTables);
            // FLAG_ONEWAY returns without waiting for the remote side, so no reply parcel is
            // passed.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            data.recycle();
        }
    }

}
