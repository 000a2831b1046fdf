// Stand-in for taiang.libdialog's PhotoView: an ImageView that zooms with two fingers once enabled.
package taiang.libdialog.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * enable() turns on pinch zoom (1x to 4x round the fingers). getInfo() snapshots the zoom;
 * animaTo(info, onDone) animates back to that zoom and then runs onDone.
 */
public class PhotoView extends ImageView {
    private ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float scale = Math.max(1f, Math.min(4f, getScaleX() * d.getScaleFactor()));
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null) {
            detector.onTouchEvent(event);
            if (detector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public Info getInfo() {
        return new Info(getScaleX());
    }

    public void animaTo(Info info, Runnable onDone) {
        animate().scaleX(info.scale).scaleY(info.scale).setDuration(200).withEndAction(onDone).start();
    }
}
