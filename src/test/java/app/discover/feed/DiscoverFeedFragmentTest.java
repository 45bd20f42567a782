/*
 * Drives DiscoverFeedFragment in its region (0) and global (1) modes against a backend that
 * SignedIn starts for each test. setUp makes Rx io work run on the calling thread, creates the
 * discover API, and copies the banners from the common data call into AppSession. It also clears
 * the session extras. tearDown stops the backend and resets the Rx hooks. Helpers buy VIP and
 * publish moments, turn page items into labels, and scroll to a moment's view holder. Another
 * helper searches a view tree for a tappable image. The tests cover banners and rows, banner taps,
 * paging on scroll, follow, like, report and delete.
 */
package app.discover.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyDiscoverApi;
import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;
import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;
import com.valdevia.chat.bean.bean.dhome.DaisyBannerBean;
import com.valdevia.chat.bean.bean.dhome.DaisyBannersJson;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.dparams.DaisyFeedParams;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.GsonHelper;
import app.session.AppSession;
import app.ui.adapter.BannerAdapter;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ReportDialog;
import chat.ui.adapter.DiscoverAdapter;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.PageHost;
import daisy.screen.Started;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The discover feed pages (tabs 10000 and 10001) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedFragmentTest {

    /**
     * Returned by SignedIn.start and handed back to SignedIn.stop; its url() is the base for
     * seeded pictures.
     */
    private DaisyBackend backend;
    private DaisyDiscoverApi discoverApi;

    @Before
    public void setUp() {
        // The trampoline runs io work on the calling thread, so blockingFirst calls and the
        // fragment's requests finish in line; tearDown's RxJavaPlugins.reset undoes it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = SignedIn.start("g-feed");
        discoverApi = DaisyRetrofitUtil.getInstance().create(DaisyDiscoverApi.class);
        // The backend's "en" common data supplies the banners the region page shows.
        AppSession.getInstance().setBanners(DaisyRetrofitUtil.getInstance().create(com.valdevia.chat.bean.api.DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData().getBanners());
        // The session keeps the likes of earlier tests.
        AppSession.getInstance().getExtras().clear();
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /** Publishing is for VIP members: this user buys a week of VIP on the web pay page first. */
    private void publish(int count) throws IOException {
        // Orders vip_7 through the payment API, then POSTs straight to the returned pay page,
        // which must answer 200 before posting is tried.
        DaisyOrderParams order = new DaisyOrderParams();
        order.setProductId("vip_7");
        order.setChannelId("payssion");
        order.setMethodCode("card");
        String page = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class)
                .createProductOrder(order).blockingFirst().getData().getPageUrl();
        HttpURLConnection pay = (HttpURLConnection) new URL(page).openConnection();
        pay.setRequestMethod("POST");
        assertEquals(200, pay.getResponseCode());
        // Posts moments numbered 1 to count, each with a seeded picture; the feed lists them
        // newest first, so 25 comes before 1.
        for (int i = 1; i <= count; i++) {
            DaisyFeedParams feed = new DaisyFeedParams();
            feed.setContent("Moment " + i);
            feed.setResUrl(backend.url() + "/seed/anchor_1.png");
            feed.setType(0);
            assertTrue(discoverApi.postFeed(feed).execute().isSuccessful());
        }
    }

    /**
     * Parses a JSON snippet so a banner carries only the fields a test gives it.
     */
    private static DaisyBannerBean banner(String json) {
        return GsonHelper.getGson().fromJson(json, DaisyBannerBean.class);
    }

    private static List<String> rows(DiscoverFeedFragment page) {
        List<String> rows = new ArrayList<>();
        for (Object item : page.items) {
            // A moment becomes "nickname: content", known row classes become fixed labels, and any
            // other item reads "empty".
            rows.add(item instanceof DaisyDiscoverBean ? ((DaisyDiscoverBean) item).getNickName() + ": " + ((DaisyDiscoverBean) item).getContent()
                    : item instanceof DaisyBannersJson ? "banners"
                    : item instanceof DaisyPlaceholderBean ? "placeholder"
                    : item instanceof DaisyLoadingBean ? "loading"
                    : item instanceof DaisyFooterTipsBean ? "footer" : "empty");
        }
        return rows;
    }

    private static DiscoverAdapter.DiscoverViewHolder row(DiscoverFeedFragment page, String nickName) {
        for (int i = 0; i < page.items.size(); i++) {
            Object item = page.items.get(i);
            if (item instanceof DaisyDiscoverBean && nickName.equals(((DaisyDiscoverBean) item).getNickName())) {
                // Scrolls to the moment and idles first, because findViewHolderForAdapterPosition
                // returns null for a row that is not laid out.
                page.recyclerView.scrollToPosition(i);
                PageHost.idle();
                return (DiscoverAdapter.DiscoverViewHolder) page.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no moment of " + nickName);
    }

    private static ImageView clickableImage(View view) {
        // Depth first: returns the first shown ImageView with a click listener, or null when the
        // subtree has none.
        if (view instanceof ImageView && view.hasOnClickListeners() && view.isShown()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = clickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm(MessageDialog dialog, String label) {
        (label.contentEquals(dialog.confirmButton.getText()) ? dialog.confirmButton : dialog.cancelButton).performClick();
        PageHost.idle();
    }

    @Test
    public void theRegionFeedShowsTheBannersAndItsRegionTheGlobalFeedEveryRegion() {
        DiscoverFeedFragment region = DiscoverFeedFragment.newInstance(0);
        DiscoverFeedFragment global = DiscoverFeedFragment.newInstance(1);
        PageHost host = PageHost.show(region, global);
        PageHost.idleUntil(() -> !region.feeds.isEmpty());
        // This user is in the US: the "en" region holds Mike's moment only.
        assertEquals(Arrays.asList("banners", "placeholder", "Mike: First post here", "footer"), rows(region));

        host.select(1);
        PageHost.idleUntil(() -> !global.feeds.isEmpty());
        // Six items: the placeholder, four moments and the footer; the global page has no banners
        // row.
        assertEquals(6, global.items.size());
        assertEquals("placeholder", rows(global).get(0));
        assertEquals(4, global.feeds.size());
        assertEquals("footer", rows(global).get(5));
        // Priya's moment is text only: no picture shows under it.
        assertNotNull(clickableImage(row(global, "Sari").imagesView));
        // Sari's moment has a tappable picture, while the text-only moment yields none.
        assertNull(clickableImage(row(global, "Priya").imagesView));
    }

    @Test
    public void aBannerTapOpensItsPage() {
        // The seed's banners were read; signing in again brings another.
        AppSession.getInstance().getBanners();
        // Replaces the session banners with one in-app link to the recharge target, which the
        // first tap opens.
        AppSession.getInstance().setBanners(Arrays.asList(banner("{\"pageUrl\": \"nt://app?target=recharge-center\"}")));
        DiscoverFeedFragment region = DiscoverFeedFragment.newInstance(0);
        PageHost.show(region);
        PageHost.idleUntil(() -> !region.feeds.isEmpty());
        PageHost.idle();
        // Position 0 is the banners row of the region feed.
        BannerAdapter.BannerHolder banners = (BannerAdapter.BannerHolder) region.recyclerView.findViewHolderForAdapterPosition(0);
        clickableImage(banners.banner).performClick();

        // A separate adapter opens the other two links by calling openBanner directly, without any
        // view.
        BannerAdapter adapter = new BannerAdapter();
        adapter.openBanner(banner("{\"pageUrl\": \"nt://app?target=vip-center\"}"));
        adapter.openBanner(banner("{\"title\": \"Summer offer\", \"pageUrl\": \"https://example.org/offer\"}"));
        PageHost.idle();

        // Three starts in order: recharge-center opens the diamond center, vip-center the VIP
        // center, and the https link the web screen with the title and url extras.
        assertEquals(Arrays.asList("DaisyDiamondCenterAct", "DaisyVipCenterAct", "DaisyWebAct Summer offer https://example.org/offer"),
                Started.screens("ds_Title", "ds_Url"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws IOException {
        // 25 own moments plus Mike's seeded one make 26, more than a first page of 20.
        publish(25);
        DiscoverFeedFragment region = DiscoverFeedFragment.newInstance(0);
        PageHost.show(region);
        // The first page stops at 20 moments and ends with a loading row instead of the footer.
        PageHost.idleUntil(() -> region.feeds.size() == 20);
        String me = AppSession.getInstance().getUserInfo().getNickName();
        // Index 2 follows the banners and placeholder rows, and the newest moment, 25, comes
        // first.
        assertEquals(me + ": Moment 25", rows(region).get(2));
        assertEquals("loading", rows(region).get(region.items.size() - 1));

        // Flung down until the loading row is in full view and the next page has come.
        for (int i = 0; i < 20 && region.feeds.size() == 20; i++) {
            region.recyclerView.fling(0, 100000);
            PageHost.idle();
            PageHost.idle();
        }
        // All 26 moments are loaded, and the list ends with the oldest own moment, Mike's and the
        // footer.
        PageHost.idleUntil(() -> region.feeds.size() == 26);
        List<String> rows = rows(region);
        assertEquals(me + ": Moment 1", rows.get(rows.size() - 3));
        assertEquals("Mike: First post here", rows.get(rows.size() - 2));
        assertEquals("footer", rows.get(rows.size() - 1));
    }

    @Test
    public void aFeedIsFollowedLikedOnceReportedAndTheOwnDeleted() throws IOException {
        // One own moment gives the delete button a row to show on; the global feed then lists
        // five.
        publish(1);
        DiscoverFeedFragment global = DiscoverFeedFragment.newInstance(1);
        PageHost.show(global);
        PageHost.idleUntil(() -> global.feeds.size() == 5);

        // Follow Ana: the backend keeps it and her follow button goes.
        row(global, "Ana").followButton.performClick();
        PageHost.idle();
        assertEquals(global.getString(R.string.daisy_str_follow_success_tips), ShadowToast.getTextOfLatestToast());
        // Asks the backend directly, so the follow is checked on the server and not only on
        // screen; Ana's uid is 20001.
        assertEquals(20001L, (long) DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class)
                .loadUserFollows(0L, 20).blockingFirst().getData().getUserShows().get(0).getUid());
        // INVISIBLE, not GONE, so the button's space in the row is kept.
        assertEquals(View.INVISIBLE, row(global, "Ana").followButton.getVisibility());

        // Like Priya's moment: counted once; the second like is refused here and never sent.
        TextView likes = row(global, "Priya").likeCountView;
        // Read from the shown count, so the check holds whatever the seeded like count is.
        long before = Long.parseLong(likes.getText().toString());
        row(global, "Priya").likeLayout.performClick();
        PageHost.idle();
        assertEquals(String.valueOf(before + 1), row(global, "Priya").likeCountView.getText().toString());
        // The second tap is stopped in the app with the already-liked toast, and likedTimes shows
        // the server counted one like only.
        row(global, "Priya").likeLayout.performClick();
        PageHost.idle();
        assertEquals(global.getString(R.string.daisy_str_user_has_submit_like), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, (long) likedTimes("Priya"));

        // Report Sari's moment.
        row(global, "Sari").commentButton.performClick();
        // On a moment, the comment button opens the report dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Only the own moment has the delete button: sheet, confirmation, gone from server and list.
        assertEquals(View.GONE, row(global, "Mike").deleteButton.getVisibility());
        // The own moment is found by the session user's nickname; its delete button opens a sheet,
        // then a confirmation.
        row(global, AppSession.getInstance().getUserInfo().getNickName()).deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_feed_delete).performClick();
        // OK is found by its label, whichever button holds it.
        confirm((MessageDialog) ShadowDialog.getLatestDialog(), global.getString(R.string.daisy_str_btn_ok));
        assertEquals(global.getString(R.string.daisy_str_operate_success_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(4, global.feeds.size());
        assertFalse(rows(global).contains(AppSession.getInstance().getUserInfo().getNickName() + ": Moment 1"));
        // The server's list is down to four as well, so the delete reached the backend.
        assertEquals(4, discoverApi.discoverFeedsHttp(null, 0L, 20).blockingFirst().getData().getFeeds().size());
    }

    @Test
    public void aLikeIsRememberedOnlyOnceTheServerHasTakenIt() {
        DiscoverFeedFragment global = DiscoverFeedFragment.newInstance(1);
        PageHost.show(global);
        // Four seeded moments and no own ones, since this test publishes nothing.
        PageHost.idleUntil(() -> global.feeds.size() == 4);
        String alreadyLiked = global.getString(R.string.daisy_str_user_has_submit_like);

        // A moment the server does not know: refused there, so not remembered, and sent again.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            // The server refuses id -5. Both rounds must send and fail without remembering the
            // like, so neither shows the already-liked toast.
            global.onLike(-5L);
            PageHost.idle();
            assertFalse(alreadyLiked.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(app.session.AppUtils.isFeedLiked(-5L));
        }

        // The first moment shown, one the server knows.
        long feedId = global.feeds.get(0).getId();
        global.onLike(feedId);
        PageHost.idle();
        // Remembered only after the server accepts it, so the next tap gets the already-liked
        // toast instead of a request.
        assertTrue(app.session.AppUtils.isFeedLiked(feedId));
        global.onLike(feedId);
        PageHost.idle();
        assertEquals(alreadyLiked, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the like count from the server's first page of 20, not from the screen.
     */
    private Long likedTimes(String nickName) {
        for (DaisyDiscoverBean feed : discoverApi.discoverFeedsHttp(null, 0L, 20).blockingFirst().getData().getFeeds()) {
            if (feed.getNickName().equals(nickName)) {
                return feed.getLikedTimes();
            }
        }
        throw new AssertionError("no moment of " + nickName);
    }
}
