/*
 * Sends the call-matching and call-cancel requests through the shared Retrofit client and reports
 * results by posting to LiveData objects that the caller passes in. Each request runs on the
 * RxJava io scheduler and is observed on the main thread. On error it is resubscribed up to two
 * more times, so at most three attempts are made before onError runs.
 */
package app.chat.match;

import androidx.lifecycle.MutableLiveData;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.res.DaisyStringRes;

import io.reactivex.observers.DisposableObserver;

public class CallMatchRepository {
    public void startMatchCall(int callType, MutableLiveData<DaisyCallMatchVo> matchResult, MutableLiveData<Boolean> matchFailure) {
        DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class).startMatchCallHttp(callType).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).retry(2L).subscribe(new DisposableObserver<DaisyBaseBean<DaisyCallMatchVo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyCallMatchVo> response) {
                // A match counts as failed when the response is null, wuKongOk returns false, or
                // the data's error code is not 0. Only then does matchFailure receive false, so
                // observers react to the post itself, not to the value.
                if (response == null || !response.wuKongOk() || response.getData().getErrorCode() != 0) {
                    matchFailure.postValue(false);
                } else {
                    matchResult.postValue(response.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dispose();
                matchFailure.postValue(false);
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    public void cancelCall2(MutableLiveData<Boolean> cancelResult, MutableLiveData<Integer> errorCode, Long callId) {
        DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class).cancelCall(callId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).retry(2L).subscribe(new DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> response) {
                // On failure errorCode receives the DaisyStringRes.cancel_call_failed resource id,
                // and cancelResult then receives false.
                if (response == null || !response.wuKongOk()) {
                    errorCode.postValue(Integer.valueOf(DaisyStringRes.cancel_call_failed));
                    cancelResult.postValue(false);
                } else {
                    cancelResult.postValue(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dispose();
                cancelResult.postValue(false);
                errorCode.postValue(Integer.valueOf(DaisyStringRes.cancel_call_failed));
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }
}
