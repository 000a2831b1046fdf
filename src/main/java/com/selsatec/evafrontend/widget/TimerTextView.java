/*
 * Counts seconds down on screen, once a second, through the view's message queue. beginRun starts
 * the chain of ticks, run advances it and tells the TimeOverListener whether zero was reached, and
 * stopRun cancels it.
 */
package com.selsatec.evafrontend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerTextView extends TextView implements Runnable {
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private boolean running = false;
    private TimeOverListener listener;


    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void decrementSeconds() {
        seconds = seconds - 1;
    }

    @Override
    public void run() {
        if (running) {
            decrementSeconds();
            setText(String.valueOf(seconds));
            // Starting from 3, the ticks show 2, 1 and 0, and at 0 the listener gets true; a start
            // of 0 shows -1 on the first tick. One more tick is still posted after that, and it
            // only removes callbacks because running is now false.
            if (seconds<=0){
                if (null!=listener){
                    listener.onTimeOver(true);
                }
                running=false;
            }else{
                if (null!=listener){
                    listener.onTimeOver(false);
                }
            }
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    /**
     * Expects at least four values; index 3 seeds the countdown.
     */
    public void setTimes(long[] times) {
        this.days = times[0];
        this.hours = times[1];
        this.minutes = times[2];
        this.seconds = times[3];
    }

    public boolean isRun() {
        return running;
    }

    /**
     * Shows the seconds left and counts them down, one a second.
     */
    public void beginRun() {
        running = true;
        setText(String.valueOf(seconds));
        // Pending ticks are removed first so that repeated beginRun calls keep a single chain of
        // ticks.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    public void stopRun() {
        running = false;
        removeCallbacks(this);
    }

    public interface TimeOverListener {
        void onTimeOver(boolean isOver);
    }

    public void setRunTimeOverLister(TimeOverListener listener){
        this.listener=listener;
    }
}
