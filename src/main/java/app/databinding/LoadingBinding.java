/*
 * Binds the loading layout of app icon, description, progress indicator and progress text, handing
 * only the description TextView at slot 2 to StatusTextBinding as its status text. Dirty tracking
 * is a single flag: invalidateAll sets it to 1, clearDirtyFlags zeroes it and hasPendingBindings
 * reports whether it is nonzero, each under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;
import binding.ViewBindingBase;

public final class LoadingBinding extends StatusTextBinding  {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.appIcon, 1);
        viewIndexes.put(R.id.tv_loading_desc, 2);
        viewIndexes.put(R.id.progressIndicator, 3);
        viewIndexes.put(R.id.tv_loading_progress, 4);
    }


    public LoadingBinding(View root) {
        // Five slots: the root at 0 and indexes 1 to 4. The root must be a ConstraintLayout for
        // the cast in the private constructor.
        this(root, ViewBindingBase.mapBindings(root, 5, null, viewIndexes));
    }

    private LoadingBinding(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
