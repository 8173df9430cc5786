/*
 * Binds a list screen with a header by mapping seven view IDs, including the platform's
 * android.R.id.empty, to slots 1 to 7. The private constructor passes the ad frame, the ivBack
 * icon and the list to ListBaseBinding. Construction ends by tagging the root with this binding
 * and calling invalidateAll.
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

public final class ListHeaderBinding extends ListBaseBinding  {

    public static final SparseIntArray viewIndexes;
    /**
     * Any nonzero value means bindings are pending; the initial -1 becomes 1 when the constructor
     * calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.list, 1);
        viewIndexes.put(android.R.id.empty, 2);
        viewIndexes.put(R.id.clHeader, 3);
        viewIndexes.put(R.id.groupActionBar, 4);
        viewIndexes.put(R.id.ivBack, 5);
        viewIndexes.put(R.id.tvTitle, 6);
        viewIndexes.put(R.id.bannerAdLayout, 7);
    }


    public ListHeaderBinding(View root) {
        // Eight slots: the root at 0 and indexes 1 to 7.
        this(root, ViewBindingBase.mapBindings(root, 8, null, viewIndexes));
    }

    private ListHeaderBinding(View root, Object[] bindings) {
        // Here the list is at slot 1 and the icon is the ivBack view at slot 5, whereas the done
        // list keeps its list at slot 4.
        super(null, root, (FrameLayout) bindings[7], (ImageView) bindings[5], (RecyclerView) bindings[1]);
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
