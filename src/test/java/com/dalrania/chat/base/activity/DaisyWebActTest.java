/*
 * Runs a purchase through a non-Google channel and checks the web page it opens. A signed-in
 * backend is started for each test. PurchaseFlow is started for the first VIP product with the
 * "payssion" channel, and the main looper is idled until an activity start is queued. The
 * DaisyWebAct built from that start is then checked for its title bar text and for the URL its
 * WebView loaded.
 */
package com.dalrania.chat.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrania.chat.base.view.DaisyTitleBar;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.AppSession;
import app.session.PurchaseFlow;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.PageHost;
import daisy.screen.Started;

/** A payment page of a channel other than Google opens in the web page, titled with the product. */
@RunWith(RobolectricTestRunner.class)
public class DaisyWebActTest {

    /**
     * Started in setUp and stopped in tearDown, so each test runs against its own signed-in
     * backend.
     */
    private DaisyBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-web");
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
    }

    @Test
    public void aWebPaymentPageOpensWithTheProductsTitleAndTheOrdersPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DaisyProductInfo product = AppSession.getInstance().getProductInfo().getVipMembers().get(0);
        PurchaseFlow.create().start(activity, product, "payssion", "card", "US");
        // The order request does not finish inside start, so the test waits for the first queued
        // activity start before opening the page.
        PageHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        DaisyWebAct web = Started.open(DaisyWebAct.class);
        assertEquals(product.getTitle(), ((DaisyTitleBar) web.findViewById(app.video.core.base.R.id.title_bar))
                .getTitle_bar_center_text().getText().toString());
        // The WebView loads exactly the URL passed in the ds_Url extra, and that URL points at a
        // loopback server.
        String page = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(web.getIntent().getStringExtra("ds_Url"), page);
        assertTrue(page, page.startsWith("http://127.0.0.1:"));
    }
}
