/*
 * Lists notes whose comment text can be expanded or collapsed. Expansion is stored on each
 * NoteBean. expandedPosition decides whether that stored flag is honoured, and expandedKeys
 * records the custom-time keys of notes drawn expanded. NoteClickListener toggles a note, updates
 * these fields and redraws the list, while refresh sets expandedPosition and swaps the data.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.adapter.AdapterViewHolder;
import com.selsatec.evafrontend.base.adapter.BaseListAdapter;
import com.selsatec.evafrontend.entity.NoteBean;
import com.selsatec.evafrontend.widget.MoreTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表适配器
 */

public class NoteAdapter extends BaseListAdapter<NoteBean> {

    // 当前展开项目的key
    List<String> expandedKeys = null;
    /**
     * With -1 every note is drawn collapsed whatever its own flag; any other value lets each
     * note's flag decide.
     */
    int expandedPosition = -1;

    public NoteAdapter(Context context, int layoutId, List<NoteBean> data) {
        super(context, layoutId, data);
        expandedKeys = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    protected void convert(final AdapterViewHolder holder, NoteBean noteBean) {

        TextView alertAreaView = (TextView) holder.getView(R.id.notice_area);
        TextView proposeView = (TextView) holder.getView(R.id.notice_content);
        TextView typeView = (TextView) holder.getView(R.id.note_name);
        LinearLayout containerView = (LinearLayout) holder.getView(R.id.ll_content_container);
        MoreTextView textView = (MoreTextView)holder.getView(R.id.note_comment_text);
        holder.getConvertView();

        // The custom time is the note's key in expandedKeys, and an empty key is never recorded.
        String customKey = noteBean.getCustomTime();

        alertAreaView.setText(noteBean.getStationId());
        proposeView.setText(noteBean.getTime());
        textView.setText(noteBean.getComment());
        int noteType = noteBean.getNoteType();
        // Only note types 1 and 7 show the name line; other types remove it from the layout.
        if(noteType == 1 || noteType == 7) {
            typeView.setText(noteBean.getName());
            typeView.setVisibility(View.VISIBLE);
        } else {
            typeView.setText("");
            typeView.setVisibility(View.GONE);
        }

        boolean state = noteBean.isExpand();
        if (expandedPosition != -1) {
            textView.setContentViewExpand(state);
            // Removing before adding keeps each key in the list at most once, with the latest
            // expanded note last.
            if(state) {
                if (expandedKeys != null && !TextUtils.isEmpty(customKey)) {
                    if (expandedKeys.contains(customKey)) {
                        expandedKeys.remove(customKey);
                    }
                    expandedKeys.add(customKey);
                }
            }
        } else {
            // 收起
            textView.setContentViewExpand(false);
        }

        // Built on each bind, so the click toggles this note by its own key.
        textView.setOnClickListener(new NoteClickListener(this, customKey, noteBean));
    }

    /**
     * Forgets which notes were recorded as expanded, and leaves the flags on the beans as they
     * are.
     */
    public void clearExpanded() {
        if (expandedKeys == null || expandedKeys.size() <= 0) {
            return;
        }
        expandedKeys.clear();
    }

    /**
     * Pass -1 to draw every note collapsed on the next redraw, or any other value to honour the
     * beans' flags.
     */
    public void refresh(int position, List<NoteBean> data) {
        expandedPosition = position;
        setData(data);
    }
}
