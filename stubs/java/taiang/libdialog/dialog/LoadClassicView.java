// Stand-in for taiang.libdialog's LoadClassicView: three dots whose colours pulse between two colours until finishLoad().
package taiang.libdialog.dialog;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The animation runs from creation; each dot moves from the start colour to the end colour and
 * back once a second, a third of a second after the dot before it.
 */
public class LoadClassicView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int startColor = 0xFFDDDDDD;
    private int endColor = 0xFFABABAB;
    private boolean running = true;

    public LoadClassicView(Context context) {
        this(context, null);
    }

    public LoadClassicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartColorAndEndColor(int start, int end) {
        startColor = start;
        endColor = end;
        invalidate();
    }

    public void finishLoad() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = Math.min(width / 8, (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
        if (radius <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float phase = ((now + (2 - i) * 333L) % 1000) / 1000f;
            float fraction = running ? (phase < 0.5f ? phase * 2 : 2 - phase * 2) : 0;
            paint.setColor((Integer) evaluator.evaluate(fraction, startColor, endColor));
            canvas.drawCircle(getPaddingLeft() + width * (i + 1) / 4, getHeight() / 2f, radius, paint);
        }
        if (running) {
            postInvalidateDelayed(16);
        }
    }
}
