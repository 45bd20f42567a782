/*
 * Drives ConversationListFragment with IM traffic made inside the test. setUp saves
 * AppConfig.appId and sets it to 100006, resets RongServer, and connects ImClient as user 1001;
 * tearDown restores the saved appId. textFrom connects a new client as another uid and sends one
 * text to 1001. rows and row read the fragment's conversations and view holders, and
 * imConversations lists the IM conversation ids. The tests check row order, which senders get
 * rows, clicks that open chat screens, and deleting by long press.
 */
package app.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.msg.DaisyMessageConversationBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.im.ImClient;
import app.common.AppConfig;
import app.session.AppSession;
import app.ui.dialog.MessageDialog;
import app.widget.storage.DbManager;
import chat.message.adapter.ConversationAdapter;
import daisy.screen.PageHost;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import daisy.screen.Started;

/** The conversation list (tab 10004) over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    /**
     * The appId in force before the test; AppConfig.appId is static, so without the restore in
     * tearDown the change would carry into later tests.
     */
    private String appId;

    @Before
    public void setUp() {
        appId = AppConfig.appId;
        // With this value, texts from 100006 show as the Customer service row, while 100008 gets
        // no row.
        AppConfig.appId = "100006";
        RongServer.reset();
        DaisyUserInfo me = new DaisyUserInfo();
        me.setUid(1001L);
        me.setNickName("Me");
        me.setAvatar("http://127.0.0.1/me.png");
        AppSession.getInstance().setUserInfo(me);
        DaisyBasicData basicData = new DaisyBasicData();
        basicData.setRongCloudToken(RongServer.issueToken(ImClient.toConversationId("1001")));
        AppSession.getInstance().setBasicData(basicData);
        ImClient.init(RuntimeEnvironment.getApplication(), "im-key");
        ImClient.connectToServer();
    }

    @After
    public void tearDown() {
        AppConfig.appId = appId;
    }

    /** A user of this process sends me a text. */
    private static void textFrom(String uid, String text) {
        // A new client per call, each connected with a token for its own uid.
        RongIMClient peer = RongIMClient.createClient("im-key");
        peer.connectClient(RongServer.issueToken(ImClient.toConversationId(uid)), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        peer.sendMessage(Message.obtain(ImClient.toConversationId("1001"), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message message) {
            }

            public void onSuccess(Message message) {
            }

            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
        // Runs pending work so a page already shown can take in the new message.
        PageHost.idle();
    }

    private static List<String> rows(ConversationListFragment page) {
        List<String> rows = new ArrayList<>();
        // Reads the fragment's conversation beans rather than the adapter items, so rows of other
        // item types are not included.
        for (DaisyMessageConversationBean row : page.conversations) {
            rows.add(row.getNickname() + ": " + row.getMessage());
        }
        return rows;
    }

    private static ConversationAdapter.ConversationViewHolder row(ConversationListFragment page, String nickname) {
        for (int i = 0; i < page.items.size(); i++) {
            Object item = page.items.get(i);
            if (item instanceof DaisyMessageConversationBean && nickname.equals(((DaisyMessageConversationBean) item).getNickname())) {
                // Null when the row is not laid out; the tests look up only rows near the top.
                return (ConversationAdapter.ConversationViewHolder) page.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no conversation with " + nickname);
    }

    private static List<String> imConversations() {
        List<String> ids = new ArrayList<>();
        // ids is returned right after this call, so the callback has to run before
        // getConversationList2 returns.
        ImClient.getConversationList2(new RongIMClient.ResultCallback<List<Conversation>>() {
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    ids.add(c.getTargetId());
                }
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return ids;
    }

    @Test
    public void theListPutsTheOfficialAndCustomerServiceRowsFirstAndOnlyKnownUsersAfter() {
        // Only senders saved with a profile get a row: 3003 is never saved and stays out.
        DbManager.saveRemoteUser("2002", "Lena", "http://127.0.0.1/lena.png");
        // A user whose id is a piece of a reserved one is listed like any other.
        DbManager.saveRemoteUser("1000", "Omar", "http://127.0.0.1/omar.png");
        textFrom("1000", "hello");
        textFrom("2002", "hi there");
        textFrom("100006", "How can we help?");
        textFrom("3003", "who am I");
        textFrom("100008", "another region's service");

        ConversationListFragment page = new ConversationListFragment();
        PageHost.show(page);
        // Four rows: the official row, customer service, Omar and Lena.
        PageHost.idleUntil(() -> page.conversations.size() == 4);
        // No official message yet: its row stands with the default text. The user with no stored
        // profile and the other region's service are left out.
        List<String> rows = rows(page);
        // Omar's place among the users is not checked; removing him lets the fixed order of the
        // rest be compared.
        assertTrue(rows.remove("Omar: hello"));
        assertEquals(Arrays.asList("Daisy team: No messages yet", "Customer service: How can we help?",
                "Lena: hi there"), rows);

        // A new message comes into the list.
        textFrom("2002", "are you there?");
        // Waits until the new text shows as Lena's message in the already open list.
        PageHost.idleUntil(() -> rows(page).contains("Lena: are you there?"));

        row(page, "Lena").itemView.performClick();
        row(page, "Customer service").itemView.performClick();
        PageHost.idle();
        // In click order: a user's row opens the user chat screen, and the customer service row
        // opens the assistant chat.
        assertEquals(Arrays.asList("DaisyMessageChatAct", "DaisyAssistantChatAct"), Started.screens());
    }

    @Test
    public void aLongPressDeletesAUsersConversationButNotTheServiceRows() {
        DbManager.saveRemoteUser("2002", "Lena", "http://127.0.0.1/lena.png");
        textFrom("2002", "hi there");
        ConversationListFragment page = new ConversationListFragment();
        PageHost.show(page);
        // Three rows: the two service rows and Lena.
        PageHost.idleUntil(() -> page.conversations.size() == 3);

        row(page, "Daisy team").container.performLongClick();
        // The official row ignores a long press, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        row(page, "Lena").container.performLongClick();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete the conversation with Lena?", dialog.messageView.getText().toString());
        String ok = page.getString(com.solradex.chat.daisy.R.string.daisy_str_btn_ok);
        (ok.contentEquals(dialog.confirmButton.getText()) ? dialog.confirmButton : dialog.cancelButton).performClick();
        PageHost.idleUntil(() -> page.conversations.size() == 2);
        // Deleting removes the conversation on the IM side too, not just from the list.
        assertEquals(Arrays.asList(), imConversations());
    }
}
