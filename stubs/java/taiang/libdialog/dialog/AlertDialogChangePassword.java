// Stand-in for taiang.libdialog's AlertDialogChangePassword: an AlertDialog with one input field.
package taiang.libdialog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import taiang.libdialog.R;

/**
 * Shows the new-password field, or with isIP the general field (the IP field) with its helper line
 * below, which stays hidden until the caller shows it. A non-empty user is shown as the message.
 */
public class AlertDialogChangePassword extends AlertDialog {
    private final String user;
    private final boolean isIP;

    public AlertDialogChangePassword(Context context, String user, boolean commonOrJb, boolean negativeOrang, boolean useTitle) {
        this(context, user, commonOrJb, negativeOrang, useTitle, false);
    }

    public AlertDialogChangePassword(Context context, String user, boolean commonOrJb, boolean negativeOrang,
                                     boolean useTitle, boolean isIP) {
        super(context, commonOrJb, negativeOrang, useTitle);
        this.user = user;
        this.isIP = isIP;
    }

    @Override
    public AlertDialogChangePassword builder() {
        super.builder();
        find(isIP ? R.id.libdialog_input_ip : R.id.libdialog_input_password).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(user)) {
            setMsg(context.getString(R.string.libdialog_user, user));
        }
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
