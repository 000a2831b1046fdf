/*
 * Callback receiving an action type, the sending view, an extra integer and a payload of any type.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;

public interface OnItemActionListener {

    <T> void onItemAction(int type, View sender, int extraType, T extraData);
}
