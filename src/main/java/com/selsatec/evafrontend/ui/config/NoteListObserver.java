/*
 * Merges one page of notes into NoteActivity's list and advances its page counter. Each received
 * note is stamped with the reply's type and a compact timestamp. Page 1 replaces the list while
 * later pages append to it, and the adapter is then refreshed with the full list. Every path ends
 * with hideLoading.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.NoteBean;
import com.selsatec.evafrontend.entity.mainconsole.NoteJsonBean;
import com.selsatec.evafrontend.util.DateUtils;

import java.util.List;

class NoteListObserver extends BaseObserver<NoteJsonBean> {

    final NoteActivity activity;

    final Context context;

    NoteListObserver(NoteActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(NoteJsonBean result) {
        if (this.activity.isFinishing()) {
            this.activity.hideLoading();
            return;
        }
        if (result == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.activity.hideLoading();
            return;
        }
        if (result.result != 0) {
            String errorStr = this.context.getString(R.string.operation_failed_prefix) + result.desc;
            this.activity.showMessage(String.valueOf(errorStr), "");
        } else {
            List<NoteBean> items = result.data;
            int itemSize = items == null ? 0 : items.size();
            if (itemSize > 0) {
                // Null entries in the page are skipped by the stamping, but they are still added
                // to the list.
                for (NoteBean item : items) {
                    if (item != null) {
                        item.noteType = result.type;
                        item.customTime = DateUtils.getCompactTimestamp();
                    }
                }
            }
            if (this.activity.pageNum == 1) {
                // The list is cleared only when page 1 brought items, so an empty reload keeps the
                // old notes on screen.
                if (itemSize > 0) {
                    this.activity.noteList.clear();
                }
                if (this.activity.noteList != null && items != null) {
                    this.activity.noteList.addAll(items);
                }
            } else if (this.activity.noteList != null && items != null) {
                this.activity.noteList.addAll(items);
            }
            if (itemSize > 0) {
                // Example: pageNum 1 with 20 notes clears the list, adds the 20 notes, refreshes
                // with -1 and moves pageNum to 2. The next page adds its notes and refreshes with
                // 1.
                int updateType = this.activity.pageNum == 1 ? -1 : 1;
                this.activity.adapter.refresh(updateType, this.activity.noteList);
                this.activity.pageNum++;
            }
            // An empty page shows the no-data message and leaves pageNum where it was, so the same
            // page is requested again next time.
            if (itemSize == 0) {
                this.activity.showMessage(this.context.getString(R.string.no_data), "");
            } else if (itemSize <= 0) {
                this.activity.showMessage(this.context.getString(R.string.data_exception), "");
            }
        }
        this.activity.hideLoading();
    }
}
