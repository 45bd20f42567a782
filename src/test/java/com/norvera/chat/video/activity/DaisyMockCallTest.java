/*
 * Drives the mock incoming-call pages end to end against a signed-in backend. DaisyMockCalleeAct
 * rings for an anchor, its watch button opens DaisyMockViewAct playing the anchor's video from the
 * proxy cache, and skip leads to DaisyMockFinishAct; an unanswered call ends on a timer. setUp
 * runs io work inline and computation timers on a TestScheduler, connects IM, grants camera and
 * microphone, records response-message events, caches the video and loads the ring sound. Results
 * are read from the last status message in the IM conversation with the anchor, the recorded
 * answers, and the started intents and dialogs.
 */
package com.norvera.chat.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.video.JzStdAssert;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.im.ImClient;
import app.common.LoopSoundPlayer;
import app.session.AppUtils;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.PeekSheetDialog;
import app.video.DaisyVideoIds;
import cn.jzvd.Jzvd;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import media.proxycache.ProxyCacheManager;

/** A mock incoming call, started as its route starts it, with an anchor video in the proxy cache. */
@RunWith(RobolectricTestRunner.class)
public class DaisyMockCallTest {

    /**
     * The ds_extra JSON handed to the callee. In the tests below, answerItem1 is recorded after a
     * watched call and answerItem2 after a missed one.
     */
    private static final String EXTRA = "{\"answerNeeded\":1,\"answerItem1\":\"Hi!\",\"answerItem2\":\"Not now\","
            + "\"replyItem1\":\"Nice to meet you\",\"replyItem2\":\"Maybe later\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every DaisyMessageExtraResponse posted on ds_insert_a_response_message, in the order it was
     * posted.
     */
    private final List<DaisyMessageExtraResponse> answers = new ArrayList<>();
    private DaisyBackend backend;
    private String videoUrl;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = SignedIn.start("g-mock-call");
        // The static last show time is reset so each test starts from zero, whatever earlier tests
        // did.
        PaymentChannelDialog.lastShowTime = 0;
        ImClient.init(app, "im-key");
        ImClient.connectToServer();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveEventBus.get("ds_insert_a_response_message", DaisyMessageExtraResponse.class).observeForever(answers::add);
        // The app only offers a mock call whose video is already in the proxy cache.
        videoUrl = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class).searchAnchor(20001L).blockingFirst().getData().getAvatar();
        HttpProxyCacheServer proxy = ProxyCacheManager.instance.getProxy(app);
        // Asking for the proxy URL starts caching the video.
        proxy.getProxyUrl(videoUrl);
        // Polls isCached every 50 ms for at most 100 tries, about 5 seconds, and carries on even
        // if caching has not finished.
        for (int i = 0; i < 100 && !proxy.isCached(videoUrl); i++) Thread.sleep(50);
        // The sound pool is created only when it is not ready, so a pool left over from an earlier
        // test is reused.
        if (!LoopSoundPlayer.getInstance().isReady()) {
            LoopSoundPlayer.getInstance().createSoundPool();
        }
        LoopSoundPlayer.getInstance().loadSound(app, R.raw.daisy_sound_call_ring);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    /**
     * Builds the callee intent with robot id 20001, the cached video URL and EXTRA.
     */
    private Intent calleeIntent() {
        return new Intent(app, DaisyMockCalleeAct.class).putExtra("ds_robotId", 20001L)
                .putExtra("ds_videoUrl", videoUrl).putExtra("ds_extra", EXTRA);
    }

    /**
     * Fetches one message of the private conversation with uid. The callback fills the list once
     * the main looper is idled, and get(0) throws if nothing was stored.
     */
    private static Message lastMessageFrom(String uid) {
        List<Message> found = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, ImClient.toConversationId(uid), -1, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    public void onSuccess(List<Message> messages) {
                        found.addAll(messages);
                    }

                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return found.get(0);
    }

    @Test
    public void watchingPlaysTheCachedVideoAndTheFinishShowsStatusAnswerAndPackages() {
        DaisyMockCalleeAct callee = Robolectric.buildActivity(DaisyMockCalleeAct.class, calleeIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana", ((TextView) callee.findViewById(DaisyVideoIds.DAISY_ID_TV_NICK)).getText().toString());
        // The ring starts as soon as the callee page is set up.
        assertTrue(shadowOf(LoopSoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.daisy_sound_call_ring));

        callee.watchView.performClick();
        // Watching queues a start of DaisyMockViewAct; the test builds that page itself from the
        // recorded intent.
        Intent viewIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DaisyMockViewAct.class.getName(), viewIntent.getComponent().getClassName());
        DaisyMockViewAct view = Robolectric.buildActivity(DaisyMockViewAct.class, viewIntent).setup().get();
        // Running 1.5 s of main-looper time lets the player start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        JzStdAssert player = view.findViewById(DaisyVideoIds.DAISY_ID_VIDEO_PLAYER);
        // The player was given the proxy URL, which for a fully cached video is a file: URL rather
        // than a local HTTP address.
        assertEquals(ProxyCacheManager.instance.getProxy(app).getProxyUrl(videoUrl), player.jzDataSource.getCurrentUrl().toString());
        assertTrue(player.jzDataSource.getCurrentUrl().toString().startsWith("file:"));
        // Ten seconds pass before skip, so the elapsed time handed on is at least 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        view.findViewById(DaisyVideoIds.DAISY_ID_IV_SKIP).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent finishIntent = shadowOf(app).getNextStartedActivity();
        // The finish page intent carries the elapsed seconds under "time"; 0 is the default if the
        // extra is missing.
        long seconds = finishIntent.getLongExtra("time", 0);
        assertTrue(seconds >= 10);

        DaisyMockFinishAct finish = Robolectric.buildActivity(DaisyMockFinishAct.class, finishIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The finish page, the PICK_UP status message and its duration all use formatDuration of
        // the same seconds.
        assertEquals(AppUtils.formatDuration(seconds), finish.durationView.getText().toString());
        DaisyVideoCallStatusMessage status = (DaisyVideoCallStatusMessage) lastMessageFrom("20001").getContent();
        assertEquals(DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus(), status.getCallStatus());
        assertEquals(AppUtils.formatDuration(seconds), status.getDuration());
        // The latest recorded answer comes from answerItem1.
        assertEquals("Hi!", answers.get(answers.size() - 1).getQuestion());
        assertEquals(3, finish.products.size());
        // Tapping recharge opens a PeekSheetDialog.
        finish.findViewById(DaisyVideoIds.DAISY_ID_TV_RECHARGE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PeekSheetDialog);
    }

    @Test
    public void skippedBeforeTheVideoStartsNothingPlaysOnceThePageIsClosed() {
        // Skip is pressed right after setup, before the looper has run, so playback has not
        // started. The page is then torn down completely.
        Robolectric.buildActivity(DaisyMockCalleeAct.class, calleeIntent()).setup().get().watchView.performClick();
        ActivityController<DaisyMockViewAct> view = Robolectric.buildActivity(DaisyMockViewAct.class, shadowOf(app).getNextStartedActivity()).setup();
        view.get().findViewById(DaisyVideoIds.DAISY_ID_IV_SKIP).performClick();
        view.pause().stop().destroy();

        // After 2 s of queued work no player is current, so a delayed start did not outlive the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void unansweredFor20SecondsItEndsAsMissedWithTheRobotAnswer() {
        DaisyMockCalleeAct callee = Robolectric.buildActivity(DaisyMockCalleeAct.class, calleeIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The 20 s unanswered timeout runs on the computation scheduler, so advancing the
        // TestScheduler fires it.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        DaisyVideoCallStatusMessage status = (DaisyVideoCallStatusMessage) lastMessageFrom("20001").getContent();
        assertEquals(DaisyVideoCallStatusMessage.Status.NOT_PICK_UP.getStatus(), status.getCallStatus());
        // Exactly one answer is recorded, and it comes from answerItem2.
        assertEquals(1, answers.size());
        assertEquals("Not now", answers.get(0).getQuestion());
        // The page finishes 500 ms later on the same virtual clock.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callee.isFinishing());
    }
}
