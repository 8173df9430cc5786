/*
 * Binds the exit dialog layout. The public constructor asks ViewBindingBase.mapBindings for six
 * slots keyed through viewIdToIndex, and the private one hands three of them to ExitDialogBase,
 * tags the root and calls markDirty. dirtyFlags records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public final class ExitDialogBinding extends ExitDialogBase {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public ExitDialogBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 6, null, viewIdToIndex));
    }

    private ExitDialogBinding(View root, Object[] bindings) {
        // The slots follow viewIdToIndex: 5 is btn_cancel, 4 is btn_exit and 3 is
        // native_ad_no_bkg. That is why the arguments run 5, 4, 3, matching btnCancel, btnExit and
        // nativeAdContainer.
        super(null, root, (Button) bindings[5], (Button) bindings[4], (FrameLayout) bindings[3]);
        this.dirtyFlags = -1L;
        // the casts check the types of the bound views
        Space gapTitle = (Space) bindings[2];
        TextView tvTitle = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // invalidateAll runs after the lock is released, so the lock covers only the flag write.
        invalidateAll();
    }

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdToIndex = sparseArray;
        sparseArray.put(R.id.tv_title, 1);
        sparseArray.put(R.id.gap_title, 2);
        sparseArray.put(R.id.native_ad_no_bkg, 3);
        sparseArray.put(R.id.btn_exit, 4);
        sparseArray.put(R.id.btn_cancel, 5);
    }
}
