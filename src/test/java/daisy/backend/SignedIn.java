/*
 * Starts the backend on the port named by system property daisy.backend.port, then signs in with
 * the given open id and saves the returned token in KeyValueStore. Next it loads the common data
 * in English and puts its four parts into AppSession. The token is saved before the common-data
 * request is made, so that request is sent after sign-in. stop clears the saved token, then stops
 * the backend it is given.
 */
package daisy.backend;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;

import app.session.AppSession;
import app.widget.storage.KeyValueStore;

/** Tests' sign-in: the backend stand-in started, a user signed in and the common data kept as the splash keeps it. */
public final class SignedIn {

    public static DaisyBackend start(String openId) {
        DaisyBackend backend = DaisyBackend.start(Integer.getInteger("daisy.backend.port"));
        DaisyLoginParams params = new DaisyLoginParams();
        // Source 1 is sent as it stands, with the caller's open id.
        params.setSource(1);
        params.setOpenId(openId);
        // blockingFirst holds this thread until the login answer arrives; its data is the token
        // saved.
        KeyValueStore.saveAuthToken(DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class)
                .login(params).blockingFirst().getData());
        DaisyCommonDataBean common = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData();
        // All four parts come from the same response, so AppSession holds one consistent snapshot.
        AppSession.getInstance().setProductInfo(common.getProductInfo());
        AppSession.getInstance().setCountryInfo(common.getCountryInfo());
        AppSession.getInstance().setBasicData(common.getBasicData());
        AppSession.getInstance().setUserInfo(common.getUserInfo());
        return backend;
    }

    public static void stop(DaisyBackend backend) {
        KeyValueStore.clearAuthToken();
        backend.stop();
    }
}
