/*
 * Checks that a tab page hosted in a PageHost does not load until it is first selected, and that
 * selecting it again reloads it only once its refresh interval has passed since the last load.
 * Follows are made through the same Retrofit API the app uses, so the follow list each load
 * fetches reflects them. RxJava IO work runs on the calling thread while each test runs, and the
 * signed-in backend is stopped afterwards.
 */
package home.tab.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.PageHost;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Tab pages load when first shown and reload when shown again once their interval has passed. */
@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    private DaisyBackend backend;
    private DaisyUserShowApi userShowApi;

    @Before
    public void setUp() {
        // Routing Schedulers.io() to the trampoline scheduler makes requests finish on the calling
        // thread, so page loads need no background threads; tearDown undoes this with
        // RxJavaPlugins.reset.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = SignedIn.start("g-tab-pages");
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    private void follow(long uid) {
        // blockingFirst waits for the follow request to answer, so the backend holds the follow
        // before the page next loads.
        userShowApi.followUser(uid, DaisyFollowEnum.FOLLOW.getValue()).blockingFirst();
    }

    @Test
    public void aPageLoadsWhenFirstShownAndReloadsWhenShownAgainOnceDue() {
        follow(20001L);
        HomeChildFragment wall = new HomeChildFragment();
        DiscoverFragment follows = new DiscoverFragment();
        PageHost host = PageHost.show(wall, follows);
        // The wall page is shown and loads at once; waiting for its four items lets the host
        // settle before the unselected page is checked.
        PageHost.idleUntil(() -> wall.getItems().size() == 4);
        // Created alongside, but not loaded until shown.
        assertTrue(follows.viewCreated);
        assertFalse(follows.loaded);
        assertEquals(0, follows.getItems().size());

        // Selecting index 1 shows the follow page for the first time, which starts its first load;
        // it returns only the one user followed so far, 20001.
        host.select(1);
        PageHost.idleUntil(() -> follows.getItems().size() == 1);

        // Shown again within its 30 s: kept as it was.
        follow(20002L);
        host.select(0);
        host.select(1);
        // Still one item although 20002 is now followed, which proves that selecting the page
        // again within the interval did not fetch.
        assertEquals(1, follows.getItems().size());

        // Shown again 30 s after its last load: reloaded.
        follows.lastLoadTime -= follows.getRefreshInterval() * 1000L;
        host.select(0);
        host.select(1);
        // The reload fetches both follows, 20001 and 20002.
        PageHost.idleUntil(() -> follows.getItems().size() == 2);
    }
}
