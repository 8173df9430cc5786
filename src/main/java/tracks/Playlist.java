// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package tracks;

import com.google.android.exoplayer2.Format;
import player.Bundleable;

public class Playlist implements Bundleable {
    /**
     * An untyped static that stays null until assigned, since the constructor always throws.
     */
    public static Object CREATOR;

    public Playlist(String id, Format[] formats) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
