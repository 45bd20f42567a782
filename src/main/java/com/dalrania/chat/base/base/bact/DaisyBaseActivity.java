/*
 * Base activity that ties asynchronous work to its own lifetime. Every subscription it creates
 * goes into one CompositeDisposable that onDestroy clears, so callbacks stop once the activity is
 * gone. This covers network observables, a delayed finish and a delayed chat reply. It also
 * reattaches screen scaling on each resume and creates a ViewModelProvider lazily for
 * getViewModel. Back and the toolbar home button pop the fragment back stack before closing the
 * activity.
 */
package com.dalrania.chat.base.base.bact;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;

import app.chat.im.ImMessageDispatcher;
import daisy.app.core.base.util.screen.ScreenHelper;

import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public abstract class DaisyBaseActivity extends AppCompatActivity {

    /**
     * Holds every subscription started by the helpers below. Calling clear() in onDestroy disposes
     * them, and the composite stays usable afterwards.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public ViewModelProvider viewModelProvider = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        ScreenHelper.attach(this);
        ScreenHelper.refresh(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }


    /**
     * 设置订阅通用
     *
     * @param observable
     * @param observer
     * @param <T>
     */
    public <T> void subscribeObserver(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        // Work runs on the io scheduler and results arrive on the main thread. retry(2)
        // resubscribes up to two more times after an error, so the source is tried at most three
        // times before observer.onError is called.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer);

        // The observer is itself the Disposable, so adding it here lets onDestroy cancel it.
        disposables.add(observer);
    }

    /**
     * The value is in milliseconds; for example, 500 closes the activity half a second later,
     * unless it is destroyed first.
     */
    public void finishAfterDelay(long l) {
        io.reactivex.disposables.Disposable subscribe = Observable.timer(l, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> finishOnTimer(aLong));
        disposables.add(subscribe);
    }

    public void sendAnswerDelayed(DaisyMessageExtraResponse extraResponse) {
        // nextInt(5) yields 0 to 4, so the reply is sent 10 to 14 seconds later, and only if the
        // activity has not been destroyed by then.
        io.reactivex.disposables.Disposable subscribe = Observable.timer(new Random().nextInt(5) + 10, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    ImMessageDispatcher.sendTextMessage(extraResponse.getUid(), extraResponse.getAnswer());
                });
        disposables.add(subscribe);
    }


    private void finishOnTimer(Long aLong) throws Exception {
        finish();
    }


    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The provider is built on the first call and reused afterwards.
        if (null == viewModelProvider) {
            viewModelProvider = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        }
        return viewModelProvider.get(modelClass);
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With no fragment entries on the back stack, the activity handles back itself and usually
        // closes. Otherwise only the top fragment transaction is undone.
        if (count == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int i = item.getItemId();
        // The home arrow goes through onBackPressed so it behaves like the back key; super is
        // still called afterwards.
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
