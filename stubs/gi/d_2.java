// Stands in for the showcase view of a showcase (feature highlight) library that no registry here
// serves: an overlay on the activity that dims the screen except a hole around the target view and
// shows a content box (title, text, dismiss and skip) beside it. Called members only.
package gi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class d_2 extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /** Padding between the target and the hole, in pixels. */
    public int l;
    public boolean v;
    public boolean w;
    public boolean x;
    public boolean A;
    /** True: appear and go with a fade; false: with a reveal. */
    public boolean B;
    /** Animation duration, ms. */
    public long C;
    /** Delay before showing, ms. */
    public long D;
    public int E;
    public boolean H;
    public boolean I;
    /** Run when the showcase is dismissed. */
    public List<Runnable> F;
    public ViewTreeObserver.OnGlobalLayoutListener G;
    /** Mask colour. */
    public int y;
    /** Content box, title, text, dismiss and skip views. */
    public View m;
    public TextView n;
    public TextView o;
    public View p;
    public View r;
    public ii.b_2 h;
    public w7.h_2 i;
    public ShowcaseAnimation z;

    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final int[] location = new int[2];
    private boolean dismissed;

    public d_2(Context context) {
        super(context);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setTarget(ii.b_2 target) {
        h = target;
        updateLayout();
    }

    public void setShape(w7.h_2 shape) {
        i = shape;
    }

    public void setAnimationFactory(ShowcaseAnimation factory) {
        z = factory;
    }

    /** Builder steps without options in this replacement: they leave the showcase as it is. */
    public static void a(d_2 showcase) {
    }

    public static void b(d_2 showcase) {
    }

    public static void c(d_2 showcase) {
    }

    public static void g(d_2 showcase) {
    }

    public static void d(d_2 showcase, int maskColour) {
        showcase.y = maskColour;
    }

    public static void e(d_2 showcase, int delayMs) {
        showcase.D = delayMs;
    }

    public static void f(d_2 showcase, int durationMs) {
        showcase.C = durationMs;
    }

    /** Shows the showcase over the activity after the delay. */
    public void k(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postDelayed(() -> {
            if (dismissed) {
                return;
            }
            setVisibility(VISIBLE);
            if (z != null) {
                z.show(this, C);
            }
        }, D);
    }

    /** Dismisses the showcase: it goes, is removed and its dismiss listeners run. */
    public void i() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        Runnable remove = () -> {
            getViewTreeObserver().removeOnGlobalLayoutListener(G);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (F != null) {
                for (Runnable listener : F) {
                    listener.run();
                }
            }
        };
        if (z != null && getVisibility() == VISIBLE) {
            z.hide(this, C, remove);
        } else {
            remove.run();
        }
    }

    /** Places the hole on the target and the content box above or below it. */
    public void updateLayout() {
        if (h == null || i == null) {
            return;
        }
        getLocationInWindow(location);
        i.bounds(hole);
        hole.offset(-location[0], -location[1]);
        if (m != null && m.getHeight() > 0) {
            boolean below = hole.centerY() < getHeight() / 2f;
            m.setY(below ? hole.bottom : hole.top - m.getHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(y);
        if (h != null && i != null) {
            i.draw(canvas, hole, holePaint);
        }
        super.dispatchDraw(canvas);
    }

    /** The dismiss and skip views both close the showcase. */
    @Override
    public void onClick(View view) {
        i();
    }

    /** Touches in the hole reach the target; the mask takes the others. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return !hole.contains(event.getX(), event.getY());
    }
}
