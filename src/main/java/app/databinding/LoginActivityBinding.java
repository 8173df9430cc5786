/*
 * Binds the login activity layout, which nests the layout_login_topbar binding and a stub holding
 * another view. Dirty marking, the lifecycle owner and pending bindings are passed on to the top
 * bar, and pending bindings also go to the stub's binding when it is not null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

import di.IncludedLayoutIds;

import binding.IncludedLayoutBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class LoginActivityBinding extends LoginActivityBase {
    public long dirtyFlags;
    public static final IncludedLayoutIds includedLayoutIds = new IncludedLayoutIds();
    public static final SparseIntArray viewIdToIndex;

    static {
        // These rows, written into entry 0 of includedLayoutIds, send layout_login_topbar to slot
        // 1. Slot 1 has no id in viewIdToIndex, and the constructor casts it to LoginTopBarBase.
        String[] layouts = {"layout_login_topbar"};
        int[] indexes = {1};
        int[] layoutIds = {R.layout.layout_login_topbar};
        ((String[][]) includedLayoutIds.layouts)[0] = layouts;
        ((int[][]) includedLayoutIds.indexes)[0] = indexes;
        ((int[][]) includedLayoutIds.layoutIds)[0] = layoutIds;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.btnClose, 2);
        viewIdToIndex.put(R.id.stubWebView, 3);
        viewIdToIndex.put(R.id.progressBar, 4);
    }

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The top bar is checked outside the lock, so this binding counts as pending while either
        // its own flags or the top bar's are non-zero.
        if (this.loginTopBar.hasPendingChanges()) {
            return true;
        }
        return false;
    }

    @Override
    public final void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.loginTopBar.markDirty();
        invalidateAll();
    }

    @Override
    public final void clearDirtyState() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Clearing also flushes the nested bindings: the top bar's always, and the stub's only
        // when includedLayout.binding is not null.
        this.loginTopBar.executePendingBindings();
        ViewBindingBase binding = (ViewBindingBase) this.includedLayout.binding;
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The top bar is a separate binding, so it needs the same owner set on it directly.
        this.loginTopBar.setLifecycleOwner(owner);
    }

    public LoginActivityBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 5, includedLayoutIds, viewIdToIndex));
    }

    private LoginActivityBinding(View root, Object[] bindings) {
        // Slot 2 is the close button, slot 3 the stub the web view is inflated from.
        this(null, root, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (LoginTopBarBase) bindings[1],
                (MaterialProgressBar) bindings[4], new IncludedLayoutBinding((ViewStub) bindings[3]));
        // Root tagging and markDirty happen only on this path, not in the public constructor
        // below. markDirty needs a top bar in slot 1, or it throws NullPointerException.
        root.setTag(R.id.dataBinding, this);
        markDirty();
    }

    public LoginActivityBinding(Object obj, View view, ImageView imageView, ConstraintLayout constraintLayout, LoginTopBarBase loginTopBarBase, MaterialProgressBar materialProgressBar, IncludedLayoutBinding includedLayoutBinding) {
        super(obj, view, imageView, constraintLayout, loginTopBarBase, materialProgressBar, includedLayoutBinding);
    }
}
