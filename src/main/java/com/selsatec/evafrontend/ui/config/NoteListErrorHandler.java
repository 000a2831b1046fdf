/*
 * Maps any Throwable from the note-list stream to a NoteJsonBean carrying result -1112 and the
 * localized data-load error text, so it can be handled by NoteListObserver's non-zero branch.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.NoteJsonBean;

class NoteListErrorHandler implements Function<Throwable, NoteJsonBean> {

    final NoteActivity activity;

    final Context context;

    NoteListErrorHandler(NoteActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public NoteJsonBean apply(Throwable th) {
        NoteJsonBean result = new NoteJsonBean();
        result.result = -1112;
        result.desc = this.context.getString(R.string.data_load_exception);
        return result;
    }
}
