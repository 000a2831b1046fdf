/*
 * Shows the back-to-top view while the first visible list index is above 10, and hides it
 * otherwise. Scroll-state changes are ignored.
 */
package com.selsatec.evafrontend.ui.config;

import android.widget.AbsListView;
import android.widget.TextView;
import com.selsatec.evafrontend.R;

class NoteScrollListener implements AbsListView.OnScrollListener {

    final NoteActivity activity;

    NoteScrollListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a first visible index of 11 shows the view (visibility 0). An index of 10 or
        // less hides it (visibility 8).
        if (firstVisibleItem > 10) {
            if (this.activity.backToTopView != null) {
                this.activity.backToTopView.setVisibility(0);
            }
        } else if (firstVisibleItem <= 10) {
            // If the cached field is null, the view is looked up by R.id.tv_backTop and hidden
            // there instead.
            if (this.activity.backToTopView != null) {
                this.activity.backToTopView.setVisibility(8);
            } else {
                ((TextView) this.activity.findViewById(R.id.tv_backTop)).setVisibility(8);
            }
        }
    }
}
