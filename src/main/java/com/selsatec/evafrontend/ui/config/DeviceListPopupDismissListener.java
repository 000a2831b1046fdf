/*
 * Restores full window opacity when the device list popup is dismissed.
 */
package com.selsatec.evafrontend.ui.config;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DeviceListPopupDismissListener implements PopupWindow.OnDismissListener {
    final DeviceListActivity activity;

    DeviceListPopupDismissListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // DESC: 当PopupWindow消失时，恢复其为原来的透明度
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        // getAttributes returns the window's params object. Writing it back through setAttributes
        // is what makes the window apply the new alpha.
        params.alpha = 1.0f;
        this.activity.getWindow().setAttributes(params);
    }
}
