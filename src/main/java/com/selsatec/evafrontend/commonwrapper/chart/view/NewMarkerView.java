/*
 * A chart marker that turns the highlighted entry into a whole-number string and reports it, with
 * the entry's x, to an optional callback before the base class refreshes. The two offset methods
 * place the marker above the point, on its left or right side, and switch the content view's
 * background to match that side.
 */
package com.selsatec.evafrontend.commonwrapper.chart.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.chart_3_0_1v.components.MarkerView;
import com.github.mikephil.chart_3_0_1v.data.CandleEntry;
import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.highlight.Highlight;
import com.github.mikephil.chart_3_0_1v.utils.MPPointF;
import com.github.mikephil.chart_3_0_1v.utils.Utils;

import taiang.libdialog.R;

public class NewMarkerView extends MarkerView {
    private MarkerCallback callback;
    private TextView contentView;

    public interface MarkerCallback {
        void onContentChanged(float x, String text);
    }

    public NewMarkerView(final Context context, final int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
        // Applies the same padding to all four sides, using the x12 dimension resource cut down to
        // whole pixels.
        int p = (int) context.getResources().getDimension(R.dimen.x12);
        contentView.setPadding(p, p, p, p);
    }

    @Override
    public MPPointF getOffset() {
        contentView.setBackgroundResource(R.drawable.marker_bg_left);
        // The offset (0, -height) puts the marker's bottom-left corner on the point, so the box
        // opens up and to the right.
        return new MPPointF(0, -getHeight());
    }

    @Override
    public MPPointF getOffsetRight() {
        contentView.setBackgroundResource(R.drawable.marker_bg_right);
        // The offset (-width, -height) puts the bottom-right corner on the point, so the box opens
        // up and to the left.
        return new MPPointF(-getWidth(), -getHeight());
    }

    public TextView getTvContent() {
        return contentView;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String str = "";
        // Candle entries show their high and other entries their y, with zero decimals and
        // thousands separators, so 12345 becomes "12,345". The text goes only to the callback and
        // is never set on the TextView here.
        if (e instanceof CandleEntry) {
            str = "" + Utils.formatNumber(((CandleEntry) e).getHigh(), 0, true);
        } else {
            str = "" + Utils.formatNumber(e.getY(), 0, true);
        }
        if (callback != null)
            callback.onContentChanged(e.getX(), str);
        super.refreshContent(e, highlight);
    }

    public void setCallBack(MarkerCallback callback) {
        this.callback = callback;
    }

}
