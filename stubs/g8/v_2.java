// Part of the stand-in for the showcase library (see gi/d_2.java): the fade animation.
package g8;

import android.view.View;

public class v_2 implements gi.ShowcaseAnimation {
    public v_2(int a) {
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
