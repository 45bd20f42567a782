/*
 * Tests bottom-tab hosts added to a bare AppCompatActivity, with a signed-in backend and IO work
 * on the calling thread. One test adds a host for each of types 1, 2, 4 and 5 and compares each
 * tab's title with its page class. Those pages' count must match both the pager and the tab
 * layout. The other test opens the discover host's third page and follows a user on the backend.
 * Hiding and showing the host must then reload that page only once its lastLoadTime lies a full
 * refresh interval back.
 */
package home.tab;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discover.feed.DiscoverFeedFragment;
import app.ui.base.TimedFragment;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.PageHost;
import home.tab.pages.DiscoverFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The bottom tabs' hosts: the pages each tab type takes from its array, and their refresh when a bottom tab comes back. */
@RunWith(RobolectricTestRunner.class)
public class MainTabFragmentTest {

    private DaisyBackend backend;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Set before sign-in, so every backend request in the test, the host's own included, runs
        // on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = SignedIn.start("g-main-tabs");
        // setup carries the activity through create, start, resume and visible, so fragments added
        // to its content view get views at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Signs out before the schedulers are reset, the reverse of setUp.
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /** As DaisyMainActivity.switchTab adds a bottom tab's host. */
    private MainTabFragment add(MainTabFragment tab, int type) {
        // The type is set before the transaction, so the host already has it when commitNow
        // creates its views.
        tab.setTabType(type);
        // The tag joins "Fragment_0" and the type: type 4 gives "Fragment_04". commitNow adds the
        // fragment before this line returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "Fragment_0" + type).commitNow();
        PageHost.idle();
        return tab;
    }

    /** Each tab's title and page, as "title=Page". */
    private static List<String> tabs(MainTabFragment host) {
        List<String> tabs = new ArrayList<>();
        // The page list, pager adapter and tab layout must agree in size, or the titles below
        // would pair with the wrong pages.
        assertEquals(host.getTabFragments().size(), host.getViewPager().getAdapter().getCount());
        assertEquals(host.getTabFragments().size(), host.getTabLayout().getTabCount());
        for (int i = 0; i < host.getTabLayout().getTabCount(); i++) {
            // Each tab must carry a custom view, because the title is read from its hd_tabtext.
            TextView title = host.getTabLayout().getTabAt(i).getCustomView().findViewById(R.id.hd_tabtext);
            TimedFragment page = host.getTabFragments().get(i);
            String name = page.getClass().getSimpleName();
            // The feed type tells the two feed pages apart, as in "Nearby=DiscoverFeedFragment0"
            // and "Global=DiscoverFeedFragment1".
            if (page instanceof DiscoverFeedFragment) {
                name += ((DiscoverFeedFragment) page).feedType;
            }
            tabs.add(title.getText() + "=" + name);
        }
        return tabs;
    }

    @Test
    public void eachBottomTabShowsThePagesOfItsArray() {
        MainTabFragment discover = add(new MainTabFragment(), 1);
        assertEquals(Arrays.asList("Nearby=DiscoverFeedFragment0", "Global=DiscoverFeedFragment1", "Following=DiscoverFragment"), tabs(discover));

        MainTabFragment home = add(new ChatTabFragment(), 2);
        assertEquals(Arrays.asList("Hot=HomeChildFragment", "Match=MatchFragment"), tabs(home));

        MainTabFragment messages = add(new MainTabFragment(), 4);
        assertEquals(Arrays.asList("Messages=ConversationListFragment"), tabs(messages));

        MainTabFragment me = add(new MainTabFragment(), 5);
        assertEquals(Arrays.asList("Me=ProfileFragment"), tabs(me));
        // The Me host has one tab, and its bar is INVISIBLE, which keeps its space, not GONE.
        assertEquals(View.INVISIBLE, me.getTabLayout().getVisibility());
    }

    @Test
    public void aBottomTabShownAgainReloadsItsCurrentPageOnceDue() {
        MainTabFragment discover = add(new MainTabFragment(), 1);
        // Position 2 is the third page, listed as Following in the test above.
        DiscoverFragment follows = (DiscoverFragment) discover.getTabFragments().get(2);
        discover.getTabLayout().getTabAt(2).select();
        // Waits for the page's first load before counting its items.
        PageHost.idleUntil(() -> follows.loaded);
        // A freshly signed-in user follows nobody, so the list starts empty.
        assertEquals(0, follows.getItems().size());

        // The follow goes straight to the backend, so the page has no way to know of it until it
        // reloads.
        DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class)
                .followUser(20001L, DaisyFollowEnum.FOLLOW.getValue()).blockingFirst();
        // Hiding then showing the host is how a bottom tab comes back. The list stays empty
        // because the last load is still recent.
        activity.getSupportFragmentManager().beginTransaction().hide(discover).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(discover).commitNow();
        PageHost.idle();
        assertEquals(0, follows.getItems().size());

        // getRefreshInterval is scaled by 1000 to match lastLoadTime's milliseconds. An interval
        // of 60 moves the last load 60000 ms back, so the next show finds a reload due.
        follows.lastLoadTime -= follows.getRefreshInterval() * 1000L;
        activity.getSupportFragmentManager().beginTransaction().hide(discover).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(discover).commitNow();
        // The reload fetches the followed user, the list's only item.
        PageHost.idleUntil(() -> follows.getItems().size() == 1);
    }
}
