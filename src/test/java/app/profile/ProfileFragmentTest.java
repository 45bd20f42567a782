/*
 * Drives ProfileFragment inside a Robolectric host activity, against a DaisyBackend started
 * through SignedIn, and checks what the page shows and which dialogs and screens its rows open.
 * setUp routes RxJava's io scheduler to trampoline and attaches the fragment synchronously.
 * tearDown undoes both and stops the backend. Each test calls show before touching views, because
 * the page's content is checked only after it is marked visible and the main looper has drained.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solradex.chat.daisy.R;
import com.solradex.chat.daisy.activity.DaisyAboutUsAct;
import com.solradex.chat.daisy.activity.DaisyCallListActAct;
import com.solradex.chat.daisy.activity.account.DaisyDiamondCenterAct;
import com.solradex.chat.daisy.activity.account.DaisyVipCenterAct;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.daisy.common.ViewIds;
import app.profile.dialog.UserInfoDialog;
import app.session.AppSession;
import app.ui.dialog.ProductDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.backend.WebPayment;
import daisy.screen.Started;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The profile page against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private DaisyBackend backend;
    private ProfileFragment fragment;
    private View root;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-profile-page");
        // Trampoline runs work scheduled on the io scheduler inline on the calling thread, so
        // server results are applied before the assertions that follow rather than on a background
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ProfileFragment();
        // commitNow attaches the fragment before returning, so getView on the next line already
        // has the inflated layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    /**
     * Marks the page visible and then drains the main looper, so every update posted by that call
     * lands before a test reads views.
     */
    private void show() {
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheServerUserAndOpensItsScreens() throws Exception {
        // The check-in is sent through the same Retrofit client before show, so the balance the
        // page loads afterwards reflects the check-in.
        DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class).checkIn(1).blockingFirst();
        show();
        assertEquals("110", fragment.tvDiamonds.getText().toString());
        assertEquals(View.VISIBLE, fragment.vipContent.getVisibility());

        root.findViewById(R.id.layout_userinfo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserInfoDialog);

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // rows and screens are parallel arrays: the view at index i must start the activity at
        // index i, so both must keep the same order and length.
        int[] rows = {R.id.layout_diamonds, R.id.btn_diamond, R.id.layout_about_us, R.id.layout_call_records};
        Class<?>[] screens = {DaisyDiamondCenterAct.class, DaisyVipCenterAct.class, DaisyAboutUsAct.class, DaisyCallListActAct.class};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each click is matched
            // against exactly the activity that click started.
            assertEquals(screens[i].getName(), app.getNextStartedActivity().getComponent().getClassName());
        }

        List<Object> relogin = new ArrayList<>();
        // The fragment is the lifecycle owner, so the observer is live while the page is shown and
        // collects whatever the logout flow posts to this key.
        LiveEventBus.get("ds_re_login_event").observe(fragment, relogin::add);
        root.findViewById(R.id.layout_logout).performClick();
        // Clicking messageDialog_cancel of the logout confirmation is what leads to the relogin
        // post that the assertion expects.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.messageDialog_cancel).performClick();
        // LiveEventBus delivers on the main thread, so the looper is drained before relogin is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("relogin", relogin.get(0));
    }

    @Test
    public void momentsAndAlbumOpenOnlyForVip() throws Exception {
        show();
        // Without VIP the album button offers the product dialog and starts no screen at all.
        root.findViewById(R.id.btn_album).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductDialog);
        assertEquals(Collections.emptyList(), Started.screens());

        // After the vip_7 purchase, the page's refresh hook is called directly instead of waiting
        // for its interval, so the page reloads the new VIP state.
        WebPayment.pay("vip_7");
        fragment.onRefreshIntervalElapsed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.vipTime.getVisibility());
        // Reset clears the latest dialog, so the null check below proves that neither tap opened a
        // new one.
        ShadowDialog.reset();
        root.findViewById(R.id.btn_album).performClick();
        root.findViewById(R.id.btn_moment).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The moments screen is expected to receive the session user's own uid under ds_uid, while
        // the album screen gets no such extra.
        assertEquals(Arrays.asList("DaisyPhotoAlbumAct", "DaisyDiscoverListAct " + AppSession.getInstance().getUserInfo().getUid()),
                Started.screens("ds_uid"));
    }
}
