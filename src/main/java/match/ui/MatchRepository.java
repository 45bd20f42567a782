package match.ui;

import androidx.lifecycle.MutableLiveData;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.match.DaisyInitMatchVo;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.res.DaisyStringRes;

import h.b.o.a;

/**
 * Fetches match info and reports the result through the LiveData passed in, not through a return
 * value.
 */
public class MatchRepository {
    public void fetchMatchInfo(MutableLiveData<DaisyInitMatchVo> matchInfo,
                               MutableLiveData<Integer> code) {
        DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class)
                .initMatchCallHttp()
                .q(h.b.q.a.b())
                .g(h.b.j.b.a.a())
                .i(2L)
                .a(new a<DaisyBaseBean<DaisyInitMatchVo>>() {
                    @Override
                    public void c(Throwable e) {
                        b();
                        // A throwable reports loadFailed and posts no match info.
                        code.postValue(DaisyStringRes.loadFailed);
                    }

                    @Override
                    public void g(DaisyBaseBean<DaisyInitMatchVo> daisyInitMatchVoDaisyBaseBean) {
                        // A null response or one that is not wuKongOk is reported as loadFailed,
                        // never as data.
                        if (daisyInitMatchVoDaisyBaseBean != null && daisyInitMatchVoDaisyBaseBean.wuKongOk()) {
                            // postValue hands the value to the main thread, so this works from any
                            // thread.
                            matchInfo.postValue(daisyInitMatchVoDaisyBaseBean.getData());
                        } else {
                            code.postValue(DaisyStringRes.loadFailed);
                        }
                    }

                    @Override
                    public void onComplete() {
                        b();
                    }
                });
    }
}
