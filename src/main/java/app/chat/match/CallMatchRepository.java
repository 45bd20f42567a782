package app.chat.match;

import androidx.lifecycle.MutableLiveData;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.res.DaisyStringRes;

import h.b.o.a;

public class CallMatchRepository {
    public void startMatchCall(int callType, MutableLiveData<DaisyCallMatchVo> matchResult, MutableLiveData<Boolean> matchFailure) {
        // Results are delivered with postValue, which is allowed from any thread.
        DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class).startMatchCallHttp(callType).q(h.b.q.a.b()).g(h.b.j.b.a.a()).i(2L).a(new a<DaisyBaseBean<DaisyCallMatchVo>>() {
            @Override
            public void g(DaisyBaseBean<DaisyCallMatchVo> response) {
                // Success needs a non-null, ok response whose data has error code 0. Anything else
                // posts false, so matchFailure only ever carries false.
                if (response == null || !response.wuKongOk() || response.getData().getErrorCode() != 0) {
                    matchFailure.postValue(false);
                } else {
                    matchResult.postValue(response.getData());
                }
            }

            @Override
            public void c(Throwable throwable) {
                b();
                matchFailure.postValue(false);
            }

            @Override
            public void onComplete() {
                b();
            }
        });
    }

    public void cancelCall2(MutableLiveData<Boolean> cancelResult, MutableLiveData<Integer> errorCode, Long callId) {
        DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class).cancelCall(callId).q(h.b.q.a.b()).g(h.b.j.b.a.a()).i(2L).a(new a<DaisyBaseBean<Boolean>>() {
            @Override
            public void g(DaisyBaseBean<Boolean> response) {
                if (response == null || !response.wuKongOk()) {
                    // The error value is a string resource id, ready to show as a message.
                    errorCode.postValue(Integer.valueOf(DaisyStringRes.cancel_call_failed));
                    cancelResult.postValue(false);
                } else {
                    cancelResult.postValue(true);
                }
            }

            @Override
            public void c(Throwable throwable) {
                b();
                // These two posts come in the reverse order of the response path, so observers
                // should not rely on their order.
                cancelResult.postValue(false);
                errorCode.postValue(Integer.valueOf(DaisyStringRes.cancel_call_failed));
            }

            @Override
            public void onComplete() {
                b();
            }
        });
    }
}
