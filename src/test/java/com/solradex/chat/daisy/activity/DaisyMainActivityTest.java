/*
 * Robolectric tests that launch the app signed in and drive its main screen through a Device built
 * on a TestScheduler. The same scheduler is installed as the RxJava computation scheduler, and IO
 * runs on trampoline, so timed work moves only when a test calls device.pass or settle. openMain
 * logs in through the API, saves the token, launches and waits 2500 ms before taking the front
 * activity. Effects are checked through the front activity, the shown dialogs, DbManager, IM
 * history, bus events and the backend API. tearDown clears the token and stops the backend, so
 * each test starts signed out.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.dalrania.chat.base.service.DaisyHeartService;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.google.gson.JsonParser;
import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.dparams.DaisyUserInfoParams;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.im.ImClient;
import app.session.AppSession;
import app.session.PurchaseFlow;
import app.ui.dialog.PrivacyPolicyDialog;
import app.widget.storage.DbManager;
import app.widget.storage.KeyValueStore;
import daisy.backend.DaisyBackend;
import daisy.host.Device;
import g.r.a.a.dialog.FreeVideoChatDialog;
import g.r.a.a.dialog.SignInDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The main screen, reached from the launcher signed in, and the jobs it hosts. */
@RunWith(RobolectricTestRunner.class)
public class DaisyMainActivityTest {

    /**
     * The clock shared by the Device and the computation scheduler; app timers fire only as tests
     * advance it.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Device device = new Device(clock);
    private DaisyBackend backend;

    @Before
    public void setUp() {
        // The backend port comes from the system property daisy.backend.port.
        backend = DaisyBackend.start(Integer.getInteger("daisy.backend.port"));
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Called in setUp, so every test starts from RongServer's reset state.
        RongServer.reset();
    }

    @After
    public void tearDown() {
        // The device closes before the schedulers reset; the token is cleared so the next openMain
        // alone signs in.
        device.close();
        RxJavaPlugins.reset();
        KeyValueStore.clearAuthToken();
        backend.stop();
    }

    /** Signed in (a saved token), the app opened from the launcher. */
    private DaisyMainActivity openMain() {
        DaisyLoginParams params = new DaisyLoginParams();
        params.setSource(1);
        params.setOpenId("g-main");
        // The token from the login response is saved before launch, so the app starts already
        // signed in.
        KeyValueStore.saveAuthToken(ucenter().login(params).blockingFirst().getData());
        // 2500 ms of clock time lets the launch reach the main screen; if it has not, the cast
        // below throws ClassCastException.
        device.launch().pass(2500);
        return (DaisyMainActivity) device.front();
    }

    private static DaisyUCenterApi ucenter() {
        return DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
    }

    private <T extends Dialog> T shown(Class<T> type) {
        // Returns the first shown dialog of the given type, or null, which tests use to assert a
        // dialog is absent.
        for (Dialog d : device.dialogs()) {
            if (type.isInstance(d)) {
                return type.cast(d);
            }
        }
        return null;
    }

    private boolean pageShown(DaisyMainActivity main, String tag) {
        // Throws NullPointerException when no fragment has the tag, so it suits only tags the main
        // screen has added.
        return !main.getSupportFragmentManager().findFragmentByTag(tag).isHidden();
    }

    @Test
    public void theBottomBarSwitchesTheFourPagesAndItsMiddleButtonOpensThePostFeedScreen() {
        DaisyMainActivity main = openMain();
        assertTrue(pageShown(main, "Fragment_01"));

        // Each tab tap gets 50 ms for the switch; the shown page's tag changes and the previous
        // one is hidden.
        device.tap("tab_home").pass(50);
        assertTrue(pageShown(main, "Fragment_02"));
        assertFalse(pageShown(main, "Fragment_01"));
        device.tap("tab_message").pass(50);
        assertTrue(pageShown(main, "Fragment_03"));
        device.tap("tab_me").pass(50);
        assertTrue(pageShown(main, "Fragment_04"));
        assertFalse(pageShown(main, "Fragment_03"));

        // No time passes here; the post screen is already in front after the tap.
        device.tap("tab_post");
        assertTrue(device.front() instanceof DaisyActivityPostFeed);
    }

    @Test
    public void theUnreadBadgeShowsTheImUnreadCount() {
        DaisyMainActivity main = openMain();

        // Two messages, expected below as the badge text "2".
        anchorSays("hi", "are you there?");
        device.pass(100);

        TextView badge = main.findViewById(com.solradex.chat.daisy.R.id.tv_unread_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    /** Anchor 20001, connected to the IM stand-in as its app would be, writes to the signed-in user. */
    private static void anchorSays(String... texts) {
        // A second client, on the app's Rong key, acts as anchor 20001; its connect callbacks
        // ignore the result.
        RongIMClient anchor = RongIMClient.createClient(AppSession.getInstance().getBasicData().getRongAppKey());
        anchor.connectClient(RongServer.issueToken(ImClient.toConversationId("20001")), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        // The recipient id goes through the same ImClient mapping as the anchor's, built from the
        // signed-in uid.
        String me = ImClient.toConversationId(String.valueOf(AppSession.getInstance().getUserInfo().getUid()));
        for (String text : texts) {
            // Send callbacks are ignored; delivery is checked through the badge or the history
            // instead.
            anchor.sendMessage(Message.obtain(me, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null, null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }

    /** Whether the app's IM client is signed in (its store is open). */
    private static boolean imSignedIn() {
        // An array lets the anonymous callback write the flag, which is read right after the call,
        // so only an onSuccess that runs during getUnreadCount2 counts; onError leaves false.
        boolean[] open = {false};
        ImClient.getUnreadCount2(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                open[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return open[0];
    }

    @Test
    public void theDailyCheckInIsOfferedOnceADayAndThePrivacyNoticeFollows() {
        openMain();
        // One more second after opening, both the check-in and the privacy dialogs are shown.
        device.pass(1000);
        assertNotNull(shown(SignInDialog.class));
        assertNotNull(shown(PrivacyPolicyDialog.class));

        // After finishing the main screen and relaunching for 3500 ms, the main screen is back but
        // the check-in is not offered again.
        device.front().finish();
        device.settle();
        device.launch().pass(3500);
        assertTrue(device.front() instanceof DaisyMainActivity);
        assertNull(shown(SignInDialog.class));
    }

    @Test
    public void aNewUserWhoHasSpentNothingIsToldOfTheFreeVideoChat() {
        openMain();

        // Shown without extra time beyond openMain's wait.
        assertNotNull(shown(FreeVideoChatDialog.class));
    }

    @Test
    public void aNewerVersionIsOfferedFromTheMarket() {
        // Registers a browser activity for https VIEW intents, so an https link has an activity to
        // resolve to.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // The backend reports 9.0.0, newer than the 1.0.0 the About screen shows.
        backend.releaseVersion("9.0.0");
        openMain();

        // The message dialog's "cancel" button is the one that shows the confirm text ("Update").
        device.tap("messageDialog_cancel");

        // The market link carries the app's package as its id parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.solradex.chat.daisy",
                device.unhandled.get(0).getDataString());
    }

    @Test
    public void theAccountIsReloadedOnItsEvent() {
        openMain();
        DaisyUserInfoParams edit = new DaisyUserInfoParams();
        edit.setNickName("Renamed");
        // The server-side rename happens first; the event posted next makes the app reload it.
        ucenter().editUserInfo(edit).blockingFirst();

        LiveEventBus.get("ds_update_user_account_info").post("update");
        device.pass(100);

        assertEquals("Renamed", AppSession.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void reLoginGoesBackToTheLoginViewSignedOut() {
        openMain();

        LiveEventBus.get("ds_re_login_event").post("relogin");
        // 2500 ms lets the app leave the main screen for the splash screen.
        device.pass(2500);

        assertTrue(device.front() instanceof DaisySplashActivity);
        assertEquals(View.VISIBLE, device.view("ll_login").getVisibility());
        // Both the saved token and the IM store must be gone after re-login.
        assertNull(KeyValueStore.getAuthToken());
        assertFalse(imSignedIn());
    }

    @Test
    public void aPushClickWithTheMainScreenOpenLeavesThatScreenInFront() {
        DaisyMainActivity main = openMain();

        // The broadcast is limited to the app's package, so only the app's own receivers get it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(main.getPackageName()));
        device.pass(100);

        assertSame(main, device.front());
    }

    @Test
    public void anRtmLoginFailureEndsTheMainScreenOnConfirm() {
        openMain();

        LiveEventBus.get("daisy_agora_rtm_login_failure", Boolean.class).post(true);
        device.pass(100);
        device.tap("messageDialog_cancel");

        // A null front means no activity is left.
        assertNull(device.front());
    }

    @Test
    public void aGooglePurchaseIsSubmittedCreditedAndItsOrderReportedOnTheHeartbeat() {
        DaisyMainActivity main = openMain();
        DaisyProductInfo product = AppSession.getInstance().getProductInfo().getDiamonds().get(0);
        // Balance before the purchase, for comparison after it is credited.
        long before = ucenter().loadUserInfoBasic().blockingFirst().getData().getBalance();

        BillingClient.setNextPurchase("GPA.0001-0001");
        PurchaseFlow.create().start(main, product, "google", "google_play", "US");
        device.pass(500);

        // No receipt left stored and a higher balance show the purchase was submitted and
        // credited.
        assertTrue(DbManager.getReceiptParams().isEmpty());
        assertTrue(ucenter().loadUserInfoBasic().blockingFirst().getData().getBalance() > before);
        // The order is stored unreported (0) until the heartbeat reports it.
        assertEquals(0, DbManager.getOrders().get(0).getReported());
        ((DaisyHeartService) device.service(DaisyHeartService.class)).lastReportTime -= 60_000L;
        // With lastReportTime moved back 60 s and 61 s more passing, the heartbeat's report runs
        // and marks the order 1.
        device.pass(61_000);
        assertEquals(1, DbManager.getOrders().get(0).getReported());
    }

    @Test
    public void thePurchaseTheOfficialAccountAnnouncesIsReportedAsATrade() {
        DaisyMainActivity main = openMain();

        BillingClient.setNextPurchase("GPA.0002-0002");
        PurchaseFlow.create().start(main, AppSession.getInstance().getProductInfo().getDiamonds().get(0), "google", "google_play", "US");
        device.pass(500);

        // The official account (100001) announces the purchase as JSON carrying tradeId; the test
        // expects reportTradeEvent to answer false for that id.
        String announced = ((TextMessage) history("100001").get(0).getContent()).getContent();
        long tradeId = JsonParser.parseString(announced).getAsJsonObject().get("tradeId").getAsLong();
        assertFalse(DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class).reportTradeEvent(tradeId).blockingFirst().getData());
    }

    @Test
    public void theHeartbeatRunsFromResumeUntilTheMainScreenEnds() {
        openMain();
        // The heartbeat service runs while the main screen is resumed and is gone after it
        // finishes and the device settles.
        assertNotNull(device.service(DaisyHeartService.class));

        device.front().finish();
        device.settle();

        assertNull(device.service(DaisyHeartService.class));
    }

    @Test
    public void anAnchorVideoPopsUpAndAMockCallOpensItsScreen() {
        DaisyMainActivity main = openMain();
        // After 16 s the anchor video notice is visible.
        device.pass(16_000);
        assertEquals(View.VISIBLE, main.videoNotifyView.getVisibility());

        DaisyMockVideoMessageDb call = new DaisyMockVideoMessageDb();
        call.setUid(20003L);
        call.setUrl(backend.url() + "/daisy-media/seed/sari.mp4");
        // The message is stored before the download event is posted; once its screen opens the
        // stored list is empty.
        DbManager.updateMockVideoMessage(call);
        LiveEventBus.get("ds_message_download_virtual_video_success", DaisyMockVideoMessageDb.class).post(call);
        device.pass(100);

        assertTrue(device.front() instanceof com.norvera.chat.video.activity.DaisyMockCalleeAct);
        assertTrue(DbManager.getMockVideoMessages(0).isEmpty());
    }

    @Test
    public void theRobotAnswerArrivesAfterItsDelay() {
        openMain();
        // The response is inserted only after a delay: none at 9 s, present by 15 s.
        LiveEventBus.get("ds_insert_a_response_message").post(new DaisyMessageExtraResponse("hello?", "Hi, nice to meet you", "20001", "m1", 1L));

        device.pass(9_000);
        assertEquals(0, history("20001").size());
        device.pass(6_000);
        assertEquals("Hi, nice to meet you", ((TextMessage) history("20001").get(0).getContent()).getContent());
    }

    private List<Message> history(String uid) {
        List<Message> messages = new ArrayList<>();
        // Results reach the list only once the main looper idles below, so callers read a filled
        // list.
        ImClient.getHistoryMessages2(uid, -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                messages.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return messages;
    }

    @Test
    public void aPickedAvatarGoesToTheProfileDialog() {
        DaisyMainActivity main = openMain();
        List<String> avatars = new ArrayList<>();
        // observeForever is not tied to a lifecycle and stays registered for the rest of the test.
        LiveEventBus.get("ds_update_avatar_success", String.class).observeForever(avatars::add);
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo("/sdcard/Pictures/me.png"));

        // Request code 1001 with an EasyPhotos result; the picked path is forwarded as
        // "ds_update_avatar_success".
        main.onActivityResult(1001, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        device.pass(100);

        assertEquals("/sdcard/Pictures/me.png", avatars.get(0));
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        DaisyMainActivity main = openMain();

        // The second press follows at once, inside the two-second window, so the screen finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Orders: sent while unreported, kept once reported until 30 minutes old, then dropped. */
    @Test
    public void aReportedOrderIsKeptHalfAnHourThenDropped() {
        openMain();
        GooglePaymentOrder recent = order("GPA.recent", System.currentTimeMillis());
        // 31 minutes old, past the 30-minute limit; "recent" is brand new.
        GooglePaymentOrder old = order("GPA.old", System.currentTimeMillis() - 31 * 60_000L);

        // After the first event GPA.recent reads as reported; after the second, GPA.recent is
        // still found and GPA.old is gone.
        LiveEventBus.get("daisy_google_order_reported").post("report");
        device.pass(100);
        assertEquals(1, DbManager.findOrderById("GPA.recent").getReported());
        LiveEventBus.get("daisy_google_order_reported").post("report");
        device.pass(100);

        assertNotNull(DbManager.findOrderById("GPA.recent"));
        assertNull(DbManager.findOrderById("GPA.old"));
    }

    private static GooglePaymentOrder order(String id, long created) {
        GooglePaymentOrder o = new GooglePaymentOrder();
        o.setOrderId(id);
        o.setContent("{}");
        o.setCreatedTime(created);
        DbManager.removeOrder(o);
        return o;
    }

    /** Receipts: a refused one stays stored for the next start. */
    @Test
    public void aReceiptTheServerRefusesStaysStored() {
        DaisyReceiptParams receipt = new DaisyReceiptParams();
        // The receipt names a product the server refuses; saved before launch, it must still be
        // the one stored receipt after start.
        receipt.setReceipt("{\"productId\":\"daisy_no_such_product\",\"purchaseToken\":\"t1\"}");
        DbManager.updateReceiptParams(receipt);

        openMain();

        assertEquals(1, DbManager.getReceiptParams().size());
    }
}
