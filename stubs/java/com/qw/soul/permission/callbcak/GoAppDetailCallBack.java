// Stand-in for SoulPermission's GoAppDetailCallBack: called on the return from the app's settings page.
package com.qw.soul.permission.callbcak;

import android.content.Intent;

public interface GoAppDetailCallBack {
    void onBackFromAppDetail(Intent data);
}
