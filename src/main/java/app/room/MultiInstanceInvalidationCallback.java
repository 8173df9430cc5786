package app.room;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface used to receive invalidation from other processes.
 */
public interface MultiInstanceInvalidationCallback extends IInterface
{
    /**
     * @param tables Names of the invalidated tables.
     * @throws RemoteException if the binder has gone away.
     */
    void onInvalidated(String[] tables) throws RemoteException;
}
