/*
 * Binds the file operations sheet from six slots: slot 0 is the LinearLayout root and slots 1 to 5
 * are its text actions, all five passed to VideoItemBase. dirtyFlags marks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public final class VideoItemBinding extends VideoItemBase {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public VideoItemBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 6, null, viewIdToIndex));
    }

    private VideoItemBinding(View root, Object[] bindings) {
        // The arguments run slots 5, 2, 3, 1, 4, which viewIdToIndex maps to tvDelete, tvInfo,
        // tvOpenInBrowser, tvPlay and tvShare, the base's parameter order.
        super(null, root, (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves hasPendingChanges true until clearDirtyState zeroes the flags.
        markDirty();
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

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        sparseIntArray.put(R.id.tvPlay, 1);
        sparseIntArray.put(R.id.tvInfo, 2);
        sparseIntArray.put(R.id.tvOpenInBrowser, 3);
        sparseIntArray.put(R.id.tvShare, 4);
        sparseIntArray.put(R.id.tvDelete, 5);
    }
}
