/*
 * Checks the check-in dialog against a signed-in backend. It opens the dialog over a bare
 * activity, clicks the sign-in button and runs RxJava timers and the main looper for ten simulated
 * seconds. It then expects the result card to be visible and the backend balance to have grown by
 * the amount shown. It also expects checkIn(0) to answer getCanCheckIn of 1.
 */
package g.r.a.a.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    private DaisyBackend backend;
    /**
     * A TestScheduler moves only when advanced, so computation timers run just inside the test's
     * tick loop.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        backend = SignedIn.start("g-sign-in");
        // IO work runs on the calling thread, so requests complete in line with the calls that
        // make them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Schedulers are restored before sign-out, so the next test starts with the defaults.
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    private long balance() {
        // Reads the balance straight from the backend, not from the dialog or AppSession.
        return DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class).loadUserInfoBasic().blockingFirst().getData().getBalance();
    }

    @Test
    public void checkingInShowsTheRewardCreditedAndThenNoCheckInIsOfferedThatDay() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        long before = balance();

        SignInDialog.open(activity, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_signIn).performClick();
        // 50 ticks of 200 ms make 10 s. The looper is idled after each tick so the main-thread
        // work posted by a timer runs before the clock moves again.
        for (int tick = 0; tick < 50; tick++) {
            clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cv_result).getVisibility());
        String shown = ((TextView) dialog.findViewById(R.id.result_tv_diamond_c)).getText().toString();
        // The shown amount must parse as a whole number. With a balance of 100 before and "5"
        // shown, the balance must now be 105.
        assertEquals(before + Long.parseLong(shown), balance());
        assertEquals(1, (int) DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .checkIn(0).blockingFirst().getData().getCanCheckIn());
    }
}
