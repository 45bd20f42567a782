/*
 * Checks the heartbeat service against a signed-in backend. Computation timers run on a
 * TestScheduler, so beats fire only when virtual time is advanced, and io work runs on the calling
 * thread. The static started-activity count decides whether the backend ends up showing the user
 * online or offline. The list of pending-order events records how many beats asked for orders.
 * tearDown restores the counter and the Rx hooks.
 */
package com.dalrania.chat.base.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class DaisyHeartServiceTest {

    private DaisyBackend backend;
    private final TestScheduler clock = new TestScheduler();
    /**
     * Captured when the test instance is created, so tearDown can put back the static counter that
     * the test changes.
     */
    private final int started = DaisyApp.startedActivityCount.get();

    @Before
    public void setUp() {
        backend = SignedIn.start("g-heartbeat");
        // Trampoline runs io work at once on the calling thread, so requests finish before the
        // next assert.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Any interval or timer on the computation scheduler fires only when clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        DaisyApp.startedActivityCount.set(started);
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    private int online() {
        // Asks the backend for the signed-in user's basic info and returns the online value it now
        // holds.
        return DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class).loadUserInfoBasic().blockingFirst().getData().getOnline();
    }

    /** One heartbeat period later; the service's 30-second throttle is on the wall clock, so it is moved back by hand. */
    private void nextBeat(DaisyHeartService service) {
        // The throttle compares wall-clock time against lastReportTime. Moving it back 60 s puts
        // it past the 30 s window, so the beat the clock fires next is not skipped.
        service.lastReportTime -= 60_000L;
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startedItReportsTheOnlineStateAndAsksForPendingOrders() {
        List<Object> orderEvents = new ArrayList<>();
        LiveEventBus.get("daisy_google_order_reported").observeForever(orderEvents::add);
        DaisyApp.startedActivityCount.set(1);

        DaisyHeartService service = Robolectric.buildService(DaisyHeartService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, orderEvents.size());
        // The app info is platform, version and language joined by '#'.
        assertEquals("android#1.0.0#en", service.buildAppInfo());

        // Event count trace: the start gives 1, this beat with one started activity gives 2, and
        // the first beat with none gives 3 and leaves the user offline.
        nextBeat(service);
        DaisyApp.startedActivityCount.set(0);
        nextBeat(service);
        assertEquals(DaisyOnlineEnum.OFFLINE.getValue(), online());
        assertEquals(3, orderEvents.size());

        // A further beat with no started activity adds no event.
        nextBeat(service);
        assertEquals(3, orderEvents.size());
        // With an activity counted again, the next beat brings the user back online.
        DaisyApp.startedActivityCount.set(1);
        nextBeat(service);
        assertEquals(DaisyOnlineEnum.ONLINE.getValue(), online());
    }
}
