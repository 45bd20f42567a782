/*
 * Shows the anchor wall and the follow list in a PageHost against a signed-in backend. Each test
 * checks the order of the users a page lists, then clicks views of the first cell and checks the
 * screens started, in click order. Before each test, RxJava IO work is moved to the calling
 * thread, the backend starts and the RTM session is brought up again. Follows are made through the
 * app's own Retrofit API.
 */
package home.tab.pages;

import static org.junit.Assert.assertEquals;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.list.adapter.user.UserCardAdapter;
import app.list.adapter.user.UserGridAdapter;
import app.rtc.RtmManager;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.PageHost;
import daisy.screen.Started;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The anchor wall (tab 10002) and the follow list (tab 10005) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    private DaisyBackend backend;
    private DaisyUserShowApi userShowApi;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = SignedIn.start("g-user-pages");
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        // A call needs the RTM session up.
        RtmManager.getInstance().logout2();
        // logout2 runs before login, so each test logs in from a signed-out session whatever an
        // earlier test left behind.
        RtmManager.getInstance().login();
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /**
     * Maps each list item to its nickname so the assertions compare display order; every item is
     * cast to DaisyUserShowBean, so any other item type fails with ClassCastException.
     */
    private static List<String> names(List<Object> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((DaisyUserShowBean) item).getNickName());
        }
        return names;
    }

    @Test
    public void theAnchorWallShowsEveryAnchorOnlineFirstAndACellOpensThePageOrCalls() {
        HomeChildFragment wall = new HomeChildFragment();
        PageHost.show(wall);
        // Waits until all four anchors are bound before their order is read.
        PageHost.idleUntil(() -> wall.getItems().size() == 4);
        assertEquals(Arrays.asList("Ana", "Priya", "Sari", "Olga"), names(wall.getItems()));

        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // wait above must come first; position 0 holds Ana.
        UserGridAdapter.GridHolder ana = (UserGridAdapter.GridHolder) wall.getRecyclerView().findViewHolderForAdapterPosition(0);
        ana.avatar.performClick();
        ana.statusIcon.performClick();
        // Runs the work the two clicks posted, so both started screens are recorded before they
        // are read.
        PageHost.idle();
        // Ana is uid 20001, as the follow-list test shows, so her profile screen is expected with
        // 20001, followed by the call screen from the status icon.
        assertEquals(Arrays.asList("DaisyUserSelfAct 20001", "DaisyVideoCallerAct"), Started.screens("ds_user_viewedId"));
    }

    @Test
    public void theFollowListShowsTheFollowedUsersNewestFirstAndACardOpensThePageTheChatOrACall() {
        userShowApi.followUser(20001L, DaisyFollowEnum.FOLLOW.getValue()).blockingFirst();
        // 20002 is followed after 20001, so its follow id is higher and it is listed first.
        userShowApi.followUser(20002L, DaisyFollowEnum.FOLLOW.getValue()).blockingFirst();

        DiscoverFragment follows = new DiscoverFragment();
        PageHost.show(follows);
        PageHost.idleUntil(() -> follows.getItems().size() == 2);
        // Priya is uid 20002, the newer follow, so she comes before Ana.
        assertEquals(Arrays.asList("Priya", "Ana"), names(follows.getItems()));

        UserCardAdapter.UserCardHolder priya = (UserCardAdapter.UserCardHolder) follows.getRecyclerView().findViewHolderForAdapterPosition(0);
        priya.cardLayout.performClick();
        priya.actionButton.performClick();
        // The card, the action button and the call button are clicked in that order, which gives
        // the order of the three screens expected next: profile, chat, call.
        priya.callButton.performClick();
        PageHost.idle();
        // The profile entry carries 20002, Priya's uid, because position 0 is her card.
        assertEquals(Arrays.asList("DaisyUserSelfAct 20002", "DaisyMessageChatAct", "DaisyVideoCallerAct"), Started.screens("ds_user_viewedId"));
    }
}
