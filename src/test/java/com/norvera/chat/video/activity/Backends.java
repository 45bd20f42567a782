/*
 * Test helpers that call the backend's REST APIs directly through DaisyRetrofitUtil, blocking for
 * the first emission. asAnchor logs in as the anchor account and stores that token around a piece
 * of work, then restores the app's own token. The other helpers create a call, buy a product
 * through the web channel, send a gift, or run any call-API request under whichever token is
 * stored at that moment.
 */
package com.norvera.chat.video.activity;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.dcall.DaisyCallChannelBean;
import com.valdevia.chat.bean.bean.dparams.DaisyCallParams;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;

import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.bean.dparams.DaisyGiftParams;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Supplier;

import app.session.AppUtils;

import app.widget.storage.KeyValueStore;

/** The anchor Ana's side of a call on the backend stand-in, asked with her own sign-in. */
final class Backends {

    /**
     * Uid of the anchor account used by the call tests.
     */
    static final long ANA = 20001L;

    /** What work answers when asked as Ana; the app's own sign-in is kept. */
    static <T> T asAnchor(Supplier<T> work) {
        // Kept so the finally block can restore the app's own token even when work throws.
        DaisyAuthToken mine = KeyValueStore.getAuthToken();
        DaisyLoginParams params = new DaisyLoginParams();
        params.setSource(1);
        params.setOpenId("seed-anchor-ana");
        // Logging in with source 1 and the fixed openId returns the anchor's token. It is stored
        // the same way as the app's own token, and work then runs while it is in place.
        KeyValueStore.saveAuthToken(DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class)
                .login(params).blockingFirst().getData());
        try {
            return work.get();
        } finally {
            KeyValueStore.saveAuthToken(mine);
        }
    }

    /**
     * Creates a call to calleeId under the stored token, with caller role 1 and call type 0, and
     * returns the created channel.
     */
    static DaisyCallChannelBean createCall(long calleeId) {
        DaisyCallParams params = new DaisyCallParams();
        params.setCalleeId(calleeId);
        params.setCallerRole(1);
        params.setCallType(0);
        return DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class).createCall(params).blockingFirst().getData();
    }

    /** Buys product with the web channel and pays its page. */
    static void buy(String product) throws Exception {
        DaisyOrderParams params = new DaisyOrderParams();
        params.setProductId(product);
        params.setChannelId("payssion");
        String page = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class)
                .createProductOrder(params).blockingFirst().getData().getPageUrl();
        // POSTing to the returned page URL pays the order. getResponseCode is what sends the
        // request and waits for the reply.
        HttpURLConnection pay = (HttpURLConnection) new URL(page).openConnection();
        pay.setRequestMethod("POST");
        pay.getResponseCode();
    }

    static void sendGift(String giftId, long to) {
        DaisyGiftParams gift = new DaisyGiftParams();
        gift.setGiftId(giftId);
        gift.setRecvId(to);
        // The sign is the MD5 hex of the receiver id, a fixed marker and the gift id in that
        // order; for example, receiver 20001 and gift 3 hash "20001*SIGN_SALT*3".
        gift.setSign(AppUtils.md5Hex(to + "*SIGN_SALT*" + giftId));
        DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class).sendGift(gift).blockingFirst();
    }

    /**
     * Lets a test pick any DaisyCallApi method and block for its first result.
     */
    static <T> T call(java.util.function.Function<DaisyCallApi, io.reactivex.Observable<T>> request) {
        return request.apply(DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class)).blockingFirst();
    }
}
