/*
 * Drives the in-call screen as the caller, in a call that Ana has already accepted on the backend.
 * Ana's side is a second RtcEngine that joins with the callee token. Setup loads the common gift
 * list into the session, logs RTM in again, creates and accepts the call, then starts the screen
 * with the caller token and channel extras. Tests cover per-minute billing and the last-minute
 * countdown, hanging up, Ana leaving, and how the remaining balance picks the plain or the
 * recharge finish screen. They also cover follow, report, toggling the controls, and downloading,
 * picking and sending gifts. Timers run on the TestScheduler through pass.
 */
package com.norvera.chat.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrania.chat.base.service.DaisySvgaDownloadService;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyGiftSelectorLayout;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.dcall.DaisyCallChannelBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallDetailBean;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.GsonHelper;
import app.res.ViewIds;
import app.rtc.RtmManager;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.CountdownDialog;
import app.ui.dialog.AnimationDialog;
import app.ui.dialog.DiamondRechargeDialog;
import app.ui.dialog.ReportDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.host.Device;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.model.Message;
import match.dialog.TipDialog;

/** The signed-in user in a call with Ana, whose side is a second RTC engine in this process. */
@RunWith(RobolectricTestRunner.class)
public class DaisyVideoViewActTest {

    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private DaisyBackend backend;
    private DaisyCallChannelBean call;
    /**
     * Ana's engine; calling leaveChannel on it ends the call from her side, and teardown does the
     * same.
     */
    private RtcEngine ana;
    private DaisyVideoViewAct screen;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = SignedIn.start("g-video-view");
        // The splash keeps the gifts of the common data.
        AppSession.getInstance().setGiftResources(DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData().getGifts());
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        // Created by the user with Ana as callee, then accepted while acting as the anchor, so the
        // call is live before the screen starts.
        call = Backends.createCall(Backends.ANA);
        Backends.asAnchor(() -> Backends.call(api -> api.acceptCall(call.getChannelId())));
        // The handler overrides nothing; Ana's engine only has to join and leave.
        ana = RtcEngine.create(app, "agora-peer", new IRtcEngineEventHandler() {
        });

        Intent intent = new Intent(app, DaisyVideoViewAct.class).putExtra("ds_avatar", "")
                .putExtra("ds_token", call.getCallerToken()).putExtra("ds_nickName", "Ana")
                .putExtra("ds_channelId", (long) call.getChannelId()).putExtra("ds_viewedId", Backends.ANA)
                .putExtra("ds_isCaller", true).putExtra("ds_isMatch", false);
        // Idling the looper runs the screen's startup work before any test acts.
        screen = Robolectric.buildActivity(DaisyVideoViewAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ana.leaveChannel();
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    private void anaJoins() {
        // Ana joins the channel named by AppUtils.buildGiftId from the channel id, with her uid
        // cast to int, which the screen sees as the peer arriving.
        ana.joinChannel(call.getCalleeToken(), AppUtils.buildGiftId(call.getChannelId()), "", (int) Backends.ANA);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pass(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long balance() {
        return AppSession.getInstance().getUserInfo().getBalance();
    }

    @Test
    public void onceAnaJoinsTheTokenIsRenewedEachMinuteAndTheLastMinuteCountsDown() {
        anaJoins();

        // Ana joining starts the countdown dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        // 100 diamonds pay for one minute of Ana's 60 a minute, so the token runs out in 60 s.
        assertEquals(40, balance());
        TextView countdown = screen.findViewById(ViewIds.countdownText);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The countdown starts at 60.
        assertEquals("60", countdown.getText().toString());
        // The first tick, a second in, shows 60 again.
        pass(31);
        // After 31 s, a first tick at 1 s that still shows 60 leaves 60 - 30 = 30.
        assertEquals("30", countdown.getText().toString());
        // By the 30 s mark the recharge dialog has been offered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondRechargeDialog);
        pass(28);
        // At 59 s the balance is still 40.
        assertEquals(40, balance());
        pass(1);
        // The next second, 60 s in, takes the balance from 40 to 0.
        assertEquals(0, balance());
    }

    @Test
    public void hangingUpAsksCompletesTheCallAndOpensTheRechargeFinishScreen() {
        anaJoins();

        // Hang-up asks for confirmation first; confirming completes the call and starts a finish
        // screen.
        screen.findViewById(ViewIds.callButton).performClick();
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        tip.findViewById(ViewIds.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(DaisyVideoFinishRechargeAct.class.getName(), finish.getComponent().getClassName());
        DaisyCallDetailBean detail = GsonHelper.getInstance().fromJson(finish.getStringExtra("callDetailBean"), DaisyCallDetailBean.class);
        // One minute at 60 diamonds leaves 40 of 100, which leads to the recharge finish screen.
        assertEquals(60, (int) detail.getCallDiamond());
        assertEquals(40L, (long) detail.getBalance());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anaLeavingEndsTheCall() {
        anaJoins();

        ana.leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();

        // Ana leaving ends the call the same way a hang-up does, with the recharge finish screen.
        assertEquals("The other side left the call.", ShadowToast.getTextOfLatestToast());
        assertEquals(DaisyVideoFinishRechargeAct.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sixtyDiamondsLeftAfterTheCallIsEnoughForThePlainFinishScreen() throws Exception {
        // A package bought and ten gifts of id 1 sent before Ana joins set up a balance that
        // leaves 60 once the call ends.
        Backends.buy("first_recharge_120");
        for (int i = 0; i < 10; i++) {
            Backends.sendGift("1", Backends.ANA);
        }
        anaJoins();

        ana.leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();

        Intent finish = shadowOf(app).getNextStartedActivity();
        // With 60 left, the plain finish screen opens instead of the recharge one.
        assertEquals(DaisyVideoFinishAct.class.getName(), finish.getComponent().getClassName());
        assertEquals(60L, (long) GsonHelper.getInstance().fromJson(finish.getStringExtra("callDetailBean"), DaisyCallDetailBean.class).getBalance());
    }

    @Test
    public void followReportAndATapOnTheVideoThatHidesTheControls() {
        View followIcon = screen.findViewById(ViewIds.followIcon);
        assertEquals(View.VISIBLE, followIcon.getVisibility());
        screen.findViewById(ViewIds.followButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Following hides the icon and shows a toast.
        assertEquals(View.GONE, followIcon.getVisibility());
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());

        screen.findViewById(ViewIds.reportButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);

        // Each tap on the root frame flips the controls between invisible and visible.
        screen.findViewById(ViewIds.rootFrame).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(ViewIds.controlLayout).getVisibility());
        screen.findViewById(ViewIds.rootFrame).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.controlLayout).getVisibility());
    }

    @Test
    public void theFirstShowDownloadsTheGiftsAndADownloadedGiftIsPickedAndSent() throws Exception {
        // Device is built on the same clock; settle, service and pass are used to step the
        // download service.
        Device device = new Device(clock);
        // Reset so the selector's first show, the one that starts the downloads, runs again.
        DaisyGiftSelectorLayout.hasShownTip = false;
        screen.findViewById(ViewIds.giftButton).performClick();
        device.settle();
        DaisySvgaDownloadService downloads = (DaisySvgaDownloadService) device.service(DaisySvgaDownloadService.class);
        // Polls at most 200 times, 50 ms of real and of virtual time each, about 10 s in all,
        // until no resource is still downloading.
        for (int i = 0; i < 200 && !downloads.downloadingResources.isEmpty(); i++) {
            Thread.sleep(50);
            device.pass(50);
        }
        // A frame for the grid the last download event refreshed.
        device.pass(50);
        // Each gift is saved under cache/download by name; sorting makes the check independent of
        // listing order.
        String[] files = new File(app.getCacheDir(), "download").list();
        Arrays.sort(files);
        assertArrayEquals(new String[]{"castle", "crown", "heart", "kiss", "rose"}, files);

        // Picks the first gift in the grid and sends it, taking the balance from 100 to 90.
        screen.findViewById(R.id.gift_container).performClick();
        screen.findViewById(R.id.sendButton).performClick();
        device.pass(50);
        assertEquals(90, balance());
        device.close();
    }

    @Test
    public void aGiftIsPaidMessagedToAnaAndPlayed() throws Exception {
        // A second peer as Ana, used here only for her IM inbox.
        CallPeer anaParty = new CallPeer(Backends.ANA);
        List<Message> anaInbox = anaParty.imInbox();
        // The gift at index 1 of the session list, which Ana's message below carries as id 2.
        DaisyGiftResource kiss = AppSession.getInstance().getGiftResources().get(1);
        File svga = new File(app.getCacheDir(), "download/kiss");
        svga.getParentFile().mkdirs();
        // A one-byte file under the gift's name marks its animation as downloaded, so sending does
        // not wait for a download.
        Files.write(svga.toPath(), new byte[]{1});

        screen.findViewById(ViewIds.giftButton).performClick();
        screen.giftSelector.sendGift(kiss);
        shadowOf(Looper.getMainLooper()).idle();

        // Sending costs 30, from 100 to 70, messages Ana the gift id and plays the animation
        // dialog.
        assertEquals(70, balance());
        assertEquals("2", ((DaisyGiftMessage) anaInbox.get(0).getContent()).getGiftId());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnimationDialog);
        anaParty.release();
    }
}
