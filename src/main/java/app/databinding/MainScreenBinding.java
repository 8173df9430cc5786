/*
 * Binds the main list screen from ten slots that mapBindings fills. Slot 0 is the ConstraintLayout
 * root and slots 1 to 9 are the ids in viewIdToIndex, six of which go to MainScreenBase. After
 * construction, every method that reads or writes dirtyFlags locks on the instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public final class MainScreenBinding extends MainScreenBase {

    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    public MainScreenBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 10, null, viewIdToIndex));
    }

    private MainScreenBinding(View root, Object[] bindings) {
        // In viewIdToIndex, slots 9, 3, 7, 5, 6 and 8 are bannerAdLayout, ivBack, ivMore,
        // ivRemoveAds, ivTutorial and rvList, matching the base's parameter order. clHeader,
        // groupActionBar and tvTitle, in slots 1, 2 and 4, are only cast.
        super(null, root, (FrameLayout) bindings[9], (ImageView) bindings[3], (AppCompatImageView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[6], (RecyclerView) bindings[8]);
        this.dirtyFlags = -1L;
        // the casts check the types of the bound views
        ConstraintLayout clHeader = (ConstraintLayout) bindings[1];
        ConstraintLayout groupActionBar = (ConstraintLayout) bindings[2];
        AppCompatTextView tvTitle = (AppCompatTextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.markDirty();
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
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdToIndex = map;
        map.put(R.id.clHeader, 1);
        map.put(R.id.groupActionBar, 2);
        map.put(R.id.ivBack, 3);
        map.put(R.id.tvTitle, 4);
        map.put(R.id.ivRemoveAds, 5);
        map.put(R.id.ivTutorial, 6);
        map.put(R.id.ivMore, 7);
        map.put(R.id.rvList, 8);
        map.put(R.id.bannerAdLayout, 9);
    }
}
