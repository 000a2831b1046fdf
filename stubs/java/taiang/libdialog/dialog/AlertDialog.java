// Stand-in for taiang.libdialog's AlertDialog: a title, a message and two buttons in a framework Dialog.
package taiang.libdialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import taiang.libdialog.R;

/**
 * builder() inflates the dialog (stubs/res/layout/libdialog_alert.xml) and must come before the
 * setters, which fill and show their parts. A button given no text shows the dialog's own word
 * (确定, 取消), unless a subclass leaves such a button hidden. A button click calls the caller's
 * listener and then closes the dialog (unless a subclass leaves closing on the positive button to
 * the caller), so a dismiss() from the listener is harmless. The title shows only when useTitle is
 * set and the text is not empty. commonOrJb only selects a look in the library; this stand-in has
 * one look.
 */
public class AlertDialog {
    protected final Context context;
    private final boolean negativeOrang;
    private final boolean useTitle;
    protected Dialog dialog;
    protected View root;
    protected boolean positiveCloses = true;
    protected boolean emptyButtonShows = true;

    public AlertDialog(Context context, boolean commonOrJb, boolean negativeOrang, boolean useTitle) {
        this.context = context;
        this.negativeOrang = negativeOrang;
        this.useTitle = useTitle;
    }

    public AlertDialog builder() {
        root = View.inflate(context, R.layout.libdialog_alert, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V find(int id) {
        return (V) root.findViewById(id);
    }

    public AlertDialog setTitle(String title) {
        TextView view = find(R.id.libdialog_title);
        view.setText(title);
        view.setVisibility(useTitle && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        TextView view = find(R.id.libdialog_msg);
        view.setText(msg);
        find(R.id.libdialog_msg_scroll).setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(R.id.libdialog_positive, text, R.string.libdialog_ok, positiveCloses, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        TextView button = setButton(R.id.libdialog_negative, text, R.string.libdialog_cancel, true, listener);
        if (negativeOrang) {
            button.setTextColor(context.getResources().getColor(R.color.libdialog_orange));
        }
        return this;
    }

    private TextView setButton(int id, String text, int defaultText, final boolean closes, final View.OnClickListener listener) {
        TextView button = find(id);
        if (TextUtils.isEmpty(text) && !emptyButtonShows) {
            return button;
        }
        button.setText(TextUtils.isEmpty(text) ? context.getString(defaultText) : text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (closes) {
                    dismiss();
                }
            }
        });
        return button;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
