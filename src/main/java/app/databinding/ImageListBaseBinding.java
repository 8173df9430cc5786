/*
 * Abstract base that keeps three views, an ad frame, an icon and a list, each set once by the
 * constructor. It passes the root and component to ViewBindingBase with a local field count of 0,
 * matching LOCAL_FIELD_COUNT.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingBase;

public abstract class ImageListBaseBinding extends ViewBindingBase {

    public static final int LOCAL_FIELD_COUNT;

    public final FrameLayout container;
    public final ImageView icon;
    public final RecyclerView list;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ImageListBaseBinding(Object component, View view, FrameLayout container, ImageView icon, RecyclerView list) {
        super(view, 0, component);
        this.container = container;
        this.icon = icon;
        this.list = list;
    }

    /** The ad observer's names for the ad frame and the list that makes room for it. */
    public FrameLayout getAdContainer() {
        return container;
    }

    public RecyclerView getContentLayout() {
        return list;
    }
}
