/*
 * Calls the app's Retrofit APIs directly against a DaisyBackend started on the daisy.backend.port
 * system property. login signs in with source 1 and an openId, requires a success answer and saves
 * the token in KeyValueStore. Every later call made through DaisyRetrofitUtil answers as that
 * user, and tearDown clears the token so it does not leak into the next test. The tests cover a
 * stable identity per openId, gift spending against the diamond balance with its flow record, and
 * the answer to a call made without a token.
 */
package com.valdevia.chat.bean.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.dparams.DaisyGiftParams;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.dself.DaisyDiamondFlow;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftSendBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;

import app.session.AppUtils;
import app.widget.storage.KeyValueStore;
import daisy.backend.DaisyBackend;

/** The app's own Retrofit APIs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DaisyBackendTest {

    private DaisyBackend backend;
    /**
     * Created in setUp after the backend has started.
     */
    private DaisyUCenterApi ucenter;

    @Before
    public void setUp() {
        backend = DaisyBackend.start(Integer.getInteger("daisy.backend.port"));
        ucenter = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
    }

    @After
    public void tearDown() {
        KeyValueStore.clearAuthToken();
        backend.stop();
    }

    /** Signs in with Google as openId and saves the token, as the splash screen does. */
    private void login(String openId) {
        DaisyLoginParams params = new DaisyLoginParams();
        params.setSource(1);
        params.setOpenId(openId);
        DaisyBaseBean<DaisyAuthToken> answer = ucenter.login(params).blockingFirst();
        assertTrue(answer.wuKongOk());
        KeyValueStore.saveAuthToken(answer.getData());
    }

    private DaisyUserInfo me() {
        return ucenter.loadUserInfoBasic().blockingFirst().getData();
    }

    private DaisyBaseBean<DaisyGiftSendBean> sendGift(DaisyGiftResource gift, long recvId) {
        DaisyGiftParams params = new DaisyGiftParams();
        params.setGiftId(gift.getGiftId());
        params.setRecvId(recvId);
        // The signature is the MD5 hex of the receiver id, the literal *yame* and the gift id. For
        // example, receiver 5 and gift 12 sign the string 5*yame*12.
        params.setSign(AppUtils.md5Hex(recvId + "*yame*" + gift.getGiftId()));
        return ucenter.sendGift(params).blockingFirst();
    }

    @Test
    public void loginGivesATokenThatLaterCallsAnswerAsThatUser() {
        login("g-alice");
        DaisyUserInfo alice = me();
        DaisyCommonDataBean common = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData();

        assertNotNull(alice.getUid());
        assertEquals(alice.getUid(), common.getUserInfo().getUid());
        assertEquals(alice.getNickName(), common.getUserInfo().getNickName());
        // The common data carries an IM token and an image domain on the backend's own URL, so
        // image links resolve against it.
        assertFalse(common.getBasicData().getRongCloudToken().isEmpty());
        assertTrue(common.getBasicData().getImageDomain().startsWith(backend.url()));

        // Signing in again with the same openId must yield the same uid, not a new account.
        login("g-alice");
        assertEquals(alice.getUid(), me().getUid());
    }

    @Test
    public void giftsCostDiamondsAndAreRefusedWhenTheBalanceIsShort() {
        login("g-bob");
        long balance = me().getBalance();
        List<DaisyGiftResource> gifts = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData().getGifts();
        // Optional.get throws if the gift list is empty, so the backend must offer at least one
        // gift.
        DaisyGiftResource cheapest = gifts.stream().min(Comparator.comparing(DaisyGiftResource::getDiamond)).get();
        DaisyGiftResource dearest = gifts.stream().max(Comparator.comparing(DaisyGiftResource::getDiamond)).get();
        DaisyUserShowBean anchor = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class)
                .recommendAnchors().blockingFirst().getData().getAnchors().get(0);
        // The test needs the balance to sit between the cheapest and the dearest gift, or neither
        // the refusal nor the successful send below would be exercised.
        assertTrue(dearest.getDiamond() > balance && cheapest.getDiamond() <= balance);

        DaisyBaseBean<DaisyGiftSendBean> refused = sendGift(dearest, anchor.getUid());
        // A refused gift answers BALANCE_NOT_ENOUGH and leaves the balance unchanged.
        assertEquals(DaisyErrorCodeEnum.BALANCE_NOT_ENOUGH.getCode(), refused.getCode());
        assertEquals(balance, (long) me().getBalance());

        DaisyBaseBean<DaisyGiftSendBean> sent = sendGift(cheapest, anchor.getUid());
        assertTrue(sent.wuKongOk());
        // A successful send reports its cost as userConsumed and lowers the balance by exactly
        // that. For example, a balance of 100 and a gift of 10 leave 90.
        assertEquals(cheapest.getDiamond(), sent.getData().getUserConsumed());
        assertEquals(balance - cheapest.getDiamond(), (long) me().getBalance());
        // Exactly one diamond flow exists, for the gift, recorded with the gift's cost and
        // direction 1.
        List<DaisyDiamondFlow> flows = ucenter.loadDiamondFlows(0L, 20).blockingFirst().getData().getFlows();
        assertEquals(1, flows.size());
        assertEquals(cheapest.getDiamond(), flows.get(0).getDiamond());
        assertEquals(1, (int) flows.get(0).getDirection());
    }

    @Test
    public void aCallWithoutATokenIsAnsweredTokenInvalid() {
        // Cleared explicitly so the call goes out with no saved token at all.
        KeyValueStore.clearAuthToken();

        DaisyBaseBean<DaisyUserInfo> answer = ucenter.loadUserInfoBasic().blockingFirst();

        assertFalse(answer.wuKongOk());
        assertEquals(DaisyErrorCodeEnum.TOKEN_INVALID.getCode(), answer.getCode());
    }
}
