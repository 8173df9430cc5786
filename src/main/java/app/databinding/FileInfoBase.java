package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

/**
 * Base for the media detail sheet's binding: the rename button and the file's name, path, size,
 * duration, quality and resolution texts.
 */
public abstract class FileInfoBase extends ViewBindingBase {
    public final ImageButton btnRename;
    public final TextView tvDuration;
    public final TextView tvFileName;
    public final TextView tvFileQuality;
    public final TextView tvFileResolution;
    public final TextView tvFileSize;
    public final TextView tvPath;

    /**
     * The views come in the same order as the fields. Swapping two TextView arguments binds the
     * wrong text without any error.
     */
    public FileInfoBase(Object _bindingComponent, View _root, ImageButton btnRename, TextView tvDuration, TextView tvFileName, TextView tvFileQuality, TextView tvFileResolution, TextView tvFileSize, TextView tvPath) {
        super(_root, 0, _bindingComponent);
        this.btnRename = btnRename;
        this.tvDuration = tvDuration;
        this.tvFileName = tvFileName;
        this.tvFileQuality = tvFileQuality;
        this.tvFileResolution = tvFileResolution;
        this.tvFileSize = tvFileSize;
        this.tvPath = tvPath;
    }

    /** Inflates the media detail sheet's layout and binds it. */
    public static FileInfoBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast holds only if this layout's generated binding extends FileInfoBase; otherwise
        // it throws ClassCastException.
        return (FileInfoBase) ViewBindingBase.inflate(inflater, R.layout.dialog_media_info_detail, parent, attachToParent, null);
    }
}
