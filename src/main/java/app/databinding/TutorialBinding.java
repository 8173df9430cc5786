/*
 * Binds the tutorial layout by mapping four view IDs to slots 1 to 4, and the private constructor
 * hands all four views to TutorialBaseBinding. The three flag methods share dirtyFlags under the
 * binding's lock. The constructor's final invalidateAll call sets dirtyFlags to 1 and requests a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.all.social.video.downloader.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import binding.ViewBindingBase;

public final class TutorialBinding extends TutorialBaseBinding  {

    public static final SparseIntArray viewIndexes;
    /**
     * Any nonzero value counts as pending; -1 sets every bit until invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.btnSkipTut, 1);
        viewIndexes.put(R.id.vpTutorial, 2);
        viewIndexes.put(R.id.btnTutAction, 3);
        viewIndexes.put(R.id.dots_indicator, 4);
    }


    public TutorialBinding(View root) {
        // Five slots: the root at 0 plus indexes 1 to 4.
        this(root, ViewBindingBase.mapBindings(root, 5, null, viewIndexes));
    }

    private TutorialBinding(View root, Object[] bindings) {
        // Slots are reordered to fit the base's parameters: skip at 1, action at 3, dots at 4,
        // then the pager at 2.
        super(null, root, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (DotsIndicator) bindings[4],
                (ViewPager2) bindings[2]);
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
