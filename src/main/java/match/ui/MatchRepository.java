/*
 * Fetches match info over the network with RxJava: the request runs on the io scheduler, results
 * arrive on the Android main thread, and failures are retried. A successful, ok response posts its
 * data to the matchInfo LiveData; an error after retries, a null body or a not-ok response posts
 * the load-failed string id to code. Each call makes a fresh subscription that disposes itself
 * when it ends.
 */
package match.ui;

import androidx.lifecycle.MutableLiveData;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.match.DaisyInitMatchVo;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.res.DaisyStringRes;

import io.reactivex.observers.DisposableObserver;

public class MatchRepository {
    public void fetchMatchInfo(MutableLiveData<DaisyInitMatchVo> matchInfo,
                               MutableLiveData<Integer> code) {
        // retry(2) resubscribes up to twice after an error, so onError only sees the third
        // failure.
        DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class)
                .initMatchCallHttp()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribe(new DisposableObserver<DaisyBaseBean<DaisyInitMatchVo>>() {
                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        code.postValue(DaisyStringRes.loadFailed);
                    }

                    @Override
                    public void onNext(DaisyBaseBean<DaisyInitMatchVo> daisyInitMatchVoDaisyBaseBean) {
                        if (daisyInitMatchVoDaisyBaseBean != null && daisyInitMatchVoDaisyBaseBean.wuKongOk()) {
                            matchInfo.postValue(daisyInitMatchVoDaisyBaseBean.getData());
                        } else {
                            code.postValue(DaisyStringRes.loadFailed);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
