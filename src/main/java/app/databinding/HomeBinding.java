/*
 * Binds the home screen layout by mapping sixteen view IDs to slots 1 to 16 of a seventeen-slot
 * array. The private constructor casts thirteen of those views into HomeScreenBase's constructor
 * arguments, in the order that constructor expects. After tagging the root with itself, it calls
 * invalidateAll, so a new binding sets dirtyFlags to 1 and requests a rebind before the
 * constructor returns.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.video.downloader.view.URLInputView;
import binding.ViewBindingBase;

public final class HomeBinding extends HomeScreenBase  {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * -1 sets every bit, and hasPendingBindings treats any nonzero value as pending.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.groupActionBar, 1);
        viewIndexes.put(R.id.tvTitle, 2);
        viewIndexes.put(R.id.ivDownload, 3);
        viewIndexes.put(R.id.download_badge_layout, 4);
        viewIndexes.put(R.id.download_badge_text, 5);
        viewIndexes.put(R.id.ivRemoveAds, 6);
        viewIndexes.put(R.id.ivTutorial, 7);
        viewIndexes.put(R.id.ivLoginFbStatus, 8);
        viewIndexes.put(R.id.ivSettings, 9);
        viewIndexes.put(R.id.contentRoot, 10);
        viewIndexes.put(R.id.urlInputView, 11);
        viewIndexes.put(R.id.rvList, 12);
        viewIndexes.put(R.id.bannerAdLayout, 13);
        viewIndexes.put(R.id.tutorial_mask_bg, 14);
        viewIndexes.put(R.id.fabDownload, 15);
        viewIndexes.put(R.id.fabPasteLink, 16);
    }


    public HomeBinding(View root) {
        // 17 is one more than the highest index, 16, so every mapped view has a slot.
        this(root, ViewBindingBase.mapBindings(root, 17, null, viewIndexes));
    }

    // bindings holds the layout's views at the indexes listed in viewIndexes, the root at 0
    private HomeBinding(View root, Object[] bindings) {
        // Arguments are picked by slot, not in slot order, and must match HomeScreenBase's
        // parameter order. For example, the ad frame at slot 13 comes first, then the badge layout
        // at 4 and the badge text at 5. If the layout's view types change, these casts throw
        // ClassCastException.
        super(null, root, (FrameLayout) bindings[13], (RelativeLayout) bindings[4], (TextView) bindings[5],
                (ExtendedFloatingActionButton) bindings[15], (ExtendedFloatingActionButton) bindings[16],
                (ImageView) bindings[3], (ImageView) bindings[8], (ImageView) bindings[6], (ImageView) bindings[9],
                (ImageView) bindings[7], (RecyclerView) bindings[12], (FrameLayout) bindings[14],
                (URLInputView) bindings[11]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, so it can be read back with
        // getTag on that key from the view alone.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The flag is set inside the lock, but the rebind request is made after leaving it.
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
