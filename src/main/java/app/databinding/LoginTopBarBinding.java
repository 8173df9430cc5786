/*
 * Binds the login top bar layout from five slots, with slot 0 as the LinearLayout root. It fills
 * the two non-final fields of LoginTopBarBase after the base constructor has run. Its dirtyFlags
 * become 1 on markDirty and 0 on clearDirtyState, calls that LoginActivityBinding makes on its
 * LoginTopBarBase.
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

public final class LoginTopBarBinding extends LoginTopBarBase {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public LoginTopBarBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 5, null, viewIdToIndex));
    }

    private LoginTopBarBinding(View root, Object[] bindings) {
        // Passes 0, a null component and no views, because the base constructor takes only the
        // root; the views are assigned below.
        super(root, 0, null);
        this.dirtyFlags = -1L;
        // the casts check the types of the bound views
        ImageView ivLock = (ImageView) bindings[4];
        ConstraintLayout loginTopBar = (ConstraintLayout) bindings[1];
        TextView tvDescLoginFb = (TextView) bindings[2];
        TextView tvWebSite = (TextView) bindings[3];
        // Per viewIdToIndex, slot 1 is loginTopBar and slot 4 is ivLock. tvDescLoginFb and
        // tvWebSite, in slots 2 and 3, are not kept.
        this.container = loginTopBar;
        this.loadingIndicator = ivLock;
        ((LinearLayout) bindings[0]).setTag(null);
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
        sparseArray.put(R.id.loginTopBar, 1);
        sparseArray.put(R.id.tvDescLoginFb, 2);
        sparseArray.put(R.id.tvWebSite, 3);
        sparseArray.put(R.id.ivLock, 4);
    }
}
