/*
 * Holds the exit dialog's cancel button, exit button and native ad frame as final fields, which
 * the constructor sets once.
 */
package app.databinding;

import android.view.LayoutInflater;
import com.all.social.video.downloader.R;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import binding.ViewBindingBase;

public abstract class ExitDialogBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    public final Button btnCancel;
    public final Button btnExit;
    public final FrameLayout nativeAdContainer;

    public ExitDialogBase(Object _bindingComponent, View _root, Button btnCancel, Button btnExit, FrameLayout nativeAdContainer) {
        super(_root, 0, _bindingComponent);
        this.btnCancel = btnCancel;
        this.btnExit = btnExit;
        this.nativeAdContainer = nativeAdContainer;
    }

    /** The native ad observer's name for the ad frame. */
    public FrameLayout getAdContainer() {
        return nativeAdContainer;
    }

    /** Inflates the quit dialog's layout and binds it. */
    public static ExitDialogBase inflate(LayoutInflater inflater) {
        // The parent is null and attaching is false, so the returned root is attached nowhere and
        // the caller must place it.
        return (ExitDialogBase) ViewBindingBase.inflate(inflater, R.layout.dialog_exit, null, false, null);
    }
}
