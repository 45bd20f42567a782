/*
 * Exercises the match tab's start button in three cases: a new user with both permissions granted,
 * a camera and microphone refusal, and match info whose status is unsupported. setUp hosts a fresh
 * MatchFragment in a plain AppCompatActivity, marks it visible and drains the main looper, so the
 * fragment's first data is in place before each test. Started activities, toasts and dialogs are
 * then read from Robolectric's shadows.
 */
package match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.norvera.chat.video.activity.match.DaisyMatchHistoryAct;
import com.norvera.chat.video.activity.match.DaisyMatchingAct;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;
import com.valdevia.chat.bean.bean.enums.match.DaisyMatchStatusEnum;
import com.valdevia.chat.bean.bean.match.DaisyInitMatchVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.res.ViewIds;
import app.ui.dialog.DiamondRechargeDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.Refused;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The match tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    private DaisyBackend backend;
    private MatchFragment fragment;
    private ShadowApplication app;

    @Before
    public void setUp() {
        // Requests the fragment makes on Schedulers.io() run on the calling thread, so draining
        // the main looper is enough to finish them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = SignedIn.start("g-match-tab");
        app = shadowOf(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MatchFragment();
        // commitNow attaches the fragment synchronously, so its views exist before
        // setUserVisibleHint and the looper drain.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // Runs the main-thread work queued while the fragment started, including what fills
        // priceText before the first test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    @Test
    public void aNewUsersFreeMatchStartsAfterTheGrantAndHistoryOpens() {
        // The price shown before any click comes from the data loaded during setUp.
        assertEquals("50", fragment.priceText.getText().toString());
        // Granting both permissions before the click lets the start button go on to matching
        // without a permission request.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        fragment.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity takes the oldest started intent and removes it, so the later call
        // returns the history screen's intent.
        Intent matching = app.getNextStartedActivity();
        assertEquals(DaisyMatchingAct.class.getName(), matching.getComponent().getClassName());
        // The -1 default means that a missing matchType extra fails this check instead of matching
        // by chance.
        assertEquals(DaisyCallTypeEnum.MATCH_FREE.getValue(), matching.getIntExtra("matchType", -1));
        fragment.getView().findViewById(ViewIds.historyButton).performClick();
        assertEquals(DaisyMatchHistoryAct.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedForGoodTheCameraEndsTheAskingWithATip() {
        // No permissions are granted in this test, so the click leaves a permission request open
        // for the refusal below.
        fragment.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Refused.cameraAndMicrophone(fragment.getActivity());
        assertEquals("Please allow the camera and microphone in Settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnsupportedMatchOffersTheRechargeInstead() {
        DaisyInitMatchVo info = new DaisyInitMatchVo();
        info.setChargePerMin(50);
        info.setStatus(DaisyMatchStatusEnum.UNSUPPORTED.getValue());
        // Setting the view model's match info replaces what the backend sent, here with a charge
        // of 50 per minute and the UNSUPPORTED status.
        fragment.viewModel.getMatchInfo().setValue(info);
        // Both permissions are granted, so only the unsupported status can keep matching from
        // starting.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        fragment.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondRechargeDialog);
        // No started activity shows that the click led only to the recharge dialog and not to
        // matching.
        assertNull(app.getNextStartedActivity());
    }
}
