/*
 * Abstract base for list screens with an ad frame, an icon and a RecyclerView, all final and set
 * once in the constructor. Its static inflate builds the fragment_settings layout through
 * ViewBindingBase and casts the result. The binding made for that layout must therefore extend
 * this class, or the cast throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.all.social.video.downloader.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingBase;

public abstract class ListBaseBinding extends ViewBindingBase {

    public static final int LOCAL_FIELD_COUNT;

    public final FrameLayout container;
    public final ImageView icon;
    public final RecyclerView list;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ListBaseBinding(Object component, View view, FrameLayout container, ImageView icon, RecyclerView list) {
        // Zero local fields, as LOCAL_FIELD_COUNT records.
        super(view, 0, component);
        this.container = container;
        this.icon = icon;
        this.list = list;
    }

    /** The banner observer's name for the list that makes room for the banner. */
    public RecyclerView getContentLayout() {
        return list;
    }

    /** Inflates the settings layout and binds it. */
    public static ListBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ListBaseBinding) ViewBindingBase.inflate(inflater, R.layout.fragment_settings, parent, attachToParent, null);
    }
}
