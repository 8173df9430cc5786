/*
 * Binds the limit dialog from eleven slots that mapBindings fills using viewIdToIndex, with slot 0
 * as the ConstraintLayout root. Five slots go to LimitDialogBase and the rest are only cast.
 * markDirty sets the pending rebind in dirtyFlags and clearDirtyState clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public final class LimitDialogBinding extends LimitDialogBase {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public LimitDialogBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 11, null, viewIdToIndex));
    }

    private LimitDialogBinding(View root, Object[] bindings) {
        // Per viewIdToIndex, slot 2 (bg_download_limit_header_1) becomes divider, 5 (btn_close)
        // icon, 9 (btn_free_download) leftContainer, 8 (btn_go_vip) rightContainer and 7 (tv_desc)
        // label.
        super(null, root, (View) bindings[2], (ImageView) bindings[5], (LinearLayout) bindings[9], (LinearLayout) bindings[8], (TextView) bindings[7]);
        this.dirtyFlags = -1L;
        // the casts check the types of the bound views
        ConstraintLayout header = (ConstraintLayout) bindings[1];
        ImageView headerImage2 = (ImageView) bindings[3];
        ImageView headerImage3 = (ImageView) bindings[4];
        TextView tvSearchCaption = (TextView) bindings[10];
        TextView tvTitle = (TextView) bindings[6];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // markDirty sets dirtyFlags to 1, replacing the -1 written above, and then calls
        // invalidateAll.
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
        sparseArray.put(R.id.bg_download_limit_header, 1);
        sparseArray.put(R.id.bg_download_limit_header_1, 2);
        sparseArray.put(R.id.bg_download_limit_header_2, 3);
        sparseArray.put(R.id.bg_download_limit_header_3, 4);
        sparseArray.put(R.id.btn_close, 5);
        sparseArray.put(R.id.tv_title, 6);
        sparseArray.put(R.id.tv_desc, 7);
        sparseArray.put(R.id.btn_go_vip, 8);
        sparseArray.put(R.id.btn_free_download, 9);
        sparseArray.put(R.id.tvSearchCaption, 10);
    }
}
