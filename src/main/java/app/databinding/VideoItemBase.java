/*
 * Holds the five text actions of the file operations sheet (play, info, open in browser, share and
 * delete) as final fields, and inflates that sheet's layout into a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.all.social.video.downloader.R;
import android.view.View;
import android.widget.TextView;

import binding.ViewBindingBase;

public abstract class VideoItemBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    public final TextView tvDelete;
    public final TextView tvInfo;
    public final TextView tvOpenInBrowser;
    public final TextView tvPlay;
    public final TextView tvShare;

    public VideoItemBase(Object _bindingComponent, View _root, TextView tvDelete, TextView tvInfo, TextView tvOpenInBrowser, TextView tvPlay, TextView tvShare) {
        super(_root, 0, _bindingComponent);
        this.tvDelete = tvDelete;
        this.tvInfo = tvInfo;
        this.tvOpenInBrowser = tvOpenInBrowser;
        this.tvPlay = tvPlay;
        this.tvShare = tvShare;
    }

    /** Inflates the file operations sheet's layout and binds it. */
    public static VideoItemBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to ViewBindingBase.inflate with the
        // dialog_media_file_operation layout, and the result is cast to VideoItemBase.
        return (VideoItemBase) ViewBindingBase.inflate(inflater, R.layout.dialog_media_file_operation, parent, attachToParent, null);
    }
}
