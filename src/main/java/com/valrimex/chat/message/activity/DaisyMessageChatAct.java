/*
 * A one-to-one chat screen for a single partner whose uid, avatar and nickname come from the
 * launch intent or from saved state. It loads history from the IM client in pages of 50 and shows
 * it in a RecyclerView, where a MultiTypeAdapter picks a row binder by message direction and
 * content type. Sent, received, inserted and failed messages arrive on LiveEventBus keys and are
 * merged into the shared `messages` list. Every merge builds a copy, dispatches the diff through
 * DiffCallback, then replaces the list contents. Text, emoji, voice, image, gift, follow, report
 * and video-call actions start from button handlers that first check login, permissions or server
 * readiness.
 */
package com.valrimex.chat.message.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyGiftParams;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftSendBean;
import com.valdevia.chat.bean.bean.msg.DaisyCallVideoMessage;
import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;
import com.valdevia.chat.bean.bean.msg.DaisySystemGiftMessage;
import com.valdevia.chat.bean.bean.msg.DaisySystemVoiceMessage;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrimex.chat.message.audio.widget.RecordAudioButton;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyGiftSelectorLayout;
import com.dalrania.chat.base.view.DaisySendGiftContinueView;
import com.dalrania.chat.base.view.msg.DaisyMessageChatReplayView;

import androidx.fragment.app.FragmentTransaction;

import daisy.message.app.main.DrawableRes;
import daisy.message.app.main.LayoutIds;
import daisy.message.app.main.ResId;
import daisy.message.app.main.StringIds;

import chat.message.adapter.GiftMessageAdapter;
import chat.message.adapter.GiftMessageProvider;
import chat.message.adapter.GiftWallAdapter;
import chat.message.adapter.ImageMessageAdapter;
import chat.message.adapter.ImageMessageProvider;
import chat.message.adapter.OfficialMessageAdapter;
import chat.message.adapter.SentVoiceMessageProvider;
import chat.message.adapter.TextMessageProvider;
import chat.message.adapter.VideoCallMessageAdapter;
import chat.message.adapter.VideoCallStatusProvider;
import chat.message.adapter.VoiceMessageProvider;

import daisy.message.app.main.audio.AudioPlayManager;
import daisy.message.app.main.audio.AudioRecordListener;
import daisy.message.app.main.audio.AudioRecordManager;
import chat.voice.popup.VoicePopupWindow;
import app.emoticon.EmoticonFragment;
import daisy.message.app.main.emoticon.InputPanelHelper;
import app.chat.daisy.MessageCallback;

import app.ui.dialog.MessageDialog;
import app.ui.dialog.ReportDialog;
import app.daisy.common.DaisyRouter;
import app.rtc.RtcManager;
import app.rtc.RtmManager;
import app.session.AppLogger;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.session.IncomingMessageHandler;
import app.common.AppConfig;
import app.common.DialogManager;
import app.chat.im.ImClient;
import app.chat.im.ImMessageDispatcher;
import app.session.picture.PictureConfig;
import app.widget.storage.KeyValueStore;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Registered with ARouter under this path so it can be opened by route. The class also acts as the
 * emoji listener, the gift-continue listener and the gift-wall click listener; the gift callbacks
 * all end in sendGift to targetUid.
 */
@Route(path = "/DsyMessage/DsyMessageChatAct")
public class DaisyMessageChatAct extends DaisyBaseActivity implements EmoticonFragment.EmoticonListener, DaisySendGiftContinueView.GiftContinueListener, GiftWallAdapter.GiftClickListener {
    /**
     * Partner uid without the IM prefix. Every bus event is matched against it after
     * ImClient.removePrefix. It is parsed as a long for follow, report, gift and call requests, so
     * those paths need it to be numeric.
     */
    private String targetUid;
    private String targetAvatar;
    private String targetNickName;


    private InputPanelHelper inputPanel;
    private EditText inputEdit;
    private DaisyGiftSelectorLayout giftSelector;
    private DaisyUCenterApi uCenterApi;
    private ImageView followButton;
    private ImageView reportButton;
    private RecyclerView messageList;
    /**
     * Backing list that messageAdapter reads. It is changed only wholesale, right after
     * DiffCallback.dispatch has compared the old contents with the new ones.
     */
    private Items messages = new Items();
    private MultiTypeAdapter messageAdapter;
    private VoicePopupWindow recordDialog;
    private LinearLayout bottomBar;
    private ImageView sendButton;
    private ImageView pictureButton;
    private ImageView atButton;
    private FrameLayout emojiContainer;
    private View voiceOverlay;
    private TextView recordHintView;
    private ImageView voiceButton;
    private RecordAudioButton recordButton;
    private DaisyMessageChatReplayView replayView;
    private FrameLayout panelContainer;
    private ImageView giftButton;
    private DaisySendGiftContinueView giftContinueView;
    private DaisyUserShowApi userShowApi;
    private EmoticonFragment emojiFragment;
    private TextView typingStatusView;
    /**
     * Paging anchor for loadMessages. The value -1 marks the first page, which loadMessages and
     * appendMessages treat specially. The scroll listener sets it to the top item's id before each
     * older-page load.
     */
    private int lastMessageId = -1;
    /**
     * List height at the last layout that did not shrink it; a smaller height later is read as the
     * soft keyboard pushing the list up.
     */
    private int lastLayoutHeight = 0;
    private ImageView videoCallButton;

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onFollowClick(View v) {
        followUser();
    }

    private void onReportClick(View v) {
        // showReportDialog itself returns early for uid 100001 and for the uid equal to
        // AppConfig.appId.
        showReportDialog(Long.parseLong(targetUid));
    }

    /**
     * Runs only after the login check passes. It closes the keyboard and emoji panels, shows the
     * voice overlay at half opacity and hides the text bar. The record button is wired later, in
     * startRecording, and only once the permission request is granted.
     */
    private void onVoiceClick(View v) {
        if (!AppUtils.requireLogin(this, getString(StringIds.voiceSendLimit))) {
            return;
        }
        inputPanel.hideAllPanels();
        voiceOverlay.setVisibility(View.VISIBLE);
        voiceOverlay.setAlpha(0.5f);
        voiceOverlay.setBackgroundResource(DrawableRes.voiceOverlayBackground);
        bottomBar.setVisibility(View.GONE);
        requestRecordPermissions();
    }

    /**
     * Text is trimmed first, so input made only of spaces is dropped by sendTextMessage's empty
     * check.
     */
    private void onSendClick(View v) {
        sendTextMessage(inputEdit.getText().toString().trim());
    }

    private void onGiftItemClick(DaisyGiftResource gift) {
        sendGift(gift, targetUid);
    }

    /**
     * The at button works as a backspace at the cursor, measured through EmojiUtil in
     * deleteLastCharacter.
     */
    private void onAtClick(View v) {
        deleteLastCharacter();
    }

    private void onPictureClick(View v) {
        if (!AppUtils.requireLogin(this, getString(StringIds.imageSendLimit))) {
            return;
        }
        requestStoragePermissions();
    }

    /**
     * Ignored while the replay view is showing, because that view controls the bottom bar then.
     * For uid 100001 the bar stays as it is, since initBottomButtons already hid it.
     */
    private void onGiftButtonClick(View v) {
        if (replayView.getVisibility() == View.VISIBLE) {
            return;
        }
        giftSelector.show(this);
        if (!"100001".equals(this.targetUid)) {
            bottomBar.setVisibility(View.GONE);
        }
        emojiContainer.setVisibility(View.GONE);
        inputPanel.hideAllPanels();
        voiceOverlay.setVisibility(View.GONE);
    }

    /**
     * No call is started to the uid equal to AppConfig.appId. The button stays disabled until
     * startVideoCall or startCallWithAnchor re-enables it on each of their exit paths, so repeated
     * taps start only one lookup.
     */
    private void onVideoCallClick(View v) {
        if (AppConfig.appId.equals(targetUid)) {
            return;
        }
        videoCallButton.setEnabled(false);
        startVideoCall();
    }

    /**
     * Drops null messages and events for other conversations by comparing the prefix-stripped
     * target id with targetUid.
     */
    private void onInsertSendSuccess(Message message) {
        if (message == null || message.getTargetId() == null) {
            return;
        }
        String uid = ImClient.removePrefix(message.getTargetId());
        if (!targetUid.equals(uid)) {
            return;
        }
        appendMessage(message);
    }

    /**
     * For this conversation, the message is marked read at once because the chat is open. The
     * replay bar is then updated from the message's extra data, and finally the message is
     * appended.
     */
    private void onReceiveMessage(Message message) {
        if (message == null || message.getTargetId() == null) {
            return;
        }
        if (!targetUid.equals(ImClient.removePrefix(message.getTargetId()))) {
            return;
        }
        ImClient.clearUnreadStatus(targetUid);
        showReplay(message);
        appendMessage(message);
    }

    /**
     * The message may already be listed, for example an image appended by
     * ImageSendCallback.onAttached while still SENDING. In that case the existing row is replaced
     * instead of adding a duplicate.
     */
    private void onSendSuccess(Message message) {
        if (!targetUid.equals(ImClient.removePrefix(message.getTargetId()))) {
            return;
        }
        if (replaceMessageIfExists(message)) {
            return;
        }
        appendMessage(message);
    }

    /**
     * After the same null and conversation checks, a failed message takes the replace-or-append
     * path, so its row is redrawn from the message's current state.
     */
    private void onSendError(Message message) {
        if (message == null || message.getTargetId() == null) {
            return;
        }
        String uid = ImClient.removePrefix(message.getTargetId());
        if (!targetUid.equals(uid)) {
            return;
        }
        onSendSuccess(message);
    }

    /**
     * Finds the first Message whose id or sent time equals the given one, skipping non-Message
     * items such as the gift wall entry. That slot is swapped in a copy, the diff is dispatched
     * and the list replaced, and the method returns true. It returns false when nothing matches,
     * including on an empty list.
     */
    private Boolean replaceMessageIfExists(Message message) {
        int messageId = message.getMessageId();
        Items copy = new Items();
        copy.addAll(messages);
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) instanceof Message) {
                Message existing = (Message) copy.get(i);
                if (existing.getMessageId() == messageId || existing.getSentTime() == message.getSentTime()) {
                    copy.remove(i);
                    copy.add(i, message);
                    DiffCallback.dispatch(messages, copy, messageAdapter);
                    messages.clear();
                    messages.addAll(copy);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Public because ImageSendCallback calls it. After the add, it scrolls to the new last index;
     * for example, with 3 items it scrolls to position 3 once the fourth is added.
     */
    public void appendMessage(Message message) {
        Items newData = new Items();
        newData.addAll(messages);
        newData.add(message);
        DiffCallback.dispatch(messages, newData, messageAdapter);
        messages.clear();
        messages.addAll(newData);
        messageList.smoothScrollToPosition(messages.size() - 1);
    }

    /**
     * The replay view's content comes from IncomingMessageHandler.parseExtra of this message.
     */
    public void showReplay(Message message) {
        replayView.setReplayData(IncomingMessageHandler.parseExtra(message));
    }

    /**
     * Only private conversations with this partner count. The status count is taken here, and the
     * view update is posted with runOnUiThread so the title is changed on the UI thread.
     */
    private void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection statuses) {
        boolean match = RongPushClient.ConversationType.PRIVATE.getName().equals(type.getName()) && targetUid.equals(ImClient.removePrefix(targetId));
        if (!match) {
            return;
        }
        int count = statuses == null ? 0 : statuses.size();
        runOnUiThread(() -> updateTypingStatus(count, statuses));
    }

    /**
     * A count of 0 restores the nickname as the title. Otherwise only the first status is read.
     * The typing tip appears only when its content type equals the MessageTag value declared on
     * TextMessage; any other type leaves the title unchanged.
     */
    private void updateTypingStatus(int count, Collection statuses) {
        if (count == 0) {
            typingStatusView.setText(targetNickName);
            return;
        }
        Iterator iter = statuses.iterator();
        if (!iter.hasNext()) {
            return;
        }
        TypingStatus status = (TypingStatus) iter.next();
        String type = status.getTypingContentType();
        MessageTag tag = TextMessage.class.getAnnotation(MessageTag.class);
        if (tag != null && tag.value().equals(type)) {
            typingStatusView.setText(getString(StringIds.typingTip));
        }
    }

    /**
     * Brings back the gift button that showGiftSent made invisible while the continue view was
     * running.
     */
    @Override
    public void onContinueFinished() {
        giftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each continue tap sends the same gift again to the same partner, going through sendGift's
     * checks every time.
     */
    @Override
    public void onContinueSend(DaisyGiftResource gift) {
        sendGift(gift, targetUid);
    }

    @Override
    public void onGiftClick(DaisyGiftResource gift) {
        sendGift(gift, targetUid);
    }

    /**
     * True once the activity is destroyed or finishing.
     */
    @Override
    public boolean isHostFinishing() {
        return isDestroyed() || isFinishing();
    }

    /**
     * Only the album result started with request code 1001 in openImagePicker is handled. A non-OK
     * result is ignored, and an OK result without data shows a load-failed toast. Only the first
     * picked photo is sent, wrapped as a one-element list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            AppUtils.showToastRes(StringIds.loadFailed);
            return;
        }
        if (requestCode == 1001) {
            ArrayList paths = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!AppUtils.isEmpty(paths)) {
                sendImages(Collections.singletonList(((Photo) paths.get(0)).path));
            }
        }
    }

    /**
     * The order is needed because each step uses the one before it. loadArguments must run first,
     * since initViews binds the title and replay view to the partner fields. initViews must run
     * before initInputPanel, which passes the bound views to InputPanelHelper, and before the
     * button setup that attaches listeners to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMessageChat);
        loadArguments(savedInstanceState);
        initViews();
        initInputPanel();
        registerMessageBus();
        bindVoiceButton();
        initBottomButtons();
        initGiftListeners();
        loadMessages(lastMessageId);
        initMessageList();
        ImClient.clearUnreadStatus(targetUid);
        checkFollowState();
    }

    /**
     * Saved state wins over the intent, so a recreated activity keeps the same partner. The keys
     * match those written in onSaveInstanceState.
     */
    private void loadArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            targetUid = this.getIntent().getStringExtra("ds_uid");
            targetAvatar = this.getIntent().getStringExtra("daisy_avatar");
            targetNickName = this.getIntent().getStringExtra("ds_nickName");
        } else {
            targetUid = savedInstanceState.getString("ds_uid");
            targetAvatar = savedInstanceState.getString("daisy_avatar");
            targetNickName = savedInstanceState.getString("ds_nickName");
        }
    }

    private void initViews() {
        replayView = findViewById(ResId.replayView);
        // Showing the replay view hides the bottom bar and hiding it restores the bar. A reply tap
        // is forwarded as a robot response with the message's msg id and sid.
        replayView.bind(targetUid, new DaisyMessageChatReplayView.ReplayListener() {
            @Override
            public void onHide() {
                bottomBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShow() {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onReplyClick(DaisyMessageExtraResponse message) {
                IncomingMessageHandler.sendRobotResponse(message.getMsgId(), message.getSid(), message);
            }
        });
        findViewById(ResId.backButton).setOnClickListener(this::onBackClick);
        typingStatusView = findViewById(ResId.titleText);
        typingStatusView.setText(targetNickName);
        followButton = findViewById(ResId.followButton);
        followButton.setOnClickListener(this::onFollowClick);
        reportButton = findViewById(ResId.reportButton);
        reportButton.setVisibility(View.VISIBLE);
        reportButton.setOnClickListener(this::onReportClick);
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        uCenterApi = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
        panelContainer = findViewById(ResId.panelContainer);
        bottomBar = findViewById(ResId.bottomBar);
        messageList = findViewById(ResId.messageList);
        sendButton = findViewById(ResId.sendButton);
        // Dimmed until text is typed; afterTextChanged switches it between 0.4 and full opacity.
        sendButton.setAlpha(0.4f);
        atButton = findViewById(ResId.atButton);
        emojiContainer = findViewById(ResId.emojiContainer);
        inputEdit = findViewById(ResId.inputEdit);
        voiceButton = findViewById(ResId.voiceButton);
        voiceOverlay = findViewById(ResId.voiceOverlay);
        recordHintView = findViewById(ResId.recordHintView);
        recordButton = findViewById(ResId.recordButton);
        pictureButton = findViewById(ResId.pictureButton);
        giftButton = findViewById(ResId.giftButton);
        DaisyImageLoadUtil.loadImage(this, giftButton, DrawableRes.giftIcon);
        // Uid 100001 and the uid equal to AppConfig.appId get neither the gift button nor the
        // report button.
        if ("100001".equals(targetUid) || AppConfig.appId.equals(targetUid)) {
            giftButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
        } else {
            // The VIP tip is shown to non-VIP users at most once per partner while the session
            // extras keep this key, because the key is stored right after the first display.
            // Tapping the tip opens the VIP centre, and the close button only hides it.
            String vipKey = "msgActivity:vip" + targetUid;
            if (!AppSession.getInstance().isVip() && !AppSession.getInstance().getExtras().containsKey(vipKey)) {
                View vipTip = findViewById(ResId.vipTip);
                vipTip.setVisibility(View.VISIBLE);
                findViewById(ResId.vipTip).setOnClickListener(v -> {
                    vipTip.setVisibility(View.GONE);
                    DaisyRouter.openVipCenter();
                });
                findViewById(ResId.vipTipClose).setOnClickListener(v -> vipTip.setVisibility(View.GONE));
                AppSession.getInstance().getExtras().put(vipKey, targetUid);
            }
        }
        giftSelector = findViewById(ResId.giftSelector);
        giftContinueView = findViewById(ResId.giftContinueView);
        giftContinueView.setFilter(this);
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(this);
    }

    /**
     * The emoji fragment is added only when it has not been created yet. commitAllowingStateLoss
     * lets the commit go through even after the state has been saved.
     */
    private void initInputPanel() {
        ImageView emojiButton = findViewById(ResId.emojiButton);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (emojiFragment == null) {
            emojiFragment = EmoticonFragment.newInstance(1);
            transaction.add(ResId.emojiContainer, emojiFragment, "EmojiFragment");
        }
        transaction.commitAllowingStateLoss();
        inputPanel = new InputPanelHelper(this, inputEdit, emojiContainer, emojiButton, panelContainer);
        inputPanel.hideAllPanels();
        messageList.setOnTouchListener(inputPanel.getTouchListener());
        // Any keyboard or panel change closes the gift selector, so gifts never share the screen
        // with the keyboard or emoji panel. onPanelsHidden does nothing while the replay view is
        // visible. Otherwise it restores the bottom bar, except for uid 100001.
        inputPanel.setPanelListener(new InputPanelHelper.PanelListener() {
            @Override
            public void onKeyboardShown(Boolean isOpen) {
                giftSelector.hide();
            }

            @Override
            public void onPanelButtonClick(View focused) {
                if (focused.getId() == ResId.emojiButton) {
                    emojiContainer.setVisibility(View.VISIBLE);
                }
                giftSelector.hide();
            }

            @Override
            public void onPanelsHidden(Boolean isOpen) {
                if (replayView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (isOpen) {
                    emojiContainer.setVisibility(View.GONE);
                }
                giftSelector.hide();
                voiceOverlay.setVisibility(View.GONE);
                if (!"100001".equals(targetUid)) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
        inputEdit.setOnKeyListener(this::onInputKey);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 100 or more characters, the too-long toast appears on each further change,
                // while the typed text itself is left unchanged.
                if (inputEdit.getText() == null || inputEdit.getText().toString().length() <= 0) {
                    sendButton.setAlpha(0.4f);
                } else {
                    sendButton.setAlpha(1f);
                    if (inputEdit.getText().toString().length() >= 100) {
                        Toast.makeText(DaisyMessageChatAct.this, getString(StringIds.inputTooLong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing status is sent only when characters are inserted; deletions, which have
                // count 0, send nothing.
                if (count > 0) {
                    ImClient.sendTypingStatus2(targetUid);
                }
            }
        });
        ImClient.setTypingStatusListener((type, targetId, statuses) -> {
            onTypingStatusChanged(type, targetId, statuses);
        });
    }

    /**
     * Enter on key-down with non-empty trimmed text sends the message and consumes the event.
     * Empty text, or any other key, returns false so the EditText handles the key normally.
     */
    private boolean onInputKey(View v, int keyCode, KeyEvent event) {
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendTextMessage(content);
            return true;
        }
        return false;
    }

    /**
     * Observers are tied to this activity's lifecycle. Received and inserted-received messages
     * share the same read, replay and append handling. Send errors reuse the send-success path.
     */
    private void registerMessageBus() {
        LiveEventBus.get("ds_message_send_success", Message.class).observe(this, this::onSendSuccess);
        LiveEventBus.get("ds_message_receive", Message.class).observe(this, this::onReceiveMessage);
        LiveEventBus.get("ds_message_insert_receive_success", Message.class).observe(this, this::onMessageInserted);
        LiveEventBus.get("ds_message_insert_send_success", Message.class).observe(this, this::onInsertSendSuccess);
        LiveEventBus.get("ds_message_send_error", Message.class).observe(this, this::onSendError);
    }

    /**
     * Same handling as onReceiveMessage: the message is marked read, the replay bar is updated,
     * then the message is appended, but only for this partner.
     */
    private void onMessageInserted(Message message) {
        if (message == null || message.getTargetId() == null) {
            return;
        }
        if (!targetUid.equals(ImClient.removePrefix(message.getTargetId()))) {
            return;
        }
        ImClient.clearUnreadStatus(targetUid);
        showReplay(message);
        appendMessage(message);
    }

    private void bindVoiceButton() {
        voiceButton.setOnClickListener(this::onVoiceClick);
    }

    private void initBottomButtons() {
        sendButton.setOnClickListener(this::onSendClick);
        pictureButton.setOnClickListener(this::onPictureClick);
        atButton.setOnClickListener(this::onAtClick);
        videoCallButton = findViewById(ResId.videoCallButton);
        videoCallButton.setOnClickListener(this::onVideoCallClick);
        // Uid 100001 gets no input bar at all, and the later panel and gift handlers keep it
        // hidden for this uid.
        if ("100001".equals(targetUid)) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void initGiftListeners() {
        giftButton.setOnClickListener(this::onGiftButtonClick);
        giftSelector.setiGridViewClickListener(this::onGiftItemClick);
    }

    /**
     * Requests up to 50 messages older than beforeMessageId, where -1 asks for the first page. The
     * page is reversed before appendMessages puts it ahead of the current items, so it appears on
     * screen in the reverse of the order the client returned it.
     */
    private void loadMessages(int beforeMessageId) {
        ImClient.getHistoryMessages2(targetUid, beforeMessageId, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> history) {
                if (!AppUtils.isEmpty(history)) {
                    Collections.reverse(history);
                    boolean onlySent = false;
                    if (beforeMessageId == -1) {
                        // The gift wall prompt is appended when the first page holds only sent messages
                        boolean allSent = true;
                        // Messages with a null direction are skipped, so a page made only of such
                        // messages also counts as all sent.
                        for (int i = 0; i < history.size(); i++) {
                            Message msg = history.get(i);
                            if (msg != null && msg.getMessageDirection() != null) {
                                if (msg.getMessageDirection().getValue() != Message.MessageDirection.SEND.getValue()) {
                                    allSent = false;
                                    break;
                                }
                            }
                        }
                        onlySent = allSent;
                    }
                    appendMessages(history, onlySent);
                    return;
                }
                // An empty result still shows the gift wall entry on its own. This happens only
                // when nothing is listed yet and the partner is not uid 100001.
                if (AppUtils.isEmpty(messages) && !"100001".equals(targetUid)) {
                    appendMessages(history, true);
                }
            }

            // Load errors leave the list as it is.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Builds a short summary for text, voice, image, gift, video-call status and question-answer
     * content, then passes the message and summary to ImClient.sendMessage2. Any other content
     * type returns without sending.
     */
    private void onMessageReceived(Message message) {
        MessageContent content = message.getContent();
        String summary;
        if (content instanceof TextMessage) {
            summary = ((TextMessage) content).getContent();
        } else if (content instanceof VoiceMessage) {
            summary = getString(StringIds.summaryVoice);
        } else if (content instanceof ImageMessage) {
            summary = getString(StringIds.summaryImage);
        } else if (content instanceof DaisyGiftMessage) {
            summary = getString(StringIds.summaryGift);
        } else if (content instanceof DaisyVideoCallStatusMessage) {
            summary = getString(StringIds.summaryVideoCall);
        } else if (content instanceof DaisyQuestionAnswerMessage) {
            summary = getString(StringIds.summaryQuestion);
        } else {
            return;
        }
        ImClient.sendMessage2(message, summary);
    }

    private void initMessageList() {
        messageAdapter = new MultiTypeAdapter(messages);
        String currentUid = AppSession.getInstance().getUserInfo().getUid().toString();
        String currentAvatar = AppSession.getInstance().getUserInfo().getAvatar();
        List<DaisyGiftResource> giftResources = AppSession.getInstance().getGiftResources();
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onUriReceived(Uri position) {
                ArrayList<String> uris = new ArrayList<>(1);
                uris.add(position.toString());
                DaisyRouter.openPhotoView(uris, 0);
            }

            @Override
            public void onComplete() {
                DaisyMessageChatAct.this.startVideoCall();
            }

            @Override
            public void onMessageReceived(Message message) {
                DaisyMessageChatAct.this.onMessageReceived(message);
            }
        };
        // The gift wall item that appendMessages adds is bound by GiftWallAdapter, with this
        // activity as both of its listeners.
        messageAdapter.register(DaisySystemGiftMessage.class, new GiftWallAdapter(giftResources, this, this));
        // Received messages map by content to the image, gift, voice (including
        // DaisySystemVoiceMessage) or video-call binder, and anything else falls back to
        // OfficialMessageAdapter. Messages that are not received, including those with a null
        // direction, use the sent-side binders, with TextMessageProvider as the fallback. Received
        // binders show the partner's uid and avatar; sent ones show the current user's.
        messageAdapter.register(Message.class).to(new ImageMessageAdapter(targetUid, targetAvatar, callback), new OfficialMessageAdapter(targetUid, targetAvatar), new GiftMessageAdapter(targetUid, targetAvatar), new VoiceMessageProvider(targetUid, targetAvatar), new VideoCallMessageAdapter(targetUid, targetAvatar, callback), new ImageMessageProvider(currentUid, currentAvatar, callback), new TextMessageProvider(currentUid, currentAvatar, callback), new GiftMessageProvider(currentUid, currentAvatar, callback), new SentVoiceMessageProvider(currentUid, currentAvatar, callback), new VideoCallStatusProvider(currentUid, currentAvatar, callback)).withClassLinker((position, element) -> {
            if (element != null && element.getMessageDirection() != null && element.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()) {
                if (element.getContent() instanceof ImageMessage) {
                    return ImageMessageAdapter.class;
                } else if (element.getContent() instanceof DaisyGiftMessage) {
                    return GiftMessageAdapter.class;
                } else if (element.getContent() instanceof VoiceMessage || element.getContent() instanceof DaisySystemVoiceMessage) {
                    return VoiceMessageProvider.class;
                }
                return element.getContent() instanceof DaisyVideoCallStatusMessage || element.getContent() instanceof DaisyCallVideoMessage ? VideoCallMessageAdapter.class : OfficialMessageAdapter.class;
            } else if (element.getContent() instanceof ImageMessage) {
                return ImageMessageProvider.class;
            } else if (element.getContent() instanceof DaisyGiftMessage) {
                return GiftMessageProvider.class;
            } else if (element.getContent() instanceof VoiceMessage) {
                return SentVoiceMessageProvider.class;
            } else if (element.getContent() instanceof DaisyVideoCallStatusMessage) {
                return VideoCallStatusProvider.class;
            }
            return TextMessageProvider.class;
        });
        messageList.setAdapter(messageAdapter);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 上滑
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    if (messages.size() < 50) {
                        return;
                    }
                    if (messages.get(0) instanceof Message) {
                        int messageId = ((Message) messages.get(0)).getMessageId();
                        if (lastMessageId == messageId) {
                            return;
                        }
                        lastMessageId = messageId;
                        loadMessages(lastMessageId);
                    }
                }
            }
        });
        // While the list is shorter than lastLayoutHeight, that value is not updated. Each further
        // layout in the shrunk state therefore scrolls to the newest message again.
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newLayoutHeight = messageList.getHeight();
                if (lastLayoutHeight > newLayoutHeight) {
                    // 显示软键盘时，之后弹起
                    if (messages.size() > 0) {
                        messageList.smoothScrollToPosition(messages.size() - 1);
                    }
                } else {
                    // 隐藏软键盘时
                    lastLayoutHeight = newLayoutHeight;
                }
            }
        });
    }

    /**
     * Network errors are ignored, and a server-side failure shows the server's message. On success
     * the returned integer goes to refreshFollowButton, where 0 shows the follow button.
     */
    private void checkFollowState() {
        subscribeObserver(userShowApi.checkFollow(Long.parseLong(targetUid)), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Integer>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DaisyBaseBean<Integer> data) {
                if (data.wuKongOk()) {
                    refreshFollowButton(data.getData());
                } else {
                    AppUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * On success the button is hidden by passing 1 to refreshFollowButton, and a local success
     * text replaces the server's message in the toast.
     */
    private void followUser() {
        subscribeObserver(userShowApi.followUser(Long.parseLong(targetUid), DaisyFollowEnum.FOLLOW.getValue()), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DaisyBaseBean<Boolean> data) {
                String msg;
                if (data.wuKongOk()) {
                    refreshFollowButton(1);
                    msg = getString(StringIds.followSuccess);
                } else {
                    msg = data.getMsg();
                }
                AppUtils.showToast(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The text before the cursor is measured and cut with EmojiUtil's length and subSequence,
     * keeping units 0 to length-1. The text after the cursor is then re-attached, and the cursor
     * lands at the end of the shortened part. With plain letters, "abc|de" becomes "ab|de". A
     * cursor at 0, or past the end of the text, changes nothing.
     */
    private void deleteLastCharacter() {
        int cursorPos = inputEdit.getSelectionStart();
        String beforeText = inputEdit.getText().toString();
        StringBuilder builder = new StringBuilder(beforeText);

        if (cursorPos <= 0 || cursorPos > builder.length()) {
            return;
        }
        String beforeCursor = builder.substring(0, cursorPos);
        g.t.a.a.EmojiUtil emojiUtil = g.t.a.a.EmojiUtil.INSTANCE;
        int length = emojiUtil.length(beforeCursor);
        String afterCursor = builder.substring(cursorPos);
        CharSequence afterDelete = emojiUtil.subSequence(beforeCursor, 0, length - 1);
        inputEdit.setText(afterDelete.toString() + afterCursor);
        inputEdit.setSelection(afterDelete.length());
    }

    /**
     * Both the RTM client and the RTC engine must be ready. If either check fails, a dialog is
     * shown and the call button is re-enabled.
     */
    private void startVideoCall() {
        if (!RtmManager.getInstance().isReady()) {
            MessageDialog.createWithMessage(this, StringIds.callServiceNotReady);
            videoCallButton.setEnabled(true);
            return;
        }
        if (!RtcManager.getInstance().ensureEngine()) {
            MessageDialog.createWithMessage(this, StringIds.callServiceNotReady);
            videoCallButton.setEnabled(true);
            return;
        }
        startCallWithAnchor();
    }

    /**
     * Looks the partner up through searchAnchor. It then opens the caller video screen with the
     * result's online state, age and gender plus the stored avatar and nickname. A null payload on
     * a successful response shows the load-failed toast instead.
     */
    private void startCallWithAnchor() {
        subscribeObserver(DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class).searchAnchor(Long.valueOf(targetUid)), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
            @Override
            public void onError(Throwable e) {
                videoCallButton.setEnabled(true);
            }

            @Override
            public void onNext(DaisyBaseBean<DaisyUserInfo> data) {
                videoCallButton.setEnabled(true);
                if (data.wuKongOk()) {
                    DaisyUserInfo anchor = data.getData();
                    if (anchor == null) {
                        AppUtils.showToast(getString(StringIds.loadFailed));
                        return;
                    }
                    DaisyRouter.openCallerVideo(DaisyMessageChatAct.this, anchor.getOnline(), Long.parseLong(targetUid), targetAvatar, targetNickName, anchor.getAge(), anchor.getGender());
                } else {
                    AppUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {
                videoCallButton.setEnabled(true);
            }
        });
    }

    /**
     * Asks PermissionX for the microphone and both storage permissions. The helpers below supply
     * the rationale and settings dialogs. Only a full grant reaches startRecording, which wires
     * the record button.
     */
    private void requestRecordPermissions() {
        com.permissionx.guolindev.request.PermissionBuilder request = com.permissionx.guolindev.PermissionX.init(this)
                .permissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
        request.onExplainRequestReason((scope, permissions) -> showAudioRationale(scope, permissions));
        request.onForwardToSettings((scope, permissions) -> showAudioDenied(scope, permissions));
        request.request((granted, grantPermissions, deniedPermissions) -> onRecordPermissionResult(granted, grantPermissions, deniedPermissions));
    }

    /**
     * The rationale dialog offers confirm and cancel buttons, while the storage variant below
     * passes only a confirm label.
     */
    private void showAudioRationale(com.permissionx.guolindev.request.ExplainScope scope, List permissions) {
        String message = getString(StringIds.audioPermissionTip);
        String confirm = getString(StringIds.permissionConfirm);
        scope.showRequestReasonDialog(permissions, message, confirm, getString(StringIds.permissionCancel));
    }

    private void showAudioDenied(com.permissionx.guolindev.request.ForwardScope scope, List permissions) {
        String message = getString(StringIds.permissionSettingsTip);
        scope.showForwardToSettingsDialog(permissions, message, getString(StringIds.permissionConfirm));
    }

    private void onRecordPermissionResult(boolean granted, List grantedPermissions, List deniedPermissions) {
        if (granted) {
            startRecording();
        } else {
            MessageDialog.createWithMessage(this, StringIds.audioPermissionTip);
        }
    }

    /**
     * Storage access is needed before the album picker opens; a full grant goes to
     * openImagePicker.
     */
    private void requestStoragePermissions() {
        com.permissionx.guolindev.request.PermissionBuilder request = com.permissionx.guolindev.PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        request.onExplainRequestReason((scope, permissions) -> showStorageRationale(scope, permissions));
        request.onForwardToSettings((scope, permissions) -> showStorageDenied(scope, permissions));
        request.request((granted, grantPermissions, deniedPermissions) -> openImagePicker(granted, grantPermissions, deniedPermissions));
    }

    private void showStorageRationale(com.permissionx.guolindev.request.ExplainScope scope, List permissions) {
        String message = getString(StringIds.storagePermissionTip);
        String confirm = getString(StringIds.permissionConfirm);
        scope.showRequestReasonDialog(permissions, message, confirm);
    }

    private void showStorageDenied(com.permissionx.guolindev.request.ForwardScope scope, List permissions) {
        String message = getString(StringIds.permissionSettingsTip);
        scope.showForwardToSettingsDialog(permissions, message, getString(StringIds.permissionConfirm));
    }

    /**
     * Opens the EasyPhotos album with the puzzle and clean menus turned off. The picked photos
     * return to onActivityResult under request code 1001.
     */
    private void openImagePicker(boolean granted, List grantedPermissions, List deniedPermissions) {
        if (granted) {
            com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, false, false, PictureConfig.getImageEngine());
            builder.setPuzzleMenu(false);
            builder.setCleanMenu(false);
            builder.start(1001);
        } else {
            MessageDialog.createWithMessage(this, StringIds.storagePermissionTip);
        }
    }

    /**
     * Recordings go to a daisy_audio folder under getRecordCacheDir, which is created if missing.
     * A limit of 60 is passed to setMaxDuration. This runs again on every granted permission
     * request, setting the button callback and record listener anew.
     */
    private void startRecording() {
        File cacheDir = new File(getRecordCacheDir(this), "daisy_audio");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        AudioRecordManager.getInstance(DaisyApp.appContext).setAudioDir(cacheDir.getAbsolutePath());
        AudioRecordManager.getInstance(DaisyApp.appContext).setMaxDuration(60);
        recordButton.setOnVoiceButtonCallBack(new RecordAudioButton.VoiceButtonCallback() {
            @Override
            public void onStartRecord() {
                AudioPlayManager.getInstance().stop();
                AudioRecordManager.getInstance(DaisyApp.appContext).startRecord();
                ImClient.sendTypingStatus2(targetUid);
                recordHintView.setText(getString(StringIds.recordReleaseToSend));
                voiceOverlay.setBackgroundResource(DrawableRes.voiceOverlayBackground);
                voiceOverlay.setAlpha(1f);
            }

            @Override
            public void onWillCancelRecord() {
                AudioRecordManager.getInstance(DaisyApp.appContext).willCancelRecord();
            }

            @Override
            public void onStopRecord() {
                AudioRecordManager.getInstance(DaisyApp.appContext).stopRecord();
                recordHintView.setText(getString(StringIds.recordHoldToTalk));
                voiceOverlay.setBackgroundResource(DrawableRes.voiceOverlayBackground);
                voiceOverlay.setAlpha(0.5f);
            }

            @Override
            public void onContinueRecord() {
                AudioRecordManager.getInstance(DaisyApp.appContext).continueRecord();
            }
        });
        // recordDialog is created in initTip and set to null in destroyTip and onRecordFinished,
        // so every other callback checks it for null first.
        AudioRecordManager.getInstance(DaisyApp.appContext).setRecordListener(new AudioRecordListener() {

            @Override
            public void showRecordingTip() {
                if (recordDialog != null) {
                    recordDialog.showRecording();
                }
            }

            @Override
            public void showTooShortTip() {
                if (recordDialog != null) {
                    recordDialog.showTooShort();
                }
            }

            @Override
            public void resetRecordingTip() {
                if (recordDialog != null) {
                    recordDialog.showTimer();
                    recordDialog.showRecording();
                }
            }

            @Override
            public void destroyTip() {
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                recordDialog = null;
            }

            @Override
            public void onRecordTimeChanged(int hour) {
                if (recordDialog != null) {
                    String time = "";
                    // Pads single digits with a zero: 7 becomes "07", while 12 stays "12".
                    if (hour < 10) {
                        time += 0;
                    }
                    time += hour;
                    recordDialog.setTime(time);
                }
            }

            // The popup is always closed first. A null uri, or a file that does not exist at the
            // uri's path, sends nothing.
            @Override
            public void onRecordFinished(Uri audioFilePath, int recordTime) {
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                recordDialog = null;
                if (audioFilePath == null) {
                    return;
                }
                AppLogger.logDebug("audioPath.path=" + audioFilePath + "     time duration = " + recordTime);
                File audioCheck = new File(audioFilePath.getPath());
                AppLogger.logWarn("file == " + audioCheck.exists());
                if (audioCheck.exists()) {
                    sendAudioMessage(audioCheck, recordTime);
                }
            }

            @Override
            public void onCountDown(int during) {
                AppLogger.logWarnWithTag("TAG", "time count = " + during);
                if (recordDialog != null) {
                    // Values above 1 show the remaining count; 1 or less shows the time-up state.
                    if (during > 1) {
                        recordDialog.showCountdown(during);
                    } else {
                        recordDialog.showTimeUp();
                    }
                }
            }

            @Override
            public void initTip() {
                if (recordDialog == null) {
                    recordDialog = new VoicePopupWindow(DaisyMessageChatAct.this);
                }
                recordDialog.showAtLocation(panelContainer, Gravity.CENTER, 0, 0);
                recordDialog.showRecording();
            }

            @Override
            public void showCancelTip() {
                if (recordDialog != null) {
                    recordDialog.showCancel();
                }
            }

            @Override
            public void onVolumeChanged(int power) {
                if (recordDialog != null) {
                    recordDialog.onAmplitude(power);
                }
            }
        });
    }

    /**
     * Returns "<external cache>/daisy" when an external cache exists and external storage is
     * mounted. Otherwise it falls back to the internal cache directory of the given context.
     */
    private String getRecordCacheDir(Context context) {
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir == null || !Environment.getExternalStorageState().equals("mounted")) {
            return context.getCacheDir().getPath();
        }
        return externalCacheDir.getPath() + "/daisy";
    }

    /**
     * Requires an auth token from KeyValueStore; without one a dialog is shown and nothing is
     * sent. The list must hold at least one path, because only the first is dispatched, while the
     * full list and token go to ImageSendCallback.
     */
    private void sendImages(List<String> images) {
        DaisyAuthToken token = KeyValueStore.getAuthToken();
        if (token == null) {
            MessageDialog.createWithMessage(this, StringIds.uploadTokenMissing);
            return;
        }
        ImageSendCallback callback = new ImageSendCallback(this, images, token);
        ImMessageDispatcher.sendImageMessage(targetUid, images.get(0), callback);
    }

    private void sendGift(final DaisyGiftResource gift, String receiverId) {
        if (gift == null || TextUtils.isEmpty(receiverId)) {
            return;
        }
        // Users with a total cost of 0 get the recharge dialog instead of a gift request.
        if (AppSession.getInstance().getUserInfo().getTotalCost() == 0L) {
            MessageDialog.createWithMessage(this, StringIds.giftNeedRecharge);
            return;
        }
        DaisyGiftParams params = new DaisyGiftParams();
        params.setGiftId(gift.getGiftId());
        params.setRecvId(Long.parseLong(receiverId));
        // The sign is the md5 hex of the receiver id, a fixed separator and the gift id, joined in
        // that order.
        String sign = AppUtils.md5Hex(receiverId + "*yame*" + gift.getGiftId());
        params.setSign(sign);
        subscribeObserver(uCenterApi.sendGift(params), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyGiftSendBean>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DaisyBaseBean<DaisyGiftSendBean> response) {
                // On success the balance is reduced locally by the gift's diamond price and the
                // selector's balance refreshed. A dialog with the gift name is queued, and the IM
                // gift message is sent with the server's gift id and anchor income. Finally the
                // continue view is shown.
                if (response.wuKongOk()) {
                    DaisyGiftSendBean sent = response.getData();
                    AppSession.getInstance().deductBalance(gift.getDiamond().intValue());
                    giftSelector.refreshBalance();
                    DialogManager.getInstance().enqueueDialog(DaisyMessageChatAct.this, gift.getName());
                    ImMessageDispatcher.sendGiftMessage(targetUid, sent.getGiftId(), gift.getIconUrl(), sent.getAnchorIncome(), gift.getName());
                    showGiftSent(gift);
                } else {
                    AppUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void sendAudioMessage(File audioFile, int duration) {
        if (!AppUtils.requireLogin(this, getString(StringIds.voiceSendLimit))) {
            return;
        }
        // The scroll below uses the list as it is at this point, and no row is added here.
        ImMessageDispatcher.sendVoiceMessage(targetUid, audioFile, duration);
        if (messages.size() > 0) {
            messageList.smoothScrollToPosition(messages.size() - 1);
        }
    }

    private void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The input is cleared only after the login check passes, so a refused send keeps the
        // typed text.
        if (!AppUtils.requireLogin(this, getString(StringIds.textSendLimit))) {
            return;
        }
        inputEdit.setText("");
        ImMessageDispatcher.sendTextAuto(targetUid, text);
    }

    private void refreshFollowButton(Integer state) {
        // A state of 0 shows the button, except for uid 100001. Any other value uses INVISIBLE, so
        // the title bar layout keeps its space.
        followButton.setVisibility(state == 0 && !"100001".equals(targetUid) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onEmoticonSelected(int type, String value) {

        Editable editable = inputEdit.getText();
        // Inserts at the cursor and moves the cursor past the insert: "hi" with the cursor at 1
        // and value ":)" becomes "h:)i" with the cursor at 3. Text already longer than 98
        // characters gets the too-long toast and no insert.
        if (editable == null || editable.toString().length() > 98) {
            Toast.makeText(this, getString(StringIds.inputTooLong), Toast.LENGTH_SHORT).show();
            return;
        }
        int index = inputEdit.getSelectionStart();
        StringBuilder builder = new StringBuilder(editable.toString());
        builder.insert(index, value);
        inputEdit.setText(builder.toString());
        inputEdit.setSelection(index + value.length());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops voice playback when the screen leaves the foreground.
        AudioPlayManager.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        giftSelector.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that loadArguments reads back on recreation.
        outState.putString("ds_uid", targetUid);
        outState.putString("daisy_avatar", targetAvatar);
        outState.putString("ds_nickName", targetNickName);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the replay view is showing, every key, back included, returns false without
        // reaching super. Back with the gift selector open closes the selector and restores the
        // bottom bar instead of leaving the screen.
        if (replayView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && giftSelector.getVisibility() == View.VISIBLE) {
            giftSelector.hide();
            bottomBar.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the page ahead of the current items and, if asked, adds the gift wall item at the end.
     * On the first page (lastMessageId -1), the replay bar gets the page's last message and the
     * list scrolls to the bottom. Older pages are added at the top without scrolling.
     */
    private void appendMessages(List<Message> history, boolean addWelcome) {
        Items updated = new Items();
        updated.addAll(messages);
        updated.addAll(0, history);
        if (addWelcome) {
            updated.add(new DaisySystemGiftMessage());
        }
        boolean firstPage = lastMessageId == -1;
        if (firstPage && !AppUtils.isEmpty(history)) {
            showReplay(history.get(history.size() - 1));
        }
        DiffCallback.dispatch(messages, updated, messageAdapter);
        messages.clear();
        messages.addAll(updated);
        if (firstPage) {
            messageList.smoothScrollToPosition(messages.size() - 1);
        }
    }

    private void showGiftSent(DaisyGiftResource gift) {
        giftSelector.hide();
        bottomBar.setVisibility(View.VISIBLE);
        // Invisible rather than gone, so the layout does not shift; onContinueFinished shows the
        // button again.
        giftButton.setVisibility(View.INVISIBLE);
        giftContinueView.showGift(gift);
    }

    public void showReportDialog(Long uid) {
        // Uid 100001 and the uid equal to AppConfig.appId cannot be reported.
        if ("100001".equals(this.targetUid) || AppConfig.appId.equals(this.targetUid)) {
            return;
        }
        new ReportDialog(this, getLocalClassName(), uid).show();
    }
}
