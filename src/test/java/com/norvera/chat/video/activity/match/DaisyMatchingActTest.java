/*
 * Runs random matching with the home tab shown, so the matching view has anchors to animate. A
 * paused choreographer means frames come only as PageHost idles, and waits between matches run on
 * the TestScheduler. The test waits for a first match, rejects it, and waits for a second on
 * another channel. It then logs in an RTM client as the second match's callee, which gathers
 * invitations through a proxy listener. Accepting opens the match caller page, whose invitation
 * the callee accepts; that finishes the page and asks for the in-call screen.
 */
package com.norvera.chat.video.activity.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.call.biz.ViewIds;
import app.chat.match.CallMatchDialog;
import app.rtc.RtmManager;
import app.session.AppSession;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import daisy.screen.PageHost;
import daisy.screen.Started;
import home.tab.pages.HomeChildFragment;

/** Random matching, the match dialog and the caller page against the backend and RTM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DaisyMatchingActTest {

    private final TestScheduler clock = new TestScheduler();
    private DaisyBackend backend;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = SignedIn.start("g-match-random");
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        // The home tab's anchor wall keeps the anchors whose avatars the matching view animates
        // for as long as it is open, so frames come only as the main looper's clock moves on.
        ShadowChoreographer.setPaused(true);
        PageHost.show(new HomeChildFragment());
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /** The next match after the longest wait (11 s), once its dialog shows. */
    private CallMatchDialog nextMatch() {
        // The dialog shown before the wait, so that a new one can be told apart from it.
        Dialog shown = ShadowDialog.getLatestDialog();
        // 12 s is past the longest wait of 11 s.
        clock.advanceTimeBy(12, TimeUnit.SECONDS);
        PageHost.idleUntil(() -> ShadowDialog.getLatestDialog() != shown);
        return (CallMatchDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRejectedMatchIsCancelledAndAnAcceptedOneAsksForTheInCallRoute() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DaisyMatchingAct.class)
                .putExtra("matchType", DaisyCallTypeEnum.MATCH_PAID.getValue());
        DaisyMatchingAct matching = Robolectric.buildActivity(DaisyMatchingAct.class, start).setup().get();
        ViewGroup avatars = matching.findViewById(app.res.ViewIds.avatarLayout);
        int shown = 0;
        // Twenty idle rounds give the avatar animation frames enough to show some avatars.
        for (int i = 0; i < 20; i++) {
            PageHost.idle();
        }
        for (int i = 0; i < avatars.getChildCount(); i++) {
            shown += avatars.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // At least one avatar became visible.
        assertTrue(shown > 0);
        CallMatchDialog first = nextMatch();
        first.findViewById(ViewIds.tv_reject).performClick();
        PageHost.idle();
        // The backend offers no new match while the first call still rings.
        CallMatchDialog second = nextMatch();
        // The second match is on a different channel from the rejected one.
        assertNotEquals(first.getMatchInfo().getChannelId(), second.getMatchInfo().getChannelId());

        List<RemoteInvitation> received = new ArrayList<>();
        DaisyBasicData basic = AppSession.getInstance().getBasicData();
        // The callee client uses the session's Agora app id and RTM token and logs in as the
        // matched callee's id, so the caller page's invitation reaches it.
        RtmClient callee = RtmClient.createInstance(RuntimeEnvironment.getApplication(), basic.getAgoraAppId(),
                listener(RtmClientListener.class, received));
        callee.login(basic.getAgoraRtmToken(), second.getMatchInfo().getCalleeId().toString(), null);
        callee.getRtmCallManager().setEventListener(listener(RtmCallEventListener.class, received));
        second.findViewById(ViewIds.tv_accept).performClick();
        // Accepting the match starts the caller page and finishes the matching screen; the page is
        // then built from that intent.
        Intent callerPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(matching.isFinishing());
        DaisyMatchCallerAct caller = Robolectric.buildActivity(DaisyMatchCallerAct.class, callerPage).setup().get();
        // Exactly one invitation arrived, the caller page's.
        assertEquals(1, received.size());

        callee.getRtmCallManager().acceptRemoteInvitation(received.get(0), null);
        PageHost.idle();

        assertTrue(caller.isFinishing());
        assertTrue(Started.screens().contains("DaisyVideoViewAct"));
        callee.release();
    }

    /** A listener of the callee's client that keeps the invitations it receives. */
    private static <T> T listener(Class<T> type, List<RemoteInvitation> received) {
        // A dynamic proxy implements whichever listener type is given; every method answers null
        // except those handled below.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onRemoteInvitationReceived")) {
                received.add((RemoteInvitation) args[0]);
            }
            // hashCode and equals answer by identity, because a null returned for their primitive
            // results would throw when unboxed.
            return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                    : method.getName().equals("equals") ? (Object) (proxy == args[0]) : null;
        }));
    }
}
