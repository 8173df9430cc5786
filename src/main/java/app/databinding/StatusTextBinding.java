/*
 * Abstract base that keeps one TextView as the status text, set once in the constructor with zero
 * local fields. Its inflate casts whatever ViewBindingBase returns for fragment_loading, so that
 * layout's binding must extend this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public abstract class StatusTextBinding extends ViewBindingBase {

    public static final int LOCAL_FIELD_COUNT;

    public final TextView statusText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public StatusTextBinding(Object component, View view, TextView statusText) {
        super(view, 0, component);
        this.statusText = statusText;
    }

    /**
     * Inflates the fragment_loading layout and binds it.
     */
    public static StatusTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (StatusTextBinding) ViewBindingBase.inflate(inflater, R.layout.fragment_loading, parent, attachToParent, null);
    }
}
