package com.selsatec.evafrontend.entity.mainconsole;

import android.text.TextUtils;

/**
 * One cell of the report tables (ReportTableBuilder, StatusAdapter): its text, the text to show
 * when that is empty, and the colour and size resources it is drawn with.
 */
public class ConsoleItem {
    private int type;
    private int background;
    private int backgroundColorRes;
    private String defaultValue;
    private String value;
    private int valueColorRes;
    private int titleColorRes;
    private int valueSizeRes;
    private int titleSizeRes;

    public ConsoleItem(int type, int background, int backgroundColorRes, String defaultValue, String value,
                       int valueColorRes, int titleColorRes, int valueSizeRes, int titleSizeRes) {
        this.type = type;
        this.background = background;
        this.backgroundColorRes = backgroundColorRes;
        this.defaultValue = defaultValue;
        this.value = value;
        this.valueColorRes = valueColorRes;
        this.titleColorRes = titleColorRes;
        this.valueSizeRes = valueSizeRes;
        this.titleSizeRes = titleSizeRes;
    }

    /** An empty value takes the cell's default text. */
    public void prepare() {
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
    }

    public String getValue() {
        return value;
    }

    public int getValueColorRes() {
        return valueColorRes;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }
}
