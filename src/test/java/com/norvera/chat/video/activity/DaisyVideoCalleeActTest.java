/*
 * Drives the incoming-call screen under Robolectric. Before each test, Ana has a call on the
 * backend that names the signed-in user as callee, she has sent her RTM invitation, and the screen
 * is open with the main looper idled. Tests then press accept or reject, deny permissions, or
 * cancel from Ana's client. They check her accepted and refused flags, toasts, started screens and
 * whether the screen is finishing. Rx io work runs inline and computation timers wait on the
 * shared TestScheduler, so delays fire only when pass advances it; teardown releases Ana's client
 * and stops the backend.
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
import com.valdevia.chat.bean.bean.dcall.DaisyCallChannelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.common.GsonHelper;
import app.res.ViewIds;
import app.rtc.RtmManager;
import app.session.AppSession;
import app.session.AppUtils;
import app.ui.dialog.DiamondRechargeDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.agora.rtm.LocalInvitation;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import daisy.screen.Refused;
import daisy.screen.Started;

/** An anchor calls the signed-in user: her call on the backend, her invitation from a second RTM client. */
@RunWith(RobolectricTestRunner.class)
public class DaisyVideoCalleeActTest {

    /**
     * Virtual clock installed as the Rx computation scheduler; the delay before the screen
     * finishes fires only after pass(1) moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private DaisyBackend backend;
    private CallPeer ana;
    /**
     * Ana's outgoing invitation, kept so the cancel test can withdraw exactly this one.
     */
    private LocalInvitation invitation;
    private DaisyVideoCalleeAct callee;

    @Before
    public void setUp() {
        // Io work runs on the calling thread, so backend calls have finished by the next line;
        // computation work is queued on clock instead.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = SignedIn.start("g-video-callee");
        // Logs RTM out and back in so the signed-in user's client is connected before Ana invites
        // her.
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        // Granted up front so the screen's permission check passes; the permanent-refusal test
        // denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        long me = AppSession.getInstance().getUserInfo().getUid();
        // The call is created while acting as the anchor, with the signed-in user's uid as callee,
        // so the backend returns the callee token that the invitation carries.
        DaisyCallChannelBean call = Backends.asAnchor(() -> Backends.createCall(me));
        ana = new CallPeer(Backends.ANA);
        DaisyCallInvitationBean content = new DaisyCallInvitationBean();
        content.setNickName("Ana");
        content.setAge(23);
        content.setGender(0);
        content.setCalleeToken(call.getCalleeToken());
        // The invitation's channel is the backend channel id passed through AppUtils.buildGiftId,
        // and its content is the JSON of the bean filled above.
        invitation = ana.invite(me, AppUtils.buildGiftId(call.getChannelId()), GsonHelper.getInstance().toJson(content));
        // Opened only after the invitation is sent; idling the looper then runs the screen's
        // startup work before any test acts.
        callee = Started.open(DaisyVideoCalleeAct.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ana.release();
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /**
     * Both steps are needed: Rx timers fire on clock, but the UI work they post runs only when the
     * looper is idled.
     */
    private void pass(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptedTheCallIsTakenOnTheBackendAndTheInCallRouteAskedFor() {
        callee.findViewById(ViewIds.acceptButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting here must reach Ana's client as an acceptance, and the in-call screen must be
        // asked for.
        assertTrue(ana.accepted);
        assertTrue(Started.screens().contains("DaisyVideoViewAct"));
        // The screen finishes only after a further second of virtual time.
        pass(1);
        assertTrue(callee.isFinishing());
    }

    @Test
    public void withTooFewDiamondsAcceptOffersARecharge() {
        // Taking 50 from the balance leaves too few diamonds for the call, so accept must offer a
        // recharge instead of answering.
        AppSession.getInstance().deductBalance(50);

        callee.findViewById(ViewIds.acceptButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondRechargeDialog);
        // The invitation is never answered, so Ana's acceptance flag stays false.
        assertFalse(ana.accepted);
    }

    @Test
    public void refusedTheCallIsRejectedOnTheBackendAndTheCallerHearsIt() {
        callee.findViewById(ViewIds.rejectButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal reaches Ana's client and the user sees the decline toast.
        assertTrue(ana.refused);
        assertEquals("Call declined", ShadowToast.getTextOfLatestToast());
        pass(1);
        assertTrue(callee.isFinishing());
    }

    @Test
    public void refusedForGoodTheCameraOnlyRejectIsLeft() {
        // With both permissions denied, a second screen is built from the first screen's intent so
        // that it starts under the denial.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        DaisyVideoCalleeAct refusing = Robolectric.buildActivity(DaisyVideoCalleeAct.class, callee.getIntent()).setup().get();

        // After a refusal that cannot be asked again, the toast points to Settings and only reject
        // stays enabled.
        Refused.cameraAndMicrophone(refusing);
        assertEquals("Please allow the camera and microphone in Settings.", ShadowToast.getTextOfLatestToast());
        assertTrue(refusing.findViewById(ViewIds.rejectButton).isEnabled());
        assertFalse(refusing.findViewById(ViewIds.acceptButton).isEnabled());
    }

    @Test
    public void theCallersCancelClosesTheScreen() {
        // Ana withdraws the invitation from her own call manager, passing no result callback.
        ana.client.getRtmCallManager().cancelLocalInvitation(invitation, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("The caller canceled the call.", ShadowToast.getTextOfLatestToast());
        pass(1);
        assertTrue(callee.isFinishing());
    }
}
