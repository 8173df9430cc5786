package binding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.all.social.video.downloader.R;

import app.databinding.DoneListBinding;
import app.databinding.ExitDialogBinding;
import app.databinding.FileInfoBinding;
import app.databinding.FrameLayoutBinding;
import app.databinding.HomeBinding;
import app.databinding.LimitDialogBinding;
import app.databinding.ListHeaderBinding;
import app.databinding.LoadingBinding;
import app.databinding.LoginActivityBinding;
import app.databinding.LoginTopBarBinding;
import app.databinding.MainScreenBinding;
import app.databinding.PremiumScreenBinding;
import app.databinding.ProgressBinding;
import app.databinding.TutorialBinding;
import app.databinding.VideoItemBinding;
import di.IncludedLayoutIds;

/**
 * Base of the layout bindings in app.databinding: holds the root view, maps a layout's views to
 * the slots the bindings cast, and runs the pending rebind after a binding marks itself dirty.
 */
public abstract class ViewBindingBase {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private final View root;
    protected final Object bindingComponent;
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPending;
    /**
     * One Runnable instance is posted each time, and rebindPending keeps it to at most one post in
     * flight.
     */
    private final Runnable rebindTask = this::executePendingBindings;

    /**
     * localFieldCount is the number of observable fields the layout binds; these layouts observe
     * none, so nothing is kept for them.
     */
    protected ViewBindingBase(View root, int localFieldCount, Object bindingComponent) {
        this.root = root;
        this.bindingComponent = bindingComponent;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflates a layout and binds it with the binding class that belongs to the layout.
     */
    public static ViewBindingBase inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent, inflate returns the parent rather than the new layout, so the
        // layout is taken as the parent's last child.
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    /** The shop dialog's name for {@link #inflate}. */
    public static ViewBindingBase inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /**
     * The layout to binding table; returns the binding already tagged on the view if there is
     * one, or null for a layout that has no binding class.
     */
    public static ViewBindingBase bind(View view, int layoutId) {
        // A binding already tagged on the view is returned as it is, and layoutId is not checked
        // then.
        Object existing = view.getTag(R.id.dataBinding);
        if (existing instanceof ViewBindingBase) {
            return (ViewBindingBase) existing;
        }
        if (layoutId == R.layout.activity_main) {
            // The root is cast to FrameLayout here, so an activity_main root of any other type
            // throws ClassCastException.
            return new FrameLayoutBinding(null, view, (FrameLayout) view);
        } else if (layoutId == R.layout.fragment_loading) {
            return new LoadingBinding(view);
        } else if (layoutId == R.layout.fragment_select_language) {
            return new DoneListBinding(view);
        } else if (layoutId == R.layout.fragment_tutorial) {
            return new TutorialBinding(view);
        } else if (layoutId == R.layout.fragment_home) {
            return new HomeBinding(view);
        } else if (layoutId == R.layout.indicator_progress_dialog) {
            return new ProgressBinding(view);
        } else if (layoutId == R.layout.activity_login) {
            return new LoginActivityBinding(view);
        } else if (layoutId == R.layout.layout_login_topbar) {
            return new LoginTopBarBinding(view);
        } else if (layoutId == R.layout.dialog_shop) {
            return new PremiumScreenBinding(view);
        } else if (layoutId == R.layout.fragment_settings) {
            return new ListHeaderBinding(view);
        } else if (layoutId == R.layout.fragment_download_history) {
            return new MainScreenBinding(view);
        } else if (layoutId == R.layout.dialog_exit) {
            return new ExitDialogBinding(view);
        } else if (layoutId == R.layout.dialog_reach_limit) {
            return new LimitDialogBinding(view);
        } else if (layoutId == R.layout.dialog_media_file_operation) {
            return new VideoItemBinding(view);
        } else if (layoutId == R.layout.dialog_media_info_detail) {
            return new FileInfoBinding(view);
        }
        // Layouts without a binding class give null, which callers must handle.
        return null;
    }

    /**
     * Collects the views of a bound layout into an array of {@code count} slots: slot 0 is the
     * root, a view whose tag is "binding_N" goes to slot N, a view whose id is in
     * {@code viewIdToIndex} goes to the mapped slot, and a view tagged "layout/NAME_0" that
     * {@code includes} lists is bound with its own binding into the listed slot.
     */
    public static Object[] mapBindings(View root, int count, IncludedLayoutIds includes, SparseIntArray viewIdToIndex) {
        Object[] bindings = new Object[count];
        // Slots that no view matches stay null.
        mapBindings(root, bindings, includes, viewIdToIndex, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludedLayoutIds includes, SparseIntArray viewIdToIndex, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot) {
            // The root always takes slot 0, whatever its tag or id.
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            // Example: "binding_3" gives slot 3, while "binding_x" gives -1, so the view is
            // skipped but its children are still visited.
            index = parseIndex(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (tag instanceof String && ((String) tag).startsWith(LAYOUT_TAG_PREFIX) && includes != null) {
            // A bound include is not walked, because its own binding maps its children; an include
            // that matches no slot is walked like a plain view.
            if (bindInclude(view, (String) tag, bindings, includes)) {
                return;
            }
        } else if (view.getId() != View.NO_ID && viewIdToIndex != null) {
            index = viewIdToIndex.get(view.getId(), -1);
        }
        // The first view to claim a slot keeps it. The walk is depth first in child order, so the
        // earlier view wins; out-of-range indexes are dropped.
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, includes, viewIdToIndex, false);
            }
        }
    }

    private static boolean bindInclude(View view, String tag, Object[] bindings, IncludedLayoutIds includes) {
        // Example: "layout/home_0" gives "home". A tag with no '_' after the prefix makes
        // substring throw StringIndexOutOfBoundsException.
        String name = tag.substring(LAYOUT_TAG_PREFIX.length(), tag.lastIndexOf('_'));
        for (int row = 0; row < includes.layouts.length; row++) {
            String[] layouts = includes.layouts[row];
            // A null row is skipped; indexes must have the same shape as layouts, or the lookup
            // overruns.
            for (int i = 0; layouts != null && i < layouts.length; i++) {
                int index = includes.indexes[row][i];
                // A matching name whose slot is already taken lets the search move on to the next
                // entry.
                if (layouts[i].equals(name) && bindings[index] == null) {
                    // bind gives null for a layout it does not know; the slot then stays empty,
                    // yet the include counts as handled.
                    bindings[index] = bind(view, includes.layoutIds[row][i]);
                    return true;
                }
            }
        }
        return false;
    }

    private static int parseIndex(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            // A non-numeric suffix gives -1, which the slot check ignores.
            return -1;
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Marks every binding dirty; the bindings with their own flags override it. */
    public void invalidateAll() {
        requestRebind();
    }

    /** Marks the binding dirty (the bindings that keep flags under this name override it). */
    public void markDirty() {
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        // Both checks return false here, so executePendingBindings clears nothing unless a
        // subclass overrides them.
        return false;
    }

    public boolean hasPendingChanges() {
        return false;
    }

    protected void clearDirtyFlags() {
    }

    protected void clearDirtyState() {
    }

    /**
     * Schedules the pending bindings on the next main-thread turn, once; with a lifecycle
     * owner that is not started yet the rebind waits for the next request.
     */
    protected void requestRebind() {
        // rebindPending is left false here, so a later request after the owner starts can still
        // post.
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        // The flag is checked and set under the lock, so concurrent calls post at most one task.
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        // The task always runs on the main thread, whichever thread made the request.
        new Handler(Looper.getMainLooper()).post(rebindTask);
    }

    /**
     * Runs the pending bindings now: these layouts bind no expressions, so this clears the dirty
     * flags.
     */
    public void executePendingBindings() {
        synchronized (this) {
            // The flag is cleared before the work, so a request made while binding schedules
            // another pass.
            rebindPending = false;
        }
        if (hasPendingBindings()) {
            clearDirtyFlags();
        }
        if (hasPendingChanges()) {
            clearDirtyState();
        }
    }
}
