/*
 * Checks the match history screen against two paid match calls that setup starts and at once
 * cancels on the backend. The test expects both calls in the card stack and the first record's
 * start time in the formatted text. The audio button must open only the message chat, and the
 * video button the caller screen.
 */
package com.norvera.chat.video.activity.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.rtc.RtmManager;
import app.session.AppUtils;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import daisy.screen.Started;

/** The match history's card stack against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DaisyMatchHistoryActTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = SignedIn.start("g-match-history");
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        DaisyCallApi calls = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);
        // Each round starts a paid match and cancels its channel straight away, which leaves two
        // history records.
        for (int i = 0; i < 2; i++) {
            Long channelId = calls.startMatchCallHttp(DaisyCallTypeEnum.MATCH_PAID.getValue()).blockingFirst().getData().getChannelId();
            calls.cancelCall(channelId).blockingFirst();
        }
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    @Test
    public void theMatchedCallsStackUpAndTheButtonsOpenChatOrACall() {
        DaisyMatchHistoryAct history = Robolectric.buildActivity(DaisyMatchHistoryAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both cancelled matches are in the stack.
        assertEquals(2, history.recordAdapter.getItemCount());
        assertEquals(AppUtils.formatDate(history.records.get(0).getStartTime()), history.startTimeText.getText().toString());
        history.audioCallButton.performClick();
        // The audio button has started exactly one screen, the message chat.
        assertEquals(java.util.Arrays.asList("DaisyMessageChatAct"), Started.screens());
        history.videoCallButton.performClick();
        // The video button then starts the caller screen as well.
        assertTrue(Started.screens().contains("DaisyVideoCallerAct"));
    }
}
