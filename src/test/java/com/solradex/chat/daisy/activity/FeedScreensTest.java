/*
 * Checks posting a moment, which needs VIP, and the list of one's own moments. Activities are
 * built directly with Robolectric against a backend started through SignedIn under the openId
 * g-feeds. No RxJava scheduler hooks are set here, so background work runs on real threads, and
 * the local idleUntil polls the main looper until a condition holds. becomeVip buys VIP through
 * the payment API and reloads the session user. myFeeds reads what the server stored, so each test
 * checks results on the server as well as on screen.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyDiscoverApi;
import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.dparams.DaisyFeedParams;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.session.AppSession;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ProductDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.Pictures;

/** Posting a moment (VIP only) and the list of a user's moments, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

    private DaisyBackend backend;
    /**
     * Built when the test instance is created; the calls made through it all happen after setUp
     * has started the backend.
     */
    private final DaisyDiscoverApi discover = DaisyRetrofitUtil.getInstance().create(DaisyDiscoverApi.class);

    @Before
    public void setUp() {
        backend = SignedIn.start("g-feeds");
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
    }

    /**
     * The signed-in user's uid, read from the session.
     */
    private long me() {
        return AppSession.getInstance().getUserInfo().getUid();
    }

    /**
     * The feeds from the first page, with arguments 0L and 20, of the current user's moments.
     */
    private List<DaisyDiscoverBean> myFeeds() {
        return discover.feedPersonal(me(), 0L, 20).blockingFirst().getData().getFeeds();
    }

    /** Buys a week of VIP on the web payment page and reloads the user as the app does on start. */
    private void becomeVip() throws Exception {
        DaisyOrderParams order = new DaisyOrderParams();
        order.setProductId("vip_7");
        order.setChannelId("payssion");
        // The order answer carries a payment page URL, which is then posted to directly.
        String page = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class)
                .createProductOrder(order).blockingFirst().getData().getPageUrl();
        HttpURLConnection pay = (HttpURLConnection) new URL(page).openConnection();
        pay.setRequestMethod("POST");
        // The payment page must answer 200 before the user is reloaded. Otherwise the session
        // would not show VIP.
        assertEquals(200, pay.getResponseCode());
        AppSession.getInstance().setUserInfo(DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData().getUserInfo());
    }

    /**
     * Idles the main looper and sleeps 50 ms, at most 200 times, so it gives up after about 10
     * seconds of sleep. It then fails the test through the final assertion.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aVipPostsTextWithAPickedPictureButNotWithoutOne() throws Exception {
        becomeVip();
        // These bytes are compared at the end with the uploaded file.
        byte[] picture = Pictures.onDevice("beach.jpg", 9);

        DaisyActivityPostFeed post = Robolectric.buildActivity(DaisyActivityPostFeed.class).setup().get();
        post.contentEdit.setText("Sunny day");
        // Text without a picture is refused with a message dialog, before any request is sent.
        post.publishButton.performClick();
        assertEquals(post.getString(R.string.daisy_str_feed_must_contain_images),
                ((MessageDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView grid = post.findViewById(R.id.recycler_view);
        // The first grid cell opens a dialog for choosing where pictures come from, and the album
        // entry there starts the picker for a result.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture_dialog_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        // The picker is built from the captured intent. The first item is picked, and its result
        // is handed back to the post screen as the system would.
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, pick.intent).setup().get();
        picker.list.performItemClick(null, 0, 0);
        picker.done.performClick();
        shadowOf(post).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, post.imagePaths.size());

        post.publishButton.performClick();
        // The post screen finishes only after the upload and publish succeed.
        idleUntil(post::isFinishing);
        assertEquals(post.getString(R.string.daisy_str_feed_publish_success_tips), ShadowToast.getTextOfLatestToast());
        DaisyDiscoverBean feed = myFeeds().get(0);
        assertEquals("Sunny day", feed.getContent());
        // Downloads the posted resource and requires it to equal the picked picture byte for byte.
        try (InputStream in = new URL(feed.getResUrl()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void myMomentsAreListedAndMyOwnCanBeDeleted() throws Exception {
        becomeVip();
        DaisyFeedParams params = new DaisyFeedParams();
        params.setContent("Hello");
        params.setType(0);
        params.setResUrl(backend.url() + "/seed/banner.png#");
        // Posts synchronously through Retrofit's Call.execute, so the moment exists before the
        // list opens.
        discover.postFeed(params).execute();

        DaisyDiscoverListAct list = Robolectric.buildActivity(DaisyDiscoverListAct.class,
                new Intent().putExtra("ds_uid", me()).putExtra("ds_nickName", "")).setup().get();
        // Waits until the first feed has reached the adapter items, not just the loaded list.
        idleUntil(() -> !list.feeds.isEmpty() && list.items.contains(list.feeds.get(0)));
        assertEquals("Hello", list.feeds.get(0).getContent());
        // The right title image is visible on one's own list.
        assertEquals(View.VISIBLE, ((DaisyTitleBar) list.findViewById(R.id.title_bar)).getTitle_bar_right_img().getVisibility());

        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button).performClick();
        // MessageDialog labels its cancel view with the confirm text and runs the confirm callback there.
        TextView ok = ((MessageDialog) ShadowDialog.getLatestDialog()).cancelButton;
        assertEquals(list.getString(R.string.daisy_str_btn_ok), ok.getText().toString());
        ok.performClick();
        // After deletion the list holds only its empty view.
        idleUntil(() -> list.items.contains(list.emptyView));
        assertEquals(list.getString(R.string.daisy_str_operate_success_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(myFeeds().isEmpty());
    }

    @Test
    public void theVipGateOffersMembershipAndPostsNothing() {
        // A non-VIP gets the product dialog as soon as the post screen opens.
        DaisyActivityPostFeed post = Robolectric.buildActivity(DaisyActivityPostFeed.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductDialog);
        // A picture path is injected so the image check cannot be what stops the post. The button
        // stays enabled and the server holds no moment.
        post.refreshImages(new ArrayList<>(List.of("/sdcard/a.jpg")));
        post.publishButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(post.publishButton.isEnabled());
        assertTrue(myFeeds().isEmpty());
    }
}
