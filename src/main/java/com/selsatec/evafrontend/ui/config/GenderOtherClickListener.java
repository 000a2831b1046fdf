/*
 * Click handler in the gender dialog that sets the activity's sexFlag to "0", shows femaleView and
 * hides maleView, and closes the dialog. It then sends the flag with updateUserAttr(1202, 25,
 * ...). GenderSelectClickListener is its mirror, using "1" and the male view.
 */
package com.selsatec.evafrontend.ui.config;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class GenderOtherClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final ImageView maleView;
    final ImageView femaleView;
    final AlertDialog dialog;

    GenderOtherClickListener(UserInfoActivity activity, ImageView maleView, ImageView femaleView,
                             AlertDialog dialog) {
        this.activity = activity;
        this.maleView = maleView;
        this.femaleView = femaleView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.sexFlag = "0";
        maleView.setVisibility(View.GONE);
        femaleView.setVisibility(View.VISIBLE);

        dialog.dismiss();

        // 2.更改个人信息中的性别数据
        String value = activity.sexFlag;
        activity.updateUserAttr(1202, 25, "性别",
                value);
    }
}
