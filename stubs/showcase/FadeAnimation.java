// Part of the stand-in for the showcase library (see ShowcaseView.java): the fade animation.
package showcase;

import android.view.View;

public class FadeAnimation implements ShowcaseAnimation {
    public FadeAnimation(int kind) {
    }

    @Override
    public void show(View view, long durationMs) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }

    @Override
    public void hide(View view, long durationMs, Runnable done) {
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(done).start();
    }
}
