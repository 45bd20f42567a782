/*
 * Tests the private chat screen with the anchor ANA in Robolectric, with Ana as a second
 * RongIMClient whose received messages collect in anaInbox. setUp resets the IM server and session
 * extras, starts a signed-in backend user, and loads the common data into AppSession through
 * refresh. That must run before anaSends and openChat, which read the user's uid. Helpers send as
 * Ana, open the chat through the router, read the list adapter's items as texts, and buy products
 * through WebPayment followed by refresh. Every controller that openChat builds is registered in
 * OPENED, so tearDown can destroy it before stopping the backend.
 */
package com.valrimex.chat.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.msg.DaisySystemGiftMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.chat.im.ImClient;
import app.chat.im.ImMessageDispatcher;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.ui.dialog.ProductDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.backend.WebPayment;
import daisy.message.app.main.ResId;
import daisy.screen.PageHost;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import org.robolectric.android.controller.ActivityController;

/** The chat screen with Ana (20001), who is a second IM client in this process. */
@RunWith(RobolectricTestRunner.class)
public class DaisyMessageChatActTest {

    /**
     * The id is used as a string for Ana's IM conversation id and parsed to a long for the router.
     */
    static final String ANA = "20001";

    DaisyBackend backend;
    RongIMClient ana;
    /**
     * Filled by Ana's receive listener; tests read it to see what actually reached her.
     */
    final List<Message> anaInbox = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        io.rong.imlib.RongServer.reset();
        // AppSession is a process-wide singleton, so its extras are cleared to stop values from an
        // earlier test carrying over.
        AppSession.getInstance().getExtras().clear();
        backend = SignedIn.start("g-chat");
        // refresh runs before the IM clients connect, so the user's uid is in AppSession when
        // anaSends and openChat need it.
        refresh();
        ImClient.init(RuntimeEnvironment.getApplication(), "im-key");
        ImClient.connectToServer();
        ana = RongIMClient.createClient("im-key");
        ana.setReceiveListener((message, left) -> anaInbox.add(message));
        // Ana connects with a token issued for her own conversation id, so messages the app sends
        // to ANA reach anaInbox.
        ana.connectClient(io.rong.imlib.RongServer.issueToken(ImClient.toConversationId(ANA)), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    /** The chats opened, closed after each test so that none stays open into the next test class. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void tearDown() {
        // Each chat goes through pause, stop and destroy in lifecycle order. The list is cleared
        // so the next test does not touch these controllers again.
        for (ActivityController<?> chat : OPENED) {
            chat.pause().stop().destroy();
        }
        OPENED.clear();
        SignedIn.stop(backend);
        RxJavaPlugins.reset();
    }

    /** The user and gifts as the app keeps them after loading the common data. */
    static void refresh() {
        // getData is used without a check, so a common-data answer without data makes the next
        // line throw.
        DaisyCommonDataBean common = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData();
        // The user info and gifts are replaced on each call, which is how the VIP and balance
        // helpers see backend changes.
        AppSession.getInstance().setUserInfo(common.getUserInfo());
        AppSession.getInstance().setGiftResources(common.getGifts());
    }

    /** Ana sends me content. */
    void anaSends(MessageContent content) {
        // The message goes to the current user's conversation id, so refresh must already have set
        // the user info. Idling afterwards lets delivery and any screen update finish before the
        // caller asserts.
        ana.sendMessage(Message.obtain(ImClient.toConversationId(String.valueOf(AppSession.getInstance().getUserInfo().getUid())),
                Conversation.ConversationType.PRIVATE, content), null, null, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message message) {
            }

            public void onSuccess(Message message) {
            }

            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
        PageHost.idle();
    }

    /** The chat as the conversation list opens it, through the router. */
    static DaisyMessageChatAct openChat() {
        DaisyRouter.openChat(Long.parseLong(ANA), "Ana", "http://127.0.0.1/ana.png");
        PageHost.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The target class is checked before the activity is built from the intent, so a router
        // change fails here instead of in a later assertion.
        assertEquals(DaisyMessageChatAct.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity up to resumed and visible. The controller is kept in OPENED so
        // tearDown can destroy it.
        ActivityController<DaisyMessageChatAct> controller = Robolectric.buildActivity(DaisyMessageChatAct.class, intent).setup();
        OPENED.add(controller);
        PageHost.idle();
        return controller.get();
    }

    static List<Object> items(DaisyMessageChatAct chat) {
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(ResId.messageList);
        // A copy is returned, so later adapter changes do not alter a list a test is holding.
        return new ArrayList<>(((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems());
    }

    static String text(Object item) {
        // Only a Message holding a TextMessage yields text; anything else yields its own class
        // name. For example, a gift-wall item yields "DaisySystemGiftMessage", and a Message with
        // image content yields "Message".
        return item instanceof Message && ((Message) item).getContent() instanceof TextMessage
                ? ((TextMessage) ((Message) item).getContent()).getContent() : String.valueOf(item.getClass().getSimpleName());
    }

    static List<String> texts(DaisyMessageChatAct chat) {
        List<String> texts = new ArrayList<>();
        for (Object item : items(chat)) {
            texts.add(text(item));
        }
        return texts;
    }

    static void becomeVip() throws Exception {
        // The purchase goes through the backend's web payment, so refresh is needed for AppSession
        // to reflect it.
        WebPayment.pay("vip_7");
        refresh();
    }

    @Test
    public void openingTheChatShowsTheHistoryOldestFirstAndClearsTheUnreadCount() {
        // Both messages arrive before the chat opens, so the screen must show them from history,
        // not from live delivery.
        anaSends(TextMessage.obtain("hello"));
        anaSends(TextMessage.obtain("are you there?"));
        DaisyMessageChatAct chat = openChat();
        assertEquals(List.of("hello", "are you there?"), texts(chat));
        // A one-slot array lets the anonymous callback write the count. The -1 stays if the
        // callback never runs, which the assertion of 0 would catch.
        int[] unread = {-1};
        ImClient.getUnreadCount2(new RongIMClient.ResultCallback<Integer>() {
            public void onSuccess(Integer count) {
                unread[0] = count;
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals(0, unread[0]);
        // A message received while the chat is open is appended live after the two loaded ones.
        anaSends(TextMessage.obtain("third"));
        assertEquals("third", text(items(chat).get(2)));
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() {
        // With 55 messages and a first page of 50, the page holds m6 to m55. The older page then
        // adds the remaining 55 − 50 = 5, m1 to m5.
        for (int i = 1; i <= 55; i++) {
            anaSends(TextMessage.obtain("m" + i));
        }
        DaisyMessageChatAct chat = openChat();
        assertEquals(50, items(chat).size());
        assertEquals("m6", text(items(chat).get(0)));
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(ResId.messageList);
        // A very large upward scroll reaches the top whatever the row heights are, which triggers
        // the older-page load.
        list.scrollBy(0, -1_000_000);
        PageHost.idle();
        assertEquals(55, items(chat).size());
        assertEquals("m1", text(items(chat).get(0)));
        // The list stays with the older messages, where it was scrolled to.
        for (int i = 0; i < 10; i++) {
            PageHost.idle();
        }
        assertTrue(((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() < 10);
    }

    @Test
    public void aChatWithOnlySentMessagesEndsWithTheGiftWall() {
        // A message is sent before the chat opens, so the conversation holds only my own message.
        ImMessageDispatcher.sendTextWithFlag(ANA, "hi Ana", false);
        DaisyMessageChatAct chat = openChat();
        assertEquals(List.of("hi Ana", "DaisySystemGiftMessage"), texts(chat));
        // The item itself is a DaisySystemGiftMessage, not a Message carrying one, since text()
        // gave its class name.
        assertTrue(items(chat).get(1) instanceof DaisySystemGiftMessage);
    }

    @Test
    public void sendingATextNeedsVipThenReachesAnaUnlessItHoldsFiveDigits() throws Exception {
        DaisyMessageChatAct chat = openChat();
        chat.<android.widget.EditText>findViewById(ResId.inputEdit).setText("hi");
        // Before the purchase, sending shows a ProductDialog and nothing leaves the app.
        chat.findViewById(ResId.sendButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductDialog);
        assertTrue(anaInbox.isEmpty());

        becomeVip();
        // The input still holds "hi" from before the purchase, so this click sends it without the
        // text being set again.
        chat.findViewById(ResId.sendButton).performClick();
        PageHost.idle();
        assertEquals("hi", ((TextMessage) anaInbox.get(0).getContent()).getContent());
        // Index 1 is the sent "hi", because the gift-wall item sits at index 0 in this otherwise
        // empty chat.
        assertEquals(Message.SentStatus.SENT, ((Message) items(chat).get(1)).getSentStatus());

        chat.<android.widget.EditText>findViewById(ResId.inputEdit).setText("call 5551234");
        chat.findViewById(ResId.sendButton).performClick();
        PageHost.idle();
        // This text contains a run of digits. It shows in the list, yet Ana's inbox stays at the
        // one earlier message.
        assertEquals(1, anaInbox.size());
        assertEquals(List.of("DaisySystemGiftMessage", "hi", "call 5551234"), texts(chat));
    }

    @Test
    public void anasTypingShowsInTheTitle() {
        DaisyMessageChatAct chat = openChat();
        // Ana reports typing toward the current user's conversation id; the title then shows the
        // typing tip.
        ana.sendTypingStatus(Conversation.ConversationType.PRIVATE,
                ImClient.toConversationId(String.valueOf(AppSession.getInstance().getUserInfo().getUid())), "RC:TxtMsg");
        PageHost.idle();
        assertEquals(chat.getString(daisy.message.app.main.StringIds.typingTip),
                chat.<android.widget.TextView>findViewById(ResId.titleText).getText().toString());
    }

    @Test
    public void anEmojiGoesIntoTheInputAndTheDeleteButtonTakesItBackWhole() {
        DaisyMessageChatAct chat = openChat();
        chat.findViewById(ResId.emojiButton).performClick();
        PageHost.idle();
        assertEquals(View.VISIBLE, chat.findViewById(ResId.emojiContainer).getVisibility());
        androidx.recyclerview.widget.RecyclerView grid = chat.findViewById(app.chat.module.core.ResId.emoticonRecycler);
        // Tapping the first grid cell must insert the first code point from
        // EmojiUtils.emojiCodePoints.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.widget.EditText input = chat.findViewById(ResId.inputEdit);
        String emoji = app.chat.daisy.EmojiUtils.codePointToString(app.chat.daisy.EmojiUtils.emojiCodePoints().get(0));
        assertEquals(emoji, input.getText().toString());

        // After "a" is appended and the cursor moved to the end, the first delete-button click
        // removes only the "a".
        input.append("a");
        input.setSelection(input.length());
        chat.findViewById(ResId.atButton).performClick();
        assertEquals(emoji, input.getText().toString());
        // The second click empties the input, so the emoji goes in one press however many chars it
        // spans.
        chat.findViewById(ResId.atButton).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aPickedPictureIsUploadedAndReachesAnaAsAnImageWhoseUrlServesIt() throws Exception {
        becomeVip();
        byte[] picture = new byte[4096];
        // Seed 7 fixes the 4096 bytes, which the served image must match exactly.
        new java.util.Random(7).nextBytes(picture);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_640_480.jpg");
        java.nio.file.Files.write(file.toPath(), picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DaisyMessageChatAct chat = openChat();

        chat.findViewById(ResId.pictureButton).performClick();
        PageHost.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The picker must be started with request code 1001; the result is then delivered for that
        // same intent.
        assertEquals(1001, pick.requestCode);
        Intent picked = new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult",
                new ArrayList<>(List.of(new com.huantansheng.easyphotos.models.album.entity.Photo(file.getPath()))));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Upload and send take several steps, so the looper is idled until Ana has a message.
        PageHost.idleUntil(() -> !anaInbox.isEmpty());

        android.net.Uri url = ((io.rong.message.ImageMessage) anaInbox.get(0).getContent()).getRemoteUri();
        try (java.io.InputStream in = new java.net.URL(url.toString()).openStream()) {
            assertEquals(java.util.Arrays.toString(picture), java.util.Arrays.toString(in.readAllBytes()));
        }
    }

    static void touch(View view, int action) {
        // The event is made at (1, 1) with zero times and sent straight to the view, bypassing the
        // window.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void aRecordedVoiceMessageReachesAnaButATooShortOneIsDropped() throws Exception {
        becomeVip();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DaisyMessageChatAct chat = openChat();
        chat.findViewById(ResId.voiceButton).performClick();
        PageHost.idle();
        View record = chat.findViewById(ResId.recordButton);

        touch(record, android.view.MotionEvent.ACTION_DOWN);
        // Press and release happen with no clock advance, so the recording is too short and
        // nothing is sent.
        touch(record, android.view.MotionEvent.ACTION_UP);
        PageHost.idle();
        assertTrue(anaInbox.isEmpty());

        touch(record, android.view.MotionEvent.ACTION_DOWN);
        // The main looper's clock moves three seconds while the button is held, which becomes the
        // voice duration of 3.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        touch(record, android.view.MotionEvent.ACTION_UP);
        PageHost.idle();
        io.rong.message.VoiceMessage voice = (io.rong.message.VoiceMessage) anaInbox.get(0).getContent();
        assertEquals(3, voice.getDuration());
    }

    @Test
    public void aReceivedVoiceMessagePlaysInTheOnePlayer() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "ana.m4a");
        java.nio.file.Files.write(file.toPath(), new byte[16]);
        android.net.Uri uri = android.net.Uri.fromFile(file);
        // ShadowMediaPlayer needs media info for the data source: here a 2000 ms duration and no
        // preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), uri), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        anaSends(io.rong.message.VoiceMessage.obtain(uri, 2));
        DaisyMessageChatAct chat = openChat();
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(ResId.messageList);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(com.solradex.chat.daisy.R.id.daisy_voice_bubble).performClick();
        android.widget.ImageView icon = row.findViewById(com.solradex.chat.daisy.R.id.daisy_voice_icon);
        // While playing, the icon holds an AnimationDrawable.
        assertTrue(icon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Three seconds of looper time outlast the 2000 ms clip, so playback has ended and the
        // animation has been replaced.
        assertFalse(icon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
    }

    static View row(DaisyMessageChatAct chat, int position) {
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(ResId.messageList);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static long balance() {
        // refresh runs first, so the balance is read fresh from the backend, not from a stale
        // session copy.
        refresh();
        return AppSession.getInstance().getUserInfo().getBalance();
    }

    /** The rose's animation where the gift downloads leave it, so that a rose can be picked. */
    static void roseDownloaded(DaisyMessageChatAct chat) throws java.io.IOException {
        java.io.File svga = new java.io.File(chat.getCacheDir(), "download/rose");
        // The download directory may not exist yet in the cache dir, so it is created before the
        // one-byte file is written.
        svga.getParentFile().mkdirs();
        java.nio.file.Files.write(svga.toPath(), new byte[]{1});
    }

    @Test
    public void aGiftFromTheGiftWallAsksForARechargeFirstThenIsPaidSentAndOfferedAgain() throws Exception {
        DaisyMessageChatAct chat = openChat();
        View firstSlot = row(chat, 0).findViewById(com.solradex.chat.daisy.R.id.daisy_first_slot);
        firstSlot.performClick();
        // With no diamonds bought yet, the first gift-wall slot opens a MessageDialog asking for a
        // recharge.
        assertEquals(chat.getString(daisy.message.app.main.StringIds.giftNeedRecharge),
                ((app.ui.dialog.MessageDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());

        WebPayment.pay("diamond_60");
        roseDownloaded(chat);
        long before = balance();
        firstSlot.performClick();
        PageHost.idle();
        // One rose costs 10: the balance drops by 10, Ana gets a DaisyGiftMessage and an
        // AnimationDialog is shown.
        assertEquals(before - 10, balance());
        assertTrue(anaInbox.get(0).getContent() instanceof com.valdevia.chat.bean.bean.msg.DaisyGiftMessage);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.dialog.AnimationDialog);
        View combo = chat.findViewById(ResId.giftContinueView);
        // The combo view's send button sends the same gift again, so the balance ends 20 below the
        // start and Ana holds two messages.
        combo.findViewById(app.daisy.common.ViewIds.tv_gift_send).performClick();
        PageHost.idle();
        assertEquals(before - 20, balance());
        assertEquals(2, anaInbox.size());
    }

    @Test
    public void theGiftButtonOpensTheSelectorWhosePickedGiftReachesAna() throws Exception {
        DaisyMessageChatAct chat = openChat();
        WebPayment.pay("diamond_60");
        roseDownloaded(chat);
        long before = balance();
        chat.findViewById(ResId.giftButton).performClick();
        PageHost.idle();
        com.dalrania.chat.base.view.DaisyGiftSelectorLayout selector = chat.findViewById(ResId.giftSelector);
        // The gift button shows the selector; the first cell on its first page is picked, then
        // sent.
        assertEquals(View.VISIBLE, selector.getVisibility());

        ((android.widget.GridView) selector.pageViews.get(0)).getChildAt(0)
                .findViewById(app.daisy.common.ViewIds.gift_container).performClick();
        selector.findViewById(app.daisy.common.ViewIds.sendButton).performClick();
        PageHost.idle();
        assertEquals(before - 10, balance());
        assertTrue(anaInbox.get(0).getContent() instanceof com.valdevia.chat.bean.bean.msg.DaisyGiftMessage);
        // A touch on the message list hides the selector again.
        chat.findViewById(ResId.messageList).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, selector.getVisibility());
    }

    @Test
    public void aVideoCallFromTheChatLooksTheAnchorUpThenOpensTheCaller() {
        app.rtc.RtmManager.getInstance().logout2();
        app.rtc.RtmManager.getInstance().login();
        DaisyMessageChatAct chat = openChat();
        // After idling, the started screens must include the video caller screen.
        chat.findViewById(ResId.videoCallButton).performClick();
        PageHost.idle();
        assertTrue(daisy.screen.Started.screens().contains("DaisyVideoCallerAct"));
    }

    @Test
    public void followReportAndTheVipTip() {
        DaisyMessageChatAct chat = openChat();
        View follow = chat.findViewById(ResId.followButton);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        PageHost.idle();
        // Following sets the button INVISIBLE, not GONE, so it keeps its place in the layout, and
        // a success toast is shown.
        assertEquals(View.INVISIBLE, follow.getVisibility());
        assertEquals(chat.getString(daisy.message.app.main.StringIds.followSuccess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        chat.findViewById(ResId.reportButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.dialog.ReportDialog);

        // No VIP is bought in this test. The tip is shown, and tapping it hides it and starts the
        // VIP center screen.
        assertEquals(View.VISIBLE, chat.findViewById(ResId.vipTip).getVisibility());
        chat.findViewById(ResId.vipTip).performClick();
        assertEquals(View.GONE, chat.findViewById(ResId.vipTip).getVisibility());
        assertTrue(daisy.screen.Started.screens().contains("DaisyVipCenterAct"));
    }

    @Test
    public void theRobotReplyPanelAnswersThroughTheRobotEndpoint() throws Exception {
        // Below 60 diamonds a robot's question is kept: two gifts to another anchor spend 60.
        for (int i = 0; i < 2; i++) {
            com.valdevia.chat.bean.bean.dparams.DaisyGiftParams gift = new com.valdevia.chat.bean.bean.dparams.DaisyGiftParams();
            gift.setGiftId("2");
            gift.setRecvId(20002L);
            gift.setSign(app.session.AppUtils.md5Hex("20002*yame*2"));
            // The gifts go straight through the API, outside the chat screen, to the other anchor
            // 20002.
            DaisyRetrofitUtil.getInstance().create(com.valdevia.chat.bean.api.DaisyUCenterApi.class).sendGift(gift).blockingFirst();
        }
        // The returned balance is not used; the call is made for its refresh, so the session holds
        // the reduced balance before the chat opens.
        balance();
        List<Object> responses = new ArrayList<>();
        // The observer is registered before the chat opens, so no response posted on that channel
        // is missed.
        com.jeremyliao.liveeventbus.LiveEventBus.get("ds_insert_a_response_message").observeForever(responses::add);
        DaisyMessageChatAct chat = openChat();

        // The extra asks for an answer to message m1 with sid 5 and offers one answer with its
        // reply. It is sent as a string inside the TextMessage's JSON body.
        org.json.JSONObject extra = new org.json.JSONObject().put("msgId", "m1").put("sid", 5).put("answerNeeded", 1)
                .put("answerItem1", "Yes").put("replyItem1", "Me too!");
        anaSends(new TextMessage(new org.json.JSONObject().put("content", "Do you like films?")
                .put("extra", extra.toString()).toString().getBytes()));
        com.dalrania.chat.base.view.msg.DaisyMessageChatReplayView panel = chat.findViewById(ResId.replayView);
        // While the question waits, the reply panel replaces the bottom bar.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, chat.findViewById(ResId.bottomBar).getVisibility());

        // Tapping the first option hides the panel and posts a response carrying the reply text
        // and Ana's id.
        panel.getChildAt(0).performClick();
        PageHost.idle();
        assertEquals(View.GONE, panel.getVisibility());
        com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse response = (com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse) responses.get(0);
        assertEquals("Me too!", response.getAnswer());
        assertEquals(ANA, response.getUid());
        // The backend took the app's answer already: a second one for the message is no news.
        assertFalse(DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class).msgResponseRobot("m1", 5).blockingFirst().getData());
    }
}
