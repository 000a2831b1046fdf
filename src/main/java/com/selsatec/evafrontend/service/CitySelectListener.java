package com.selsatec.evafrontend.service;

import android.content.Context;

/**
 * Area dialog: the picked area as "province,city,...".
 */
public interface CitySelectListener {
    void onCitySelected(Context context, String area);
}
