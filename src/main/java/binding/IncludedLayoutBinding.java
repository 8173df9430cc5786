package binding;

import android.view.View;
import android.view.ViewStub;

/**
 * Holds a ViewStub of a bound layout until it is inflated; then viewStub is null, root is the
 * inflated view and binding its binding (null when its layout has none).
 */
public final class IncludedLayoutBinding {
    public ViewStub viewStub;
    public View root;
    public ViewBindingBase binding;

    public IncludedLayoutBinding(ViewStub viewStub) {
        this.viewStub = viewStub;
        // A ViewStub keeps one inflate listener, so setting another on this stub would stop these
        // fields from updating.
        viewStub.setOnInflateListener((stub, inflated) -> {
            root = inflated;
            binding = ViewBindingBase.bind(inflated, stub.getLayoutResource());
            this.viewStub = null;
        });
    }
}
