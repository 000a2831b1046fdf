// Stand-in for taiang.libdialog's LoadProgressDialog: a modal spinner with a loading line.
package taiang.libdialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import taiang.libdialog.R;

/**
 * The two flags are taken as cancelable and cancel-on-outside-touch. type picks a look in the
 * library; every caller passes 3 and this stand-in has only the spinner.
 */
public class LoadProgressDialog extends Dialog {

    public LoadProgressDialog(Context context, int type, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.libdialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setText(context.getString(R.string.libdialog_loading));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    void setText(String text) {
        TextView view = (TextView) findViewById(R.id.libdialog_progress_text);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
