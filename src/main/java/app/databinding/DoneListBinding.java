/*
 * Binds the done-list layout by giving each view ID a slot in an array and passing the ad frame
 * (slot 5), the ivDone icon (slot 3) and the list (slot 4) to ImageListBaseBinding. The
 * constructor then tags the root and calls invalidateAll. The three flag methods read and write
 * dirtyFlags under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;
import binding.ViewBindingBase;

public final class DoneListBinding extends ImageListBaseBinding  {

    public static final SparseIntArray viewIndexes;
    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll call replaces it with
     * 1. Any nonzero value counts as pending.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.groupActionBar, 1);
        viewIndexes.put(R.id.tvTitle, 2);
        viewIndexes.put(R.id.ivDone, 3);
        viewIndexes.put(R.id.list, 4);
        viewIndexes.put(R.id.bannerAdLayout, 5);
    }


    public DoneListBinding(View root) {
        // The array has six slots: 0 for the root, plus indexes 1 to 5 from viewIndexes.
        this(root, ViewBindingBase.mapBindings(root, 6, null, viewIndexes));
    }

    private DoneListBinding(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[5], (ImageView) bindings[3], (RecyclerView) bindings[4]);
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
