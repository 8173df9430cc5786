/*
 * Abstract Binder base for invalidation callbacks, with one static constant set to zero.
 */
package app.room;

import android.os.Binder;

public abstract class CallbackStub extends Binder implements MultiInstanceInvalidationCallback
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
    }
}
