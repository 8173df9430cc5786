/*
 * Exposes a held binder reference as a BinderInterface through asBinder.
 */
package app.room;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface
{

    public IBinder binder;

    @Override
    public final IBinder asBinder() { return binder; }
}
