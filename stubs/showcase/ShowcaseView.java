// Stands in for the showcase view of a showcase (feature highlight) library that no registry here
// serves: an overlay on the activity that dims the screen except a hole around the target view and
// shows a content box (title, text, dismiss and skip) beside it. Called members only.
package showcase;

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

public class ShowcaseView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /** Padding between the target and the hole, in pixels. */
    public int shapePadding;
    public boolean v;
    public boolean w;
    public boolean x;
    public boolean A;
    /** True: appear and go with a fade; false: with a reveal. */
    public boolean useFadeAnimation;
    /** Animation duration, ms. */
    public long fadeDurationMs;
    /** Delay before showing, ms. */
    public long delayMs;
    public int E;
    public boolean H;
    public boolean I;
    /** Run when the showcase is dismissed. */
    public List<Runnable> dismissListeners;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /** Mask colour. */
    public int maskColour;
    /** Content box, title, text, dismiss and skip views. */
    public View contentBox;
    public TextView titleView;
    public TextView contentTextView;
    public View dismissView;
    public View skipView;
    public ViewTarget target;
    public HoleShape shape;
    public ShowcaseAnimation animationFactory;

    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final int[] location = new int[2];
    private boolean dismissed;

    public ShowcaseView(Context context) {
        super(context);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setTarget(ViewTarget target) {
        this.target = target;
        updateLayout();
    }

    public void setShape(HoleShape shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(ShowcaseAnimation factory) {
        animationFactory = factory;
    }

    /** Builder steps without options in this replacement: they leave the showcase as it is. */
    public static void a(ShowcaseView showcase) {
    }

    public static void b(ShowcaseView showcase) {
    }

    public static void c(ShowcaseView showcase) {
    }

    public static void g(ShowcaseView showcase) {
    }

    public static void setMaskColour(ShowcaseView showcase, int maskColour) {
        showcase.maskColour = maskColour;
    }

    public static void setDelay(ShowcaseView showcase, int delayMs) {
        showcase.delayMs = delayMs;
    }

    public static void setFadeDuration(ShowcaseView showcase, int durationMs) {
        showcase.fadeDurationMs = durationMs;
    }

    /** Shows the showcase over the activity after the delay. */
    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postDelayed(() -> {
            if (dismissed) {
                return;
            }
            setVisibility(VISIBLE);
            if (animationFactory != null) {
                animationFactory.show(this, fadeDurationMs);
            }
        }, delayMs);
    }

    /** Dismisses the showcase: it goes, is removed and its dismiss listeners run. */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        Runnable remove = () -> {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (dismissListeners != null) {
                for (Runnable listener : dismissListeners) {
                    listener.run();
                }
            }
        };
        if (animationFactory != null && getVisibility() == VISIBLE) {
            animationFactory.hide(this, fadeDurationMs, remove);
        } else {
            remove.run();
        }
    }

    /** Places the hole on the target and the content box above or below it. */
    public void updateLayout() {
        if (target == null || shape == null) {
            return;
        }
        getLocationInWindow(location);
        shape.bounds(hole);
        hole.offset(-location[0], -location[1]);
        if (contentBox != null && contentBox.getHeight() > 0) {
            boolean below = hole.centerY() < getHeight() / 2f;
            contentBox.setY(below ? hole.bottom : hole.top - contentBox.getHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(maskColour);
        if (target != null && shape != null) {
            shape.draw(canvas, hole, holePaint);
        }
        super.dispatchDraw(canvas);
    }

    /** The dismiss and skip views both close the showcase. */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    /** Touches in the hole reach the target; the mask takes the others. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return !hole.contains(event.getX(), event.getY());
    }
}
