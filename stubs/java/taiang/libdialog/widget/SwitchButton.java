// Stand-in for taiang.libdialog's SwitchButton: an on/off switch drawn as a track and a thumb.
package taiang.libdialog.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tap toggles the switch. Every change of state, by tap or by a setter, goes to the listener.
 * The thumb slides when the enable effect is on (toggle(true) always slides); the shadow effect
 * draws a shadow ring round the thumb. A disabled switch is drawn faded and ignores taps.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private boolean checked;
    private boolean shadowEffect;
    private boolean enableEffect = true;
    /** 0 is the off end of the track, 1 the on end. */
    private float position;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(enableEffect);
            }
        });
    }

    public void setChecked(boolean checked) {
        change(checked, false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        toggle(enableEffect);
    }

    public void toggle(boolean animate) {
        change(!checked, animate);
    }

    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
        invalidate();
    }

    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void change(boolean newState, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        float target = newState ? 1 : 0;
        if (animate) {
            animator = ValueAnimator.ofFloat(position, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    position = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
        if (checked != newState) {
            checked = newState;
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = getHeight() * 0.1f;
        track.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float radius = track.height() / 2;
        int alpha = isEnabled() ? 255 : 110;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((Integer) evaluator.evaluate(position, 0xFFDDDDDD, 0xFF11ABA6));
        paint.setAlpha(alpha);
        canvas.drawRoundRect(track, radius, radius, paint);
        float cx = track.left + radius + (track.width() - 2 * radius) * position;
        if (shadowEffect) {
            paint.setColor(0x33000000);
            canvas.drawCircle(cx, track.centerY() + inset / 3, radius - 1, paint);
        }
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, track.centerY(), radius - inset / 2, paint);
    }
}
