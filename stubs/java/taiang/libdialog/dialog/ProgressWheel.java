// Stand-in for taiang.libdialog's ProgressWheel: a spinning arc over a rim circle.
package taiang.libdialog.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a filled circle, its rim, a thin outer contour and, while spinning, a bar of barLength
 * pixels along the rim that moves spinSpeed degrees every delayMillis.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int circleColor = Color.TRANSPARENT;
    private int contourColor = Color.TRANSPARENT;
    private int barColor = 0xFF11ABA6;
    private int rimColor = 0xFFD9D9D9;
    private int barWidth;
    private int rimWidth;
    private int barLength;
    private int spinSpeed = 4;
    private int delayMillis = 3;
    private float angle;
    private boolean spinning;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = rimWidth = (int) (4 * density);
        barLength = (int) (60 * density);
    }

    public void setCircleColor(int color) { circleColor = color; invalidate(); }

    public void setContourColor(int color) { contourColor = color; invalidate(); }

    public void setBarColor(int color) { barColor = color; invalidate(); }

    public void setRimColor(int color) { rimColor = color; invalidate(); }

    public void setBarWidth(int width) { barWidth = width; invalidate(); }

    public void setRimWidth(int width) { rimWidth = width; invalidate(); }

    public void setBarLength(int length) { barLength = length; invalidate(); }

    public void setSpinSpeed(int speed) { spinSpeed = speed; }

    public void setDelayMillis(int delay) { delayMillis = delay; }

    public void startSpinning() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(barWidth, rimWidth) / 2f + 1;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 2 * inset) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawOval(bounds, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(rimWidth);
        paint.setColor(rimColor);
        canvas.drawOval(bounds, paint);
        paint.setStrokeWidth(1);
        paint.setColor(contourColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 2 - 0.5f, paint);
        if (spinning) {
            float sweep = (float) Math.toDegrees(barLength / (bounds.width() / 2));
            paint.setStrokeWidth(barWidth);
            paint.setColor(barColor);
            canvas.drawArc(bounds, angle - 90, Math.min(sweep, 359), false, paint);
            angle = (angle + spinSpeed) % 360;
            postInvalidateDelayed(delayMillis);
        }
    }
}
