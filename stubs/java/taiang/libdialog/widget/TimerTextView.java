// Stand-in for taiang.libdialog's TimerTextView: a text that counts down once a second and reports reaching zero.
package taiang.libdialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * setTimes takes {days, hours, minutes, seconds}. The text shows the time left, "11s" under a
 * minute, "h:mm:ss" above. At zero the count stops and the listener gets onTimeOver(true).
 */
public class TimerTextView extends TextView implements Runnable {

    public interface runTimeOverListener {
        void onTimeOver(boolean isTimeOver);
    }

    private long secondsLeft;
    private boolean run;
    private runTimeOverListener listener;

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRunTimeOverLister(runTimeOverListener listener) {
        this.listener = listener;
    }

    public void setTimes(long[] times) {
        secondsLeft = ((times[0] * 24 + times[1]) * 60 + times[2]) * 60 + times[3];
        showTime();
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {
        if (!run) {
            run = true;
            postDelayed(this, 1000);
        }
    }

    public void stopRun() {
        run = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!run) {
            return;
        }
        secondsLeft--;
        showTime();
        if (secondsLeft > 0) {
            postDelayed(this, 1000);
            return;
        }
        run = false;
        if (listener != null) {
            listener.onTimeOver(true);
        }
    }

    private void showTime() {
        long s = Math.max(secondsLeft, 0);
        setText(s < 60 ? s + "s" : String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
