/*
 * Tracks a pending rebind in dirtyFlags for a FrameLayoutBase built from views the caller already
 * has.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameLayoutBinding extends FrameLayoutBase {
    public long dirtyFlags;

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public FrameLayoutBinding(Object obj, View view, FrameLayout frameLayout) {
        // Unlike the other bindings here, this constructor neither tags the root nor calls
        // markDirty, so hasPendingChanges stays false until markDirty runs.
        super(obj, view, frameLayout);
    }

    @Override
    public final void clearDirtyState() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        invalidateAll();
    }
}
