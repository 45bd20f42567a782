/*
 * Drives the outgoing-call screen. Each test grants camera and microphone, opens the screen
 * through DaisyRouter.openCallerVideo, and watches what reaches Ana's RTM peer, which is logged in
 * as uid 20001. Tests cover the invitation's content and its acceptance, and a refusal with its IM
 * status message and finish screen. They also cover the 20 s reminder and 30 s cancel, cancelling
 * a callee that no RTM client serves, permanent permission refusal, and the recharge dialogs when
 * diamonds are short. Timers run only when pass moves the shared TestScheduler.
 */
package com.norvera.chat.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valdevia.chat.bean.bean.common.DaisyCallInvitationBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.GsonHelper;
import app.daisy.common.DaisyRouter;
import app.daisy.common.ViewIds;
import app.rtc.RtmManager;
import app.session.AppSession;
import app.ui.dialog.BuyDiamondDialog;
import app.ui.dialog.DiamondRechargeDialog;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.PeekSheetDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.agora.rtm.RemoteInvitation;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.model.Message;
import daisy.screen.Refused;
import daisy.screen.Started;

/** Calling an anchor: the call on the backend, the invitation to a second RTM client in this process. */
@RunWith(RobolectricTestRunner.class)
public class DaisyVideoCallerActTest {

    /**
     * Ana's uid; her peer and most calls here use it, while the test with no RTM callee uses
     * 20002.
     */
    private static final long ANA = 20001L;
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private DaisyBackend backend;
    private CallPeer ana;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = SignedIn.start("g-video-caller");
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        // Ana's peer exists before any screen opens, so it can receive the first invitation.
        ana = new CallPeer(ANA);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        ana.release();
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /** The screen as DaisyRouter.openCallerVideo's route opens it. */
    private DaisyVideoCallerAct call(long callee) {
        // The route returns true for an online callee other than oneself; Started.open then
        // fetches the caller screen it started.
        assertTrue(DaisyRouter.openCallerVideo(app, DaisyOnlineEnum.ONLINE.getValue(), callee, "", "Ana", 23, 0));
        DaisyVideoCallerAct caller = Started.open(DaisyVideoCallerAct.class);
        shadowOf(Looper.getMainLooper()).idle();
        return caller;
    }

    private void pass(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCallIsCreatedAndInvitedAndOnAcceptTheInCallRouteIsAskedFor() {
        // Calling one's own uid is refused by the route.
        assertFalse(DaisyRouter.openCallerVideo(app, DaisyOnlineEnum.ONLINE.getValue(),
                AppSession.getInstance().getUserInfo().getUid(), "", "Me", 20, 1));
        DaisyVideoCallerAct caller = call(ANA);

        // The first invitation Ana's peer received is this call's.
        RemoteInvitation invitation = ana.invitations.get(0);
        // The caller id is the signed-in user's uid as a string.
        assertEquals(String.valueOf(AppSession.getInstance().getUserInfo().getUid()), invitation.getCallerId());
        assertTrue(invitation.getChannelId().startsWith("gl"));
        DaisyCallInvitationBean content = GsonHelper.getInstance().fromJson(invitation.getContent(), DaisyCallInvitationBean.class);
        // The callee token in the content begins with rtc-, then the invitation's channel id, a
        // dash and Ana's uid, which ties it to this channel and callee.
        assertTrue(content.getCalleeToken().startsWith("rtc-" + invitation.getChannelId() + "-" + ANA));

        // Ana accepts from her side; once the looper runs, the caller screen finishes and the
        // in-call screen is asked for.
        ana.client.getRtmCallManager().acceptRemoteInvitation(invitation, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(caller.isFinishing());
        assertTrue(Started.screens().contains("DaisyVideoViewAct"));
    }

    @Test
    public void aRefusalIsToldAndTheFinishScreenOpens() {
        // Taken before the call so it is in place when the refusal's status message arrives.
        List<Message> anaInbox = ana.imInbox();
        DaisyVideoCallerAct caller = call(ANA);

        ana.client.getRtmCallManager().refuseRemoteInvitation(ana.invitations.get(0), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("The other side declined the call.", ShadowToast.getTextOfLatestToast());
        DaisyVideoCallStatusMessage status = (DaisyVideoCallStatusMessage) anaInbox.get(0).getContent();
        // Ana is sent the refusal as status OTHER_HANG_UP.
        assertEquals(DaisyVideoCallStatusMessage.Status.OTHER_HANG_UP.getStatus(), (int) status.getCallStatus());
        // The finish screen gets Ana's uid as viewedId; 0 is only the default for a missing extra.
        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(DaisyVideoFinishAct.class.getName(), finish.getComponent().getClassName());
        assertEquals(ANA, finish.getLongExtra("viewedId", 0));
        pass(1);
        assertTrue(caller.isFinishing());
    }

    @Test
    public void unansweredFor30SecondsTheInvitationAndTheCallAreCancelled() {
        DaisyVideoCallerAct caller = call(ANA);

        // At 20 s a reminder toast shows, but the invitation is still live.
        pass(20);
        assertEquals("No answer yet…", ShadowToast.getTextOfLatestToast());
        assertFalse(ana.cancelled);
        // Ten seconds more, 30 in all, cancels the invitation on Ana's side and shows the cancel
        // toast.
        pass(10);
        assertTrue(ana.cancelled);
        assertEquals("Call canceled", ShadowToast.getTextOfLatestToast());
        pass(1);
        assertTrue(caller.isFinishing());
    }

    @Test
    public void aCalleeWhomNoRtmClientIsLoggedInAsCanBeCancelled() {
        // Priya (20002) is online on the backend, but no RTM client is logged in as her.
        DaisyVideoCallerAct caller = call(20002L);

        // The 20 s reminder fires even though no client ever received the invitation.
        pass(20);
        assertEquals("No answer yet…", ShadowToast.getTextOfLatestToast());
        // Cancelling by hand works without a peer to reach.
        caller.findViewById(com.solradex.chat.daisy.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call canceled", ShadowToast.getTextOfLatestToast());
        pass(1);
        assertTrue(caller.isFinishing());
    }

    @Test
    public void refusedForGoodTheCameraNoCallIsMadeAndTheScreenCloses() {
        // Denied before the screen opens, so the call flow starts under the denial.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        DaisyVideoCallerAct caller = call(ANA);

        Refused.cameraAndMicrophone(caller);
        assertEquals("Please allow the camera and microphone in Settings.", ShadowToast.getTextOfLatestToast());
        pass(1);
        assertTrue(caller.isFinishing());
        // No invitation ever reached Ana.
        assertTrue(ana.invitations.isEmpty());
    }

    @Test
    public void withTooFewDiamondsTheFirstRechargeLeadsToThePaymentChannels() {
        // Spends diamonds on gift 3 so that the balance falls short of a call.
        Backends.sendGift("3", ANA);
        // Another test's payment sheet may have been shown within the sheet's 2 s.
        PaymentChannelDialog.lastShowTime = 0;
        call(ANA);
        // With too few diamonds the flow stops before any invitation is sent.
        assertTrue(ana.invitations.isEmpty());

        DiamondRechargeDialog recharge = (DiamondRechargeDialog) ShadowDialog.getLatestDialog();
        // Closing the recharge dialog brings up the buy dialog, whose buy button opens the payment
        // sheet.
        recharge.findViewById(ViewIds.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BuyDiamondDialog buy = (BuyDiamondDialog) ShadowDialog.getLatestDialog();
        buy.findViewById(ViewIds.btn_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PeekSheetDialog);
    }
}
