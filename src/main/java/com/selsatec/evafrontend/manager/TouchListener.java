/*
 * Single-method listener that receives a MotionEvent and returns a boolean to its caller.
 */
package com.selsatec.evafrontend.manager;

import android.view.MotionEvent;

public interface TouchListener {
    public boolean onTouch(MotionEvent ev);
}
