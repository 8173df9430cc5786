// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.tasks;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.List;

public class SurfaceHolderState {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    /**
     * Each entry wraps one VideoTarget that takes a Surface; the class declares fields only, with
     * no behaviour.
     */
    public List<Entry> callbacks;

    public static class Entry {
        public VideoTarget callback;
    }

    public interface VideoTarget {
        void setVideoSurface(Surface surface);
    }
}
