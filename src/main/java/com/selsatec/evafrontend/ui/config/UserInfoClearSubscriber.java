/*
 * Wipes the signed-in user's local data for UserInfoActivity. It sets the username and password in
 * UserInfo to null, calls UserManager.clearInstance, and calls deleteAll on ProjectManager and
 * StationManager. It then emits 0 and completes. The steps run in sequence on whatever thread the
 * stream subscribes on, and an exception in any of them stops the emit.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.session.UserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserInfoClearSubscriber implements ObservableOnSubscribe<Integer> {
    final UserInfoActivity activity;

    UserInfoClearSubscriber(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        Context context = this.activity.getApplicationContext();
        UserInfo.getInstance().setUsername(null);
        UserInfo.getInstance().setPassword(null);

        UserManager userMgr = UserManager.getInstance(context);
        userMgr.clearInstance();

        ProjectManager projectMgr = ProjectManager.getInstance(context);
        projectMgr.deleteAll();

        StationManager stationMgr = StationManager.getInstance(context);
        stationMgr.deleteAll();

        if (e != null) {
            e.onNext(0);
            e.onComplete();
        }
    }
}
