// Stand-in for taiang.libdialog's MoreDialog: a menu dialog that labels the items of the caller's layout and reports their clicks.
package taiang.libdialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

/**
 * The caller sets the content layout after construction. The items of that layout are its views
 * that have an id and no view with an id inside them, in layout order. The first itemCount items
 * get the given strings (on the item, or on the first TextView inside it); a later item left with
 * no text is a spare slot and is hidden. A click on any item goes to the listener with that view,
 * then the dialog closes. It is a bottom menu of the display: the items' text is dark (the
 * libdialog_more style over the caller's theme), and it shows at the bottom edge, where the window
 * manager keeps a window that the callers push down by the display height (lp.y).
 */
public class MoreDialog extends Dialog {

    public interface MoreDialogListener {
        void onClick(View v);
    }

    private final int itemCount;
    private final MoreDialogListener listener;
    private final String[] items;

    public MoreDialog(Context context, int themeResId, int itemCount, MoreDialogListener listener, String... items) {
        super(context, themeResId);
        this.itemCount = itemCount;
        this.listener = listener;
        this.items = items;
        getContext().getTheme().applyStyle(R.style.libdialog_more, true);
    }

    @Override
    public void show() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        super.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindItems();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindItems();
    }

    private void bindItems() {
        List<View> found = new ArrayList<View>();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            collect(content.getChildAt(i), found);
        }
        for (int i = 0; i < found.size(); i++) {
            final View item = found.get(i);
            TextView label = firstText(item);
            if (label != null && i < itemCount && i < items.length) {
                label.setText(items[i]);
            } else if (i >= itemCount && (label == null || TextUtils.isEmpty(label.getText()))) {
                item.setVisibility(View.GONE);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dismiss();
                }
            });
        }
    }

    /** Adds the items under view and tells whether view or anything in it has an id. */
    private static boolean collect(View view, List<View> found) {
        boolean idBelow = false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                idBelow |= collect(group.getChildAt(i), found);
            }
        }
        if (view.getId() == View.NO_ID) {
            return idBelow;
        }
        if (!idBelow) {
            found.add(view);
        }
        return true;
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
