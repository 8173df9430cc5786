// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package player;

public class PlayerImpl {
    public static class State {
        public com.google.android.exoplayer2.MediaMetadata mediaMetadata;
    }

    public State state;
}
