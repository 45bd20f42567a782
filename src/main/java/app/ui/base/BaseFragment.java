/*
 * Runs a fragment's one-time lazy load and holds the RxJava subscriptions and ViewModel provider
 * that subclasses use. onCreateView inflates getLayoutId() and passes the view to initView. The
 * load goes through loadIfReady, which both onViewCreated and setUserVisibleHint(true) call, so
 * lazyLoad fires on whichever of the two arrives second. onDestroyView resets the flags and clears
 * subscriptions, so a recreated view loads again once it is shown.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

// ============================================================
// 基础 Fragment
// 所有懒加载、RxJava 订阅均在此统一处理
// ============================================================
public abstract class BaseFragment extends Fragment {

    // RxJava 订阅集合，onDestroyView 统一销毁
    public CompositeDisposable disposables = new CompositeDisposable();

    public boolean visible;

    /**
     * Guards lazyLoad so it runs once per view; cleared in onDestroyView so the next view triggers
     * it again.
     */
    public boolean loaded;
    public volatile boolean viewCreated;
    public ViewModelProvider viewModelProvider = null;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting visible as well means a recreated view waits for a fresh
        // setUserVisibleHint(true) before it loads.
        loaded = viewCreated = visible = false;
        if (disposables != null) {
            // clear() disposes every held subscription but leaves the container usable for the
            // next view, which dispose() would not.
            disposables.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfReady();
        }
    }

    public void loadIfReady() {
        if (visible && viewCreated && !loaded) {
            lazyLoad();
            loaded = true;
        }
    }

    /**
     * 订阅 RxJava Observable，并把订阅加入 disposables，
     * 在 onDestroyView 时统一处理
     */
    public <T> void subscribe(io.reactivex.Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        // Work runs on the io scheduler and results arrive on the main thread; retry(2)
        // resubscribes on error, so a source gets up to three attempts before onError reaches the
        // observer.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).retry(2L).subscribeWith(observer);
        // DisposableObserver is itself a Disposable, so adding it lets onDestroyView cancel the
        // stream.
        disposables.add((Disposable) observer);
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The provider is built on first use from the activity's Application, so the first call
        // needs the fragment attached; later calls reuse it and return the same instance per
        // class.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()));
        }
        return viewModelProvider.get(modelClass);
    }
}
