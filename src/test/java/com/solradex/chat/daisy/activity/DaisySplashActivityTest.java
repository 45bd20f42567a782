/*
 * Checks the app's start from the launcher under Robolectric, against a DaisyBackend started on
 * the port named by the daisy.backend.port system property. setUp runs io-scheduled RxJava work
 * inline on the calling thread and routes computation-scheduled work to a TestScheduler that the
 * Device is also built on, so that work runs only as that clock advances. setUp also clears the
 * session user, the IM user and RongServer, so each launch starts with no signed-in user in
 * memory. Each test launches, may tap a sign-in button, lets time pass, and then checks the front
 * activity, the saved token and the session. tearDown restores the locale, the Rx hooks and the
 * saved token, and stops the backend.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.google.gson.Gson;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import app.chat.im.ImClient;
import app.common.AppConfig;
import app.session.AppSession;
import app.widget.storage.KeyValueStore;
import daisy.backend.DaisyBackend;
import daisy.host.Device;
import daisy.screen.Started;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.RongServer;

/** The app's start, from the launcher: the login view, sign-in and the way to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DaisySplashActivityTest {

    /**
     * Captured when the test instance is built so tearDown can put back the default locale after a
     * test switches it to Chinese.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * A TestScheduler runs queued work only when it is advanced. It is shared by the Device and
     * the computation hook installed in setUp.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Device device = new Device(clock);
    private DaisyBackend backend;

    @Before
    public void setUp() {
        // Integer.getInteger yields null when the system property is not set.
        backend = DaisyBackend.start(Integer.getInteger("daisy.backend.port"));
        // The trampoline scheduler runs io work on the calling thread, so backend calls finish
        // before the step that triggered them returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // These are static singletons that outlive a single test. Clearing them stops a user
        // signed in by an earlier test from leaking into the next launch.
        AppSession.getInstance().setUserInfo(null);
        ImClient.currentUserInfo = null;
        RongServer.reset();
    }

    @After
    public void tearDown() {
        device.close();
        Locale.setDefault(locale);
        // Puts back the default schedulers so later test classes do not inherit the trampoline or
        // the test clock.
        RxJavaPlugins.reset();
        KeyValueStore.clearAuthToken();
        backend.stop();
    }

    /**
     * Fails with a NullPointerException when no message dialog is on screen, because device.view
     * returns null for an absent view.
     */
    private String dialogMessage() {
        return ((TextView) device.view("messageDialog_message")).getText().toString();
    }

    @Test
    public void signedOutTheLoginViewOffersGoogleFacebookAndTheTermsAndPrivacyPages() {
        // No token is saved here, so the launch has to end on the login view.
        device.launch().pass(2000);

        assertTrue(device.front() instanceof DaisySplashActivity);
        assertEquals(View.VISIBLE, device.view("login_btn_google").getVisibility());
        assertEquals(View.VISIBLE, device.view("login_btn_facebook").getVisibility());
        TextView links = (TextView) device.view("login_tv_privacy_agreement");
        // Clicks every link span in text order. The expected list puts terms before privacy, so
        // swapping the spans in the text would break the assertion.
        for (ClickableSpan link : ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)) {
            link.onClick(links);
        }
        assertEquals(Arrays.asList("DaisyWebAct " + AppConfig.termsUrl, "DaisyWebAct " + AppConfig.privacyPolicyUrl), Started.screens("ds_Url"));
    }

    @Test
    public void withoutANetworkTheNoNetworkDialogIsShown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);

        device.launch();

        // Checked straight after launch, without letting time pass; the login container must not
        // exist yet.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.solradex.chat.daisy.R.string.daisy_str_no_network), dialogMessage());
        assertNull(device.view("ll_login"));
    }

    /**
     * Shared by the Google and Facebook tests. The 2500 wait must cover sign-in, the data loads
     * and the switch to DaisyMainActivity.
     */
    private void signsInAndOpensTheMainScreen(String button) {
        device.launch().tap(button).pass(2500);

        assertTrue(device.front() instanceof DaisyMainActivity);
        assertNotNull(KeyValueStore.getAuthToken());
        // Asks the backend directly, using the token the splash screen saved, which user it
        // created, so the session and IM checks compare against the server's uid.
        long uid = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class).loadUserInfoBasic().blockingFirst().getData().getUid();
        AppSession session = AppSession.getInstance();
        assertEquals(uid, (long) session.getUserInfo().getUid());
        assertTrue(session.getProductInfo().getDiamonds().size() > 0);
        assertTrue(session.getGiftResources().size() > 0);
        assertTrue(session.getCountryInfo().getCountries().size() > 0);
        assertNotNull(session.getBanners());
        // The IM client's user id is the same uid written as a decimal string.
        assertEquals(String.valueOf(uid), ImClient.currentUserInfo.getUserId());
    }

    @Test
    public void signingInWithGoogleOpensTheMainScreen() {
        signsInAndOpensTheMainScreen("login_btn_google");
    }

    @Test
    public void signingInWithFacebookOpensTheMainScreen() {
        signsInAndOpensTheMainScreen("login_btn_facebook");
    }

    @Test
    public void aSignInWhereTheServiceIsNotOpenShowsWhy() {
        // Under a Chinese default locale the sign-in is expected to be refused with
        // LOGIN_AREA_NOT_OPEN, and the dialog shows that enum's description verbatim.
        Locale.setDefault(new Locale("zh"));

        device.launch().tap("login_btn_google").pass(2500);

        assertTrue(device.front() instanceof DaisySplashActivity);
        assertEquals(DaisyErrorCodeEnum.LOGIN_AREA_NOT_OPEN.getDesc(), dialogMessage());
        assertNull(KeyValueStore.getAuthToken());
    }

    @Test
    public void aSavedTokenThatIsNoLongerValidLeadsToTheLoginView() {
        // A token with only an accessToken the backend never issued. The launch must reject it and
        // fall back to the login view rather than enter the main screen.
        KeyValueStore.saveAuthToken(new Gson().fromJson("{\"accessToken\":\"issued-by-another-server\"}", DaisyAuthToken.class));

        device.launch().pass(2500);

        assertTrue(device.front() instanceof DaisySplashActivity);
        assertEquals(View.VISIBLE, device.view("ll_login").getVisibility());
    }

    @Test
    public void aSavedTokenGoesStraightToTheMainScreen() {
        DaisyLoginParams params = new DaisyLoginParams();
        params.setSource(1);
        params.setOpenId("g-signed-in");
        // Signs in over the API with source 1, the same source the login helper in
        // DaisyBackendTest uses, and saves the real token before launch.
        KeyValueStore.saveAuthToken(DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class).login(params).blockingFirst().getData());

        device.launch().pass(2500);

        assertTrue(device.front() instanceof DaisyMainActivity);
    }
}
