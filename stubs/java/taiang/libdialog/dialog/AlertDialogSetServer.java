// Stand-in for taiang.libdialog's AlertDialogSetServer: an AlertDialog with an IP field and a port field.
package taiang.libdialog.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import taiang.libdialog.R;

/**
 * The IP field is always shown (callers also use it as a general input); the port field shows once
 * setMsgPort fills it. useCenter centres the typed text. The positive button leaves closing to the
 * caller, so a value the caller refuses stays in the open dialog.
 */
public class AlertDialogSetServer extends AlertDialog {
    private final boolean useCenter;

    public AlertDialogSetServer(Context context, boolean commonOrJb, boolean negativeOrang) {
        this(context, commonOrJb, negativeOrang, false);
    }

    public AlertDialogSetServer(Context context, boolean commonOrJb, boolean negativeOrang, boolean useCenter) {
        super(context, commonOrJb, negativeOrang, true);
        this.useCenter = useCenter;
        positiveCloses = false;
    }

    @Override
    public AlertDialogSetServer builder() {
        super.builder();
        EditText ip = getInputIPEditText();
        ip.setVisibility(View.VISIBLE);
        if (useCenter) {
            ip.setGravity(Gravity.CENTER);
            ((EditText) find(R.id.libdialog_input_port)).setGravity(Gravity.CENTER);
        }
        return this;
    }

    public EditText getInputIPEditText() {
        return find(R.id.libdialog_input_ip);
    }

    public void setMsgIP(String ip) {
        getInputIPEditText().setText(ip);
    }

    public void setMsgPort(String port) {
        EditText view = find(R.id.libdialog_input_port);
        view.setText(port);
        view.setVisibility(View.VISIBLE);
    }

    public String getMsgIP() {
        return getInputIPEditText().getText().toString();
    }

    public String getMsgPort() {
        return ((EditText) find(R.id.libdialog_input_port)).getText().toString();
    }
}
