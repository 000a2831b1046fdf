// Stand-in for taiang.libdialog's AlertDialogChangePassword: an AlertDialog with one input field.
package taiang.libdialog.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import taiang.libdialog.R;

/**
 * The password constructor shows the new-password field; the general-input constructor shows the
 * general field (the IP field) with its helper line below, which stays hidden until the caller
 * shows it. isIP only selects a look in the library, and user is not shown.
 */
public class AlertDialogChangePassword extends AlertDialog {
    private final boolean input;

    public AlertDialogChangePassword(Context context, String user, boolean commonOrJb, boolean negativeOrang, boolean useTitle) {
        super(context, commonOrJb, negativeOrang, useTitle);
        this.input = false;
    }

    public AlertDialogChangePassword(Context context, String user, boolean commonOrJb, boolean negativeOrang,
                                     boolean useTitle, boolean isIP) {
        super(context, commonOrJb, negativeOrang, useTitle);
        this.input = true;
    }

    @Override
    public AlertDialogChangePassword builder() {
        super.builder();
        find(input ? R.id.libdialog_input_ip : R.id.libdialog_input_password).setVisibility(View.VISIBLE);
        return this;
    }

    public EditText getInputNewPasswordEditText() {
        return find(R.id.libdialog_input_password);
    }

    public EditText getInputIPEditText() {
        return find(R.id.libdialog_input_ip);
    }

    public TextView getInputIPUnderTextView() {
        return find(R.id.libdialog_input_under);
    }

    public String getMsgChangeNew() {
        return getInputNewPasswordEditText().getText().toString();
    }
}
