/*
 * Checks the IM client end to end within one process. setUp resets RongServer, signs user 1001
 * into AppSession with a token issued for that id, and connects ImClient. It then connects a
 * second RongIMClient as user 2002, whose received messages collect in peerInbox. The test sends a
 * text through ImMessageDispatcher and reads it from the peer's inbox. The peer then answers, and
 * the answer is read back through ImClient's conversation list. Every assert follows its call with
 * no waiting, so each send and callback must have finished before the call returns.
 */
package app.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSession;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ImClientTest {

    /**
     * Every message the peer's receive listener gets, in arrival order; a fresh test instance
     * starts it empty.
     */
    private final List<Message> peerInbox = new ArrayList<>();
    private RongIMClient peer;

    @Before
    public void setUp() {
        // Clears state left by earlier tests before any token is issued, so the conversation list
        // later holds only this test's conversation and the size-1 assert can hold.
        RongServer.reset();
        DaisyUserInfo me = new DaisyUserInfo();
        me.setUid(1001L);
        me.setNickName("Me");
        me.setAvatar("http://127.0.0.1/me.png");
        me.setAge(25);
        // The session user is what the outgoing message carries as sender info; the peer later
        // asserts the name "Me".
        AppSession.getInstance().setUserInfo(me);
        DaisyBasicData basicData = new DaisyBasicData();
        // The token is issued for the conversation id of 1001, the same id the peer addresses its
        // answer to. It is set before ImClient connects below, and connectToServer takes no token
        // argument.
        basicData.setRongCloudToken(RongServer.issueToken(ImClient.toConversationId("1001")));
        AppSession.getInstance().setBasicData(basicData);

        ImClient.init(RuntimeEnvironment.getApplication(), "im-key");
        ImClient.connectToServer();

        peer = RongIMClient.createClient("im-key");
        // Registered before the peer connects, so nothing sent to 2002 after connecting is missed.
        peer.setReceiveListener((message, left) -> peerInbox.add(message));
        peer.connectClient(RongServer.issueToken(ImClient.toConversationId("2002")), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    @Test
    public void aTextReachesThePeerAndItsAnswerTheConversationList() {
        // Given the bare uid 2002, while the peer connected as toConversationId("2002"), so the
        // send must reach that id for the inbox asserts to pass.
        ImMessageDispatcher.sendTextWithFlag("2002", "hello", false);

        assertEquals(1, peerInbox.size());
        assertEquals("hello", ((TextMessage) peerInbox.get(0).getContent()).getContent());
        // The sender name comes from the session user set in setUp, not from the message text.
        assertEquals("Me", peerInbox.get(0).getContent().getUserInfo().getName());

        // Addressed to this client's own conversation id, so it lands in ImClient's conversation
        // with 2002.
        Message answer = Message.obtain(ImClient.toConversationId("1001"), Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        peer.sendMessage(answer, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });

        // Filled inside the callback, which must already have run when the size assert follows
        // with nothing waiting.
        List<Conversation> conversations = new ArrayList<>();
        ImClient.getConversationList2(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals(1, conversations.size());
        Conversation conversation = conversations.get(0);
        assertEquals(ImClient.toConversationId("2002"), conversation.getTargetId());
        // One unread: the received answer. The "hello" this side sent sits in the same
        // conversation.
        assertEquals(1, conversation.getUnreadMessageCount());
        assertNotNull(conversation.getLatestMessage());
        // The answer is latest because it arrived after the sent "hello".
        assertEquals("hi", ((TextMessage) conversation.getLatestMessage()).getContent());
    }
}
