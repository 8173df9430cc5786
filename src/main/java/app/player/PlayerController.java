// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.player;

import android.os.Handler;

/**
 * Both helpers throw UnsupportedOperationException on every call, whatever player is passed.
 */
public class PlayerController {
    public static void prepare(PlayerController player) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Handler getHandler(PlayerController player) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
