/*
 * RxJava source that, on each subscription, emits the GroupProjectStationBean given to the
 * constructor and then completes, without making any request; the activity reference is only
 * stored.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.entity.GroupProjectStationBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class StationListSource implements ObservableOnSubscribe<GroupProjectStationBean> {
    
    final StationListActivity activity;
    final GroupProjectStationBean bean;

    StationListSource(StationListActivity activity, GroupProjectStationBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void subscribe(ObservableEmitter<GroupProjectStationBean> emitter) {
        emitter.onNext(bean);
        emitter.onComplete();
    }
}
