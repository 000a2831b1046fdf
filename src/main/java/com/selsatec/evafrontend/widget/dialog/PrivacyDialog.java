package com.selsatec.evafrontend.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.selsatec.evafrontend.R;

/**
 * The privacy prompt at first start: a tips text and the exit and enter buttons, whose listeners
 * the splash screen sets.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
