/*
 * Drives the customer-service chat screen in Robolectric, with the service desk as a second
 * RongIMClient in the same process. setUp sets AppConfig.appId to "100006", runs RxJava io work on
 * the trampoline, resets the IM server and signs in a backend user. It then connects the app's
 * ImClient and the desk, which connects under the conversation id derived from "100006" and adds
 * everything it receives to deskInbox. Each test opens the screen through the router, drives its
 * views, and compares the rendered rows or what the desk received. tearDown restores the saved
 * appId, stops the backend and resets the Rx plugins.
 */
package com.valrimex.chat.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.im.ImClient;
import app.common.AppConfig;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.message.lib.core.ResId;
import daisy.screen.PageHost;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** The customer-service chat, with the service desk as a second IM client in this process. */
@RunWith(RobolectricTestRunner.class)
public class DaisyAssistantChatActTest {

    private String appId;
    private DaisyBackend backend;
    private RongIMClient desk;
    private final List<Message> deskInbox = new ArrayList<>();

    @Before
    public void setUp() {
        // AppConfig.appId is static, so the old value is kept and restored in tearDown to stop
        // "100006" leaking into later tests.
        appId = AppConfig.appId;
        AppConfig.appId = "100006";
        // The trampoline runs io-scheduled work on the calling thread, so its results are in place
        // once the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The server is reset before either client connects, so both clients join the freshly
        // reset server.
        RongServer.reset();
        backend = SignedIn.start("g-assistant");
        ImClient.init(RuntimeEnvironment.getApplication(), "im-key");
        ImClient.connectToServer();
        desk = RongIMClient.createClient("im-key");
        desk.setReceiveListener((message, left) -> deskInbox.add(message));
        // The desk's token is for the same id set as appId above, which is the party the assistant
        // chat sends to, as the text test shows. The callbacks are empty because the tests check
        // delivery through deskInbox.
        desk.connectClient(RongServer.issueToken(ImClient.toConversationId("100006")), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    @After
    public void tearDown() {
        AppConfig.appId = appId;
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /**
     * Robolectric only records the intent the router starts, so the activity is built from that
     * intent and taken through setup. Idling before and after lets the router's and the screen's
     * posted work finish.
     */
    private static DaisyAssistantChatAct open() {
        DaisyRouter.openAssistantChat();
        PageHost.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DaisyAssistantChatAct chat = Robolectric.buildActivity(DaisyAssistantChatAct.class, intent).setup().get();
        PageHost.idle();
        return chat;
    }

    /**
     * Each message becomes "me: " or "desk: " by its direction, followed by its text, or by its
     * class name when it is not a TextMessage. For example, a sent TextMessage "hi" gives "me:
     * hi", and a received image gives "desk: ImageMessage".
     */
    private static List<String> rows(DaisyAssistantChatAct chat) {
        List<String> rows = new ArrayList<>();
        for (Object item : chat.messages) {
            Object content = ((Message) item).getContent();
            String direction = ((Message) item).getMessageDirection() == Message.MessageDirection.SEND ? "me: " : "desk: ";
            rows.add(direction + (content instanceof TextMessage ? ((TextMessage) content).getContent() : content.getClass().getSimpleName()));
        }
        return rows;
    }

    @Test
    public void theQuestionsComeFirstAndATappedOneIsAnsweredInPlace() {
        DaisyAssistantChatAct chat = open();
        // The screen opens with a question-answer item at the top before any message has been
        // exchanged.
        assertTrue(((Message) chat.messages.get(0)).getContent() instanceof DaisyQuestionAnswerMessage);
        RecyclerView list = chat.findViewById(ResId.message_list);
        TextView question = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question);
        // The leading "1." numbering is dropped, so a label "1.X" leaves "X", which must match the
        // text of the sent row.
        String asked = question.getText().toString().replaceFirst("^1\\.", "");
        question.performClick();
        PageHost.idle();
        // The tapped question becomes my message in row 1 and an answer from the desk side follows
        // in row 2.
        assertEquals("me: " + asked, rows(chat).get(1));
        assertTrue(rows(chat).get(2).startsWith("desk: "));
        // The desk client received nothing, so the answer is produced on the app side.
        assertTrue(deskInbox.isEmpty());
    }

    @Test
    public void aTextReachesTheDeskAndTheDesksAnswerShows() {
        DaisyAssistantChatAct chat = open();
        chat.inputEditText.setText("My recharge did not arrive");
        chat.sendButton.performClick();
        PageHost.idle();
        // The typed text reaches the desk client unchanged.
        assertEquals("My recharge did not arrive", ((TextMessage) deskInbox.get(0).getContent()).getContent());

        // The desk replies to the conversation id of the signed-in user's uid, which AppSession
        // holds after sign-in.
        desk.sendMessage(Message.obtain(ImClient.toConversationId(String.valueOf(AppSession.getInstance().getUserInfo().getUid())),
                Conversation.ConversationType.PRIVATE, TextMessage.obtain("We are on it")), null, null, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message message) {
            }

            public void onSuccess(Message message) {
            }

            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
        PageHost.idle();
        List<String> rows = rows(chat);
        // Only the last two rows are compared, so the question items ahead of them do not matter.
        assertEquals(Arrays.asList("me: My recharge did not arrive", "desk: We are on it"), rows.subList(rows.size() - 2, rows.size()));
        RecyclerView list = chat.findViewById(ResId.message_list);
        // The rendered view is checked as well as the data, proving the adapter bound the desk's
        // reply to tv_content.
        View answer = list.findViewHolderForAdapterPosition(rows.size() - 1).itemView;
        assertEquals("We are on it", ((TextView) answer.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aPickedPictureReachesTheDeskWithAUrlThatServesIt() throws Exception {
        // Seed 3 makes the 2048 random bytes the same on every run. They are later compared byte
        // for byte with what the image URL serves.
        byte[] picture = new byte[2048];
        new java.util.Random(3).nextBytes(picture);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        Files.write(file.toPath(), picture);
        // The storage permissions are granted before the screen opens, so any permission check on
        // the pick path finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DaisyAssistantChatAct chat = open();
        chat.photoButton.performClick();
        PageHost.idle();
        // The photo button starts a picker for a result. The test takes that recorded intent and
        // answers it with a result as if the picker had returned.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The result carries the picked file as a Photo list under the "keyOfEasyPhotosResult"
        // extra.
        Intent picked = new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", new ArrayList<>(List.of(new Photo(file.getPath()))));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Upload and send take several steps, so the looper is idled repeatedly until the desk has
        // a message.
        PageHost.idleUntil(() -> !deskInbox.isEmpty());
        // The image's remote URI is opened as a URL. Its bytes must equal the written file, which
        // shows the upload stored the exact content.
        try (InputStream in = new URL(((ImageMessage) deskInbox.get(0).getContent()).getRemoteUri().toString()).openStream()) {
            assertEquals(Arrays.toString(picture), Arrays.toString(in.readAllBytes()));
        }
    }
}
