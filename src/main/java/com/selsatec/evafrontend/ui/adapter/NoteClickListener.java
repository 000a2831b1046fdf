/*
 * Toggles a note. If its key is recorded as expanded, the note is collapsed and the key removed;
 * otherwise the note is marked expanded, and convert records its key on the redraw. The click then
 * sets expandedPosition away from -1, so the beans' flags are honoured, and redraws the whole
 * list.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.entity.NoteBean;

/**
 * 展开/收起点击监听器
 */

class NoteClickListener implements View.OnClickListener {
    final NoteAdapter adapter;
    final String key;
    final NoteBean note;

    NoteClickListener(NoteAdapter adapter, String key, NoteBean note) {
        this.adapter = adapter;
        this.key = key;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        if (adapter.expandedKeys != null && !TextUtils.isEmpty(key) && adapter.expandedKeys.contains(key)) {
            note.setExpand(false);
            adapter.expandedKeys.remove(key);
        } else {
            note.setExpand(true);
        }
        adapter.expandedPosition = 1;
        adapter.notifyDataSetChanged();
    }
}
