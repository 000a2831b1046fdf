package com.selsatec.evafrontend.base.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Adapts an RxJava Observer so that subclasses only implement onValue, which receives each item
 * from onNext. Subscription and completion are ignored, and errors are only printed.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onValue(t);
    }

    @Override
    public void onError(Throwable e) {
            e.printStackTrace();
    }

    //抽象方法 处理每个收到的值
    public abstract void onValue(T t);
}
