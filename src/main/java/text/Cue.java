// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package text;

import android.graphics.Bitmap;
import android.text.Layout;
import player.Bundleable;

public class Cue implements Bundleable {
    /**
     * Every call throws. Many arguments share the float or int type, so a swapped order would
     * still compile.
     */
    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
            Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor,
            int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet,
            int windowColor, int verticalType, float shearDegrees) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
