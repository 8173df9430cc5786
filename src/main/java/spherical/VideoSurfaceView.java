// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.List;

public class VideoSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * All fields are public and start null, and the list is not created here.
     */
    public List<Listener> videoSurfaceListeners;

    public static class Listener {
        public Output player;
    }

    public interface Output {
        void setVideoOutput(Object output);
    }
}
