/*
 * Observable source that tears down the session when subscribed. It disconnects the shared
 * ConnectionManager and clears the user and login beans held by UserInfo. It then wipes the user,
 * project and station stores through their managers, emits a single 0 and completes. An exception
 * at any step reaches the Observable as an error, and the later steps do not run.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 清理缓存任务
 */
class ClearCacheTask implements ObservableOnSubscribe<Integer> {
    final UserFragment fragment;

    ClearCacheTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        com.selsatec.evafrontend.connection.ConnectionManager connectionManager =  com.selsatec.evafrontend.connection.ConnectionManager.getInstance();
        connectionManager.disconnect();
        connectionManager.isReady();
        connectionManager.isHealthy();

        // The fragment must still be attached to a MainConsoleActivity: a null activity throws
        // here, after the disconnect but before any data is cleared.
        Context context = ((MainConsoleActivity) fragment.getActivity()).getApplicationContext();
        UserInfo.getInstance().setUserBean(null);
        UserInfo.getInstance().setLoginBean(null);
        // 清理数据
        UserManager.getInstance(context).clearAll();
        ProjectManager.getInstance(context).deleteAll();
        StationManager.getInstance(context).deleteAll();

        if (emitter != null) {
            emitter.onNext(0);
            emitter.onComplete();
        }
    }
}
