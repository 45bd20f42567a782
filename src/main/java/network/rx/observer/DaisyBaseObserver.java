package network.rx.observer;

import io.reactivex.observers.DisposableObserver;

/**
 * An RxJava observer of one request: each value goes to onSuccess, an error to onFailure.
 */
public abstract class DaisyBaseObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }
}
