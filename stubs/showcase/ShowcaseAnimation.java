// Part of the stand-in for the showcase (feature highlight) library that the home screen's
// first-open demo uses and that no registry here serves: how the showcase appears and goes.
package showcase;

import android.view.View;

public interface ShowcaseAnimation {
    void show(View view, long durationMs);

    void hide(View view, long durationMs, Runnable done);
}
