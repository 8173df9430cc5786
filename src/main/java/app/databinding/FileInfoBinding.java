/*
 * Binds the file information screen. mapBindings fills ten slots: slot 0 is the ScrollView root
 * and slots 1 to 9 are the views in viewIdToIndex. Seven of them go to FileInfoBase. markDirty
 * sets dirtyFlags and clearDirtyState zeroes it, and all three flag methods lock on the instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public final class FileInfoBinding extends FileInfoBase {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public FileInfoBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 10, null, viewIdToIndex));
    }

    private FileInfoBinding(View root, Object[] bindings) {
        // By viewIdToIndex the arguments are btnRename, tvDuration, tvFileName, tvFileQuality,
        // tvFileResolution, tvFileSize and tvPath, in that order. tvCap and tvCaption, in slots 3
        // and 4, are not passed on.
        super(null, root, (ImageButton) bindings[1], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        // the casts check the types of the bound views
        TextView tvCap = (TextView) bindings[3];
        TextView tvCaption = (TextView) bindings[4];
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so it can be read back from the
        // view with getTag(R.id.dataBinding).
        root.setTag(R.id.dataBinding, this);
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
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdToIndex = sparseArray;
        sparseArray.put(R.id.btnRename, 1);
        sparseArray.put(R.id.tvFileName, 2);
        sparseArray.put(R.id.tvCap, 3);
        sparseArray.put(R.id.tvCaption, 4);
        sparseArray.put(R.id.tvPath, 5);
        sparseArray.put(R.id.tvFileSize, 6);
        sparseArray.put(R.id.tvDuration, 7);
        sparseArray.put(R.id.tvFileQuality, 8);
        sparseArray.put(R.id.tvFileResolution, 9);
    }
}
