// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package tracks;

import player.Bundleable;

public class PlaylistBundle implements Bundleable {
    /**
     * Always throws, so no bundle of playlists is ever created.
     */
    public PlaylistBundle(Playlist[] playlists) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
