/*
 * Binds a layout whose root is a RelativeLayout holding a progress bar. No view is stored as a
 * field, so the base gets just the root, zero local fields and a null component.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.all.social.video.downloader.R;
import binding.ViewBindingBase;

public final class ProgressBinding extends GenericBaseBinding  {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.progressBar, 1);
    }


    public ProgressBinding(View root) {
        // Two slots: the root at 0 and the progress bar at 1.
        this(root, ViewBindingBase.mapBindings(root, 2, null, viewIndexes));
    }

    private ProgressBinding(View root, Object[] bindings) {
        // The mapped array is read only for the root cast below; nothing from it is passed up.
        super(root, 0, null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void clearDirtyFlags() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
