// Stand-in for taiang.libdialog's EProgressDialog: a modal spinner with an optional message.
package taiang.libdialog.dialog;

import android.content.Context;

/**
 * The same spinner as LoadProgressDialog, showing msg (nothing when empty) instead of the loading
 * line; the flags are again cancelable and cancel-on-outside-touch.
 */
public class EProgressDialog extends LoadProgressDialog {

    public EProgressDialog(Context context, String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context, 3, cancelable, cancelOnTouchOutside);
        setText(msg);
    }
}
