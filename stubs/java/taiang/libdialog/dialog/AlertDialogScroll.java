// Stand-in for taiang.libdialog's AlertDialogScroll: an AlertDialog whose long message scrolls.
package taiang.libdialog.dialog;

import android.content.Context;
import android.view.View;

import taiang.libdialog.R;

/**
 * The message already sits in a ScrollView in AlertDialog. simple turns the title on;
 * autoCloseOnOutTouch closes the dialog on a touch outside it and autoCloseOnTouch on a tap on the
 * message. Only a button given text is shown.
 */
public class AlertDialogScroll extends AlertDialog {
    private final boolean autoCloseOnOutTouch;
    private final boolean autoCloseOnTouch;

    public AlertDialogScroll(Context context, boolean commonOrJb, boolean negativeOrang, boolean simple,
                             boolean autoCloseOnOutTouch, boolean autoCloseOnTouch) {
        super(context, commonOrJb, negativeOrang, simple);
        this.autoCloseOnOutTouch = autoCloseOnOutTouch;
        this.autoCloseOnTouch = autoCloseOnTouch;
        emptyButtonShows = false;
    }

    @Override
    public AlertDialogScroll builder() {
        super.builder();
        dialog.setCanceledOnTouchOutside(autoCloseOnOutTouch);
        if (autoCloseOnTouch) {
            find(R.id.libdialog_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return this;
    }
}
