// Part of the stand-in for the showcase library (see ShowcaseView.java): the reveal animation, the
// showcase growing in from the middle as it fades in, and fading out as it goes.
package showcase;

import android.view.View;

public class RevealAnimation implements ShowcaseAnimation {
    public RevealAnimation(int kind, int variant) {
    }

    @Override
    public void show(View view, long durationMs) {
        view.setAlpha(0f);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(durationMs).start();
    }

    @Override
    public void hide(View view, long durationMs, Runnable done) {
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(done).start();
    }
}
