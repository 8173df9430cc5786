// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package app.callbacks;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoImpl {
    void requestPermission();

    Object unwrap();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();
}
