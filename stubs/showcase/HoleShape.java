// Part of the stand-in for the showcase library (see ShowcaseView.java): the shape of the hole, a
// rounded rectangle around the target grown by the padding.
package showcase;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class HoleShape {
    private final ViewTarget target;
    private int padding;

    /** The app builds only kind 2, this rounded rectangle. */
    public HoleShape(ViewTarget target, int kind) {
        this.target = target;
    }

    /** Sets the padding around the target, in pixels. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /** The hole's bounds in window coordinates. */
    public void bounds(RectF out) {
        int[] location = new int[2];
        target.view.getLocationInWindow(location);
        out.set(location[0] - padding, location[1] - padding,
                location[0] + target.view.getWidth() + padding, location[1] + target.view.getHeight() + padding);
    }

    public void draw(Canvas canvas, RectF hole, Paint paint) {
        float radius = hole.height() / 2f;
        canvas.drawRoundRect(hole, radius, radius, paint);
    }
}
