/*
 * Checks the two after-call screens, the plain finish screen and the recharge finish screen, each
 * started from the same intent. That intent carries a fixed call detail JSON, Ana's uid, avatar
 * and name, and isCaller true. Setup connects the app's IM client and a second Rong client as
 * Ana's id 20001, whose listener gathers messages in anchorInbox, so the finish screen's status
 * message can be read back. The rating prompt's delay runs on the TestScheduler, and its
 * once-a-day rule is driven through KeyValueStore keys.
 */
package com.norvera.chat.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.im.ImClient;
import app.session.AppSession;
import app.session.AppUtils;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.PeekSheetDialog;
import app.ui.dialog.RatingDialog;
import app.video.chat.core.R;
import app.widget.storage.KeyValueStore;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Message;

/** The after-call screens, started with the extras the in-call screen's finish gives. */
@RunWith(RobolectricTestRunner.class)
public class DaisyVideoFinishActTest {

    /**
     * A call of 65 s costing 60 diamonds plus 10 in gifts with 40 left; the summary test expects
     * that 40 to become the session balance.
     */
    private static final String DETAIL = "{\"duration\":65,\"callDiamond\":60,\"giftDiamond\":10,\"balance\":40}";

    private DaisyBackend backend;
    private final TestScheduler clock = new TestScheduler();
    /**
     * Filled by the anchor client's receive listener; its first message is the finish screen's
     * call status.
     */
    private final List<Message> anchorInbox = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = SignedIn.start("g-video-finish");
        // Cleared so that a payment sheet shown by an earlier test cannot hold back the one the
        // recharge test opens.
        PaymentChannelDialog.lastShowTime = 0;
        ImClient.init(RuntimeEnvironment.getApplication(), "im-key");
        ImClient.connectToServer();
        RongIMClient anchor = RongIMClient.createClient("im-key");
        anchor.setReceiveListener((message, left) -> anchorInbox.add(message));
        // Ana's client connects with a token issued for her conversation id; its callbacks do
        // nothing, since the tests only read the inbox.
        anchor.connectClient(RongServer.issueToken(ImClient.toConversationId("20001")), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    private static Intent finishIntent(Class<?> screen) {
        // The same extras for either screen; isCaller true gives the caller's view of the call.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("callDetailBean", DETAIL)
                .putExtra("viewedId", 20001L).putExtra("avatar", "http://127.0.0.1/ana.png")
                .putExtra("nickName", "Ana").putExtra("isCaller", true);
    }

    @Test
    public void theSummaryStatusRecommendationsFollowAndRatingPrompt() {
        DaisyVideoFinishAct finish = Robolectric.buildActivity(DaisyVideoFinishAct.class, finishIntent(DaisyVideoFinishAct.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The balance from the detail JSON replaces the session's.
        assertEquals(40L, (long) AppSession.getInstance().getUserInfo().getBalance());
        assertEquals(AppUtils.formatDuration(65), ((TextView) finish.findViewById(R.id.tv_duration)).getText().toString());
        DaisyVideoCallStatusMessage status = (DaisyVideoCallStatusMessage) anchorInbox.get(0).getContent();
        // Ana is told PICK_UP, with the 65 s duration formatted exactly as the screen shows it.
        assertEquals(DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus(), status.getCallStatus());
        assertEquals(AppUtils.formatDuration(65), status.getDuration());

        assertEquals(View.VISIBLE, finish.llRecommend.getVisibility());
        // Three recommended anchors are listed.
        assertEquals(3, ((RecyclerView) finish.findViewById(R.id.rv)).getAdapter().getItemCount());

        assertEquals(View.VISIBLE, finish.ivFollow.getVisibility());
        finish.ivFollow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Following hides the icon, and the backend then answers 1 to checkFollow for Ana.
        assertEquals(View.INVISIBLE, finish.ivFollow.getVisibility());
        assertEquals(1, (int) DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class).checkFollow(20001L).blockingFirst().getData());

        // No dialog yet: the rating prompt waits on the virtual clock.
        assertNull(ShadowDialog.getLatestDialog());
        // 1.5 s of virtual time is enough to pass the prompt's delay.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void theRechargeScreenOffersThreePackagesThatOpenThePaymentChannels() {
        DaisyVideoFinishRechargeAct finish = Robolectric.buildActivity(DaisyVideoFinishRechargeAct.class,
                finishIntent(DaisyVideoFinishRechargeAct.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, finish.productList.size());
        // The third package is the 3000-diamond one.
        assertEquals("3000 Diamonds", finish.productList.get(2).getTitle());
        finish.findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PeekSheetDialog);
        // The payment sheet is titled for 60 Diamonds, not for the third package, so the button
        // buys a different package from the one read above.
        assertEquals("60 Diamonds", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(app.daisy.common.ViewIds.tv_pay_title)).getText().toString());
    }

    @Test
    public void theRatingPromptComesOnceADayAndNeverAfterRating() {
        // Marking a prompt as shown just now keeps today's prompt away even after the delay.
        KeyValueStore.writeLong("dsy_rating_dialog_pop_today", System.currentTimeMillis());
        DaisyVideoFinishAct today = Robolectric.buildActivity(DaisyVideoFinishAct.class, finishIntent(DaisyVideoFinishAct.class)).setup().get();
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // With the last prompt two days old the day rule would allow it, so the stored count of 1
        // alone must keep it away.
        KeyValueStore.writeLong("dsy_rating_dialog_pop_today", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        KeyValueStore.writeInt("dsy_rating_dialog_count", 1);
        // Schedules the prompt again directly with 200 as the delay, which the 1.5 s advance
        // covers.
        today.scheduleRatingDialog(200);
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
