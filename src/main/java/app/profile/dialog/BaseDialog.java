/*
 * Bottom-sheet base for the profile dialogs that ties RxJava requests to the dialog's lifetime.
 * subscribeWithRetry runs a request on the io scheduler, delivers its results on the main thread
 * and records the observer, and dismiss clears every recorded subscription.
 */
package app.profile.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDialog extends BottomSheetDialog {
    public io.reactivex.disposables.CompositeDisposable disposables;

    public BaseDialog(Context context) {
        super(context);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (disposables != null) {
            // clear disposes the held subscriptions but keeps the container usable, so a dialog
            // shown again can still subscribe.
            disposables.clear();
        }
    }

    /**
     * The observer must also be a Disposable, because it is cast and added to disposables, which dismiss
     * acts on.
     */
    public <T> void subscribeWithRetry(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer);
        disposables.add((Disposable) observer);
    }
}
