// Stand-in for taiang.libdialog's ListPopupWindow: a titled single- or multiple-choice list shown from the bottom.
package taiang.libdialog.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import taiang.libdialog.R;

/**
 * Single choice: the row selected is checked; a tap hands the bean, the caller's TextView, the row
 * and the caller's data to the callback and closes the popup. Multiple choice: the rows start from
 * the beans' checked flags; a tap flips the row's bit (1 << bean index) in the mask and hands the
 * bean, the TextView, objectIndex and the new mask to the callback, and the popup stays open until
 * touched outside. The popup sets no text on the TextView: the callbacks do.
 */
public class ListPopupWindow extends PopupWindow {

    public interface PopuWindowItemClickCallBack {
        <T> void popuWindowItemCallBack(PopupBean bean, TextView textView, int position, T data);
    }

    public interface PopuWindowItemMultipleClickCallBack {
        void popuWindowMultipleItemCallBack(PopupBean bean, TextView textView, int objectIndex, int objectValue);
    }

    private ListView list;
    private int mask;

    public ListPopupWindow(Context context, List<PopupBean> items, int selected, String title, TextView target,
                           PopuWindowItemClickCallBack callBack) {
        this(context, null, items, selected, title, target, callBack);
    }

    public <T> ListPopupWindow(Context context, T data, List<PopupBean> items, int selected, String title, TextView target,
                               PopuWindowItemClickCallBack callBack) {
        super(context);
        build(context, items, title, ListView.CHOICE_MODE_SINGLE);
        if (selected >= 0 && selected < items.size()) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        }
        list.setOnItemClickListener(new SingleClick<T>(items, target, data, callBack));
    }

    /** value is the caller's current code for the selected row; the row itself already says it. */
    public <T> ListPopupWindow(Context context, T data, List<PopupBean> items, int selected, int value, String title,
                               TextView target, PopuWindowItemClickCallBack callBack) {
        this(context, data, items, selected, title, target, callBack);
    }

    public ListPopupWindow(Context context, final int objectIndex, final List<PopupBean> items, boolean multiple, String title,
                           final TextView target, int mask, final PopuWindowItemMultipleClickCallBack callBack) {
        super(context);
        this.mask = mask;
        build(context, items, title, multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        for (int i = 0; i < items.size(); i++) {
            list.setItemChecked(i, items.get(i).checked);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopupBean bean = items.get(position);
                ListPopupWindow.this.mask ^= 1 << bean.index;
                if (callBack != null) {
                    callBack.popuWindowMultipleItemCallBack(bean, target, objectIndex, ListPopupWindow.this.mask);
                }
            }
        });
    }

    private void build(Context context, List<PopupBean> items, String title, int choiceMode) {
        View root = View.inflate(context, R.layout.libdialog_list_popup, null);
        ((TextView) root.findViewById(R.id.libdialog_popup_title)).setText(title);
        list = (ListView) root.findViewById(R.id.libdialog_popup_list);
        list.setChoiceMode(choiceMode);
        list.setAdapter(new ArrayAdapter<PopupBean>(context, choiceMode == ListView.CHOICE_MODE_MULTIPLE
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, items));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private final class SingleClick<T> implements AdapterView.OnItemClickListener {
        private final List<PopupBean> items;
        private final TextView target;
        private final T data;
        private final PopuWindowItemClickCallBack callBack;

        SingleClick(List<PopupBean> items, TextView target, T data, PopuWindowItemClickCallBack callBack) {
            this.items = items;
            this.target = target;
            this.data = data;
            this.callBack = callBack;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (callBack != null) {
                callBack.popuWindowItemCallBack(items.get(position), target, position, data);
            }
            dismiss();
        }
    }
}
