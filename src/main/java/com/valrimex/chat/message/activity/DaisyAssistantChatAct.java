/*
 * Runs the chat screen for the one conversation whose id is AppConfig.appId. The list shown is the
 * Items object messages behind a MultiTypeAdapter; each change copies it, lets DiffCallback
 * compare old and new, then refills the same object so the adapter keeps seeing it. LiveEventBus
 * events are kept only when their target id, prefix removed, equals targetId. History comes from
 * ImClient in pages of 20 and is prepended, with older pages fetched at the top of the scroll.
 * Text goes through ImMessageDispatcher, one picked photo through ImageMessageUploadCallback, and
 * the question-answer request is skipped within 30 minutes of leaving the page.
 */
package com.valrimex.chat.message.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyQuestionAnswerVo;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.enums.common.DaisyPreferenceEnum;
import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import daisy.message.lib.core.LayoutIds;
import daisy.message.lib.core.ResId;
import daisy.message.lib.core.StringIds;
import chat.message.adapter.ImageMessageAdapter;
import chat.message.adapter.OfficialMessageAdapter;
import chat.message.adapter.QuestionAnswerMessageAdapter;
import chat.message.adapter.ImageMessageProvider;
import chat.message.adapter.TextMessageProvider;
import app.chat.daisy.MessageCallback;
import app.ui.dialog.MessageDialog;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.common.AppConfig;
import app.common.GsonHelper;
import app.session.picture.PictureConfig;
import app.chat.im.ImClient;
import app.chat.im.ImMessageDispatcher;
import app.widget.storage.KeyValueStore;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/MessageDsy/AssistantChatActDsy")
public class DaisyAssistantChatAct extends DaisyBaseActivity {
    public DaisyCommonBizApi commonBizApi;
    public Items messages = new Items();
    public RecyclerView messageList;
    public MultiTypeAdapter adapter;
    public EditText inputEditText;
    /**
     * -1 is passed for the first history page; afterwards it holds the id of the oldest message a
     * page was requested for, so the same page is not requested twice.
     */
    public int oldestMessageId = -1;
    public String targetId = AppConfig.appId;
    public ImageView sendButton;
    public ImageView photoButton;
    /**
     * Largest list height seen so far; any smaller height triggers a scroll to the bottom in the
     * layout listener.
     */
    public int lastLayoutHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_assistant_chat);

        // The API service is created once per activity and used for the question-answer and
        // preference requests.
        commonBizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
        DaisyTitleBar titleBar = findViewById(ResId.title_bar);
        titleBar.setListener((v, action, extra) -> {
            onTitleBarAction(v, action, extra);
        });
        messageList = findViewById(ResId.message_list);
        sendButton = findViewById(ResId.send_button);
        // A dimmed look only; the button stays clickable, and sendText ignores empty input.
        sendButton.setAlpha(0.4f);
        inputEditText = findViewById(ResId.input_edit);
        photoButton = findViewById(ResId.photo_button);
        observeMessageEvents();
        bindListeners();
        fetchHistoryMessages(oldestMessageId);
        initChatList();
        // Marks the conversation read on opening; handleIncomingMessage repeats this for each
        // event while the page is open.
        ImClient.clearUnreadStatus(targetId);
        loadQuestionAnswers();
    }

    private void onTitleBarAction(View v, int action, String extra) {
        // action 2 closes the page
        if (action == 2) {
            onBackPressed();
        }
    }

    //监听到消息时将消息和adapter进行设置
    public final void observeMessageEvents() {
        // Observers are tied to this activity's lifecycle. Send success and send error go through
        // upsertMessage, which can replace an item already shown; the other three keys only
        // append.
        LiveEventBus.get("ds_message_send_success", Message.class).observe(this, message -> {
            upsertMessage(message);
        });
        LiveEventBus.get("ds_message_receive", Message.class)
                .observe(this, (message) -> {
                    onReceiveMessage(message);
                });
        LiveEventBus.get("ds_message_insert_send_success", Message.class)
                .observe(this, (message) -> {
                    onInsertSendSuccess(message);
                });
        LiveEventBus.get("ds_message_insert_receive_success", Message.class)
                .observe(this, (message) -> {
                    onInsertReceiveSuccess(message);
                });
        LiveEventBus.get("ds_message_send_error", Message.class)
                .observe(this, (message) -> {
                    handleSendErrorMessage(message);
                });

    }

    /**
     * upsertMessage reads the target id without a null check, so the null checks are made here
     * first.
     */
    private void handleSendErrorMessage(Message message) {
        if (message != null && message.getTargetId() != null) {
            String targetId = ImClient.removePrefix(message.getTargetId());
            if (this.targetId.equals(targetId)) {
                upsertMessage(message);
            }
        }
    }

    /**
     * Received, inserted-sent and inserted-received events are all handled alike: filtered by
     * conversation and appended, never replacing an item.
     */
    private void onReceiveMessage(Message message) {
        handleIncomingMessage(message);
    }

    private void onInsertSendSuccess(Message message) {
        handleIncomingMessage(message);
    }

    private void onInsertReceiveSuccess(Message message) {
        handleIncomingMessage(message);
    }

    public final void bindListeners() {
        sendButton.setOnClickListener(this::onSendClick);
        photoButton.setOnClickListener(this::onPhotoClick);
        ;
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken before trimming, so text of only spaces lights the button
                // although sendText will drop it.
                if (inputEditText.getText() != null && inputEditText.getText().toString().length() > 0) {
                    sendButton.setAlpha(1);
                    // The tip is shown on every change while the text is 100 characters or longer;
                    // the text itself is not cut.
                    if (inputEditText.getText().toString().length() >= 100) {
                        Toast.makeText(DaisyAssistantChatAct.this, getString(StringIds.input_limit_tip), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendButton.setAlpha(0.4f);
                }
            }
        });
    }

    private void onSendClick(View v) {
        String text = inputEditText.getText().toString().trim();
        sendText(text);
    }

    private void onPhotoClick(View v) {

        // Storage read and write permissions are requested; the three callbacks show the reason
        // dialog, the go-to-settings dialog and, at the end, the picker or a denial message.
        com.permissionx.guolindev.request.PermissionBuilder requestBuilder = com.permissionx.guolindev.PermissionX.init(DaisyAssistantChatAct.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        requestBuilder.onExplainRequestReason((context, permissions) -> showRationale(context, permissions));
        requestBuilder.onForwardToSettings((context, permissions) -> showPermissionDenied(context, permissions));
        requestBuilder.request((
                allGranted,
                granted,
                deniedPermission) -> openPhotoPicker(allGranted, granted, deniedPermission));
    }

    private void showRationale(ExplainScope runnable, List<String> permissions) {
        runnable.showRequestReasonDialog(permissions, getString(StringIds.permission_storage_tip), getString(StringIds.confirm), getString(StringIds.cancel));
    }

    private void showPermissionDenied(ForwardScope runnable, List<String> permissions) {
        runnable.showForwardToSettingsDialog(permissions, getString(StringIds.permission_go_settings), getString(StringIds.confirm));
    }

    private void openPhotoPicker(boolean allGranted,
                                 List<String> granted,
                                 List<String> deniedPermission) {
        if (allGranted) {
            com.huantansheng.easyphotos.Builder.AlbumBuilder albumBuilder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(DaisyAssistantChatAct.this, false, false, PictureConfig.getImageEngine());
            albumBuilder.setPuzzleMenu(false);
            albumBuilder.setCleanMenu(false);
            // Request code 1001 is matched in onActivityResult, which sends the first chosen
            // photo.
            albumBuilder.start(1001);
        } else {
            // On denial a dialog with the storage tip is shown and no picker opens.
            MessageDialog.createWithMessage(this, StringIds.permission_storage_tip);
        }
    }

    // 距上次离开本页面不足30分钟时不重新拉取问答
    public final void loadQuestionAnswers() {
        // Example: closing the page 10 minutes ago gives 600000 ms, below the 1800000 ms interval,
        // so nothing is requested; after 30 minutes or more the request is made. The time stamp is
        // written in onDestroy.
        Long currentTime = System.currentTimeMillis();
        Long previousTime = KeyValueStore.readLong("ActivityAssistantChat_Time");
        long interval = 30 * 60 * 1000;
        boolean enableSend = currentTime - previousTime >= interval;
        if (!enableSend) return;
        subscribeObserver(commonBizApi.loadQuestionAnswers(), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyQuestionAnswerVo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyQuestionAnswerVo> baseResp) {
                // Only a successful response with data is forwarded, serialized to JSON, as a
                // question-answer message; failures and errors are ignored.
                if (baseResp.wuKongOk()) {
                    DaisyQuestionAnswerVo item = baseResp.getData();
                    if (item != null)
                        ImMessageDispatcher.sendQuestionAnswer(GsonHelper.getInstance().toJson(item));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    public final void handleIncomingMessage(Message message) {
        if (message != null && message.getTargetId() != null) {
            // Only messages of this conversation are shown, but unread status is cleared on every
            // event with a target id, whichever conversation it came from.
            String tempId = ImClient.removePrefix(message.getTargetId());
            if (this.targetId.equals(tempId)) {
                appendMessage(message);
            }
            ImClient.clearUnreadStatus(this.targetId);
        }
    }

    public final void prependMessages(List<Message> startMessages) {
        //因为加载的历史消息在以前消息的上面，所以要先new一个新的记录(newMessages）保存startMessages和
        // 老的消息，再传入接口进行adapter和消息更新。这样也确保在adapter更新之后消息才会被替换
        Items newMessages = new Items();
        newMessages.addAll(messages);
        newMessages.addAll(0, startMessages);
        DiffCallback.dispatch(messages, newMessages, adapter);
        messages.clear();
        messages.addAll(newMessages);
        //首次加载时将滑动条移到最后一行
        if (newMessages.size() == startMessages.size()) {
            messageList.smoothScrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Needs a non-empty list and a saved auth token; only the first path goes to the dispatcher,
     * while the whole list goes to the callback, whose ImageUploadTask uploads it.
     */
    public final void sendImages(List<String> images) {
        DaisyAuthToken authToken = KeyValueStore.getAuthToken();
        if (authToken == null) {
            MessageDialog.createWithMessage(DaisyAssistantChatAct.this, StringIds.login_expired);
            return;
        }

        ImageMessageUploadCallback callback = new ImageMessageUploadCallback(DaisyAssistantChatAct.this, images, authToken);
        ImMessageDispatcher.sendImageMessage(targetId, images.get(0), callback);
    }


    public final void sendText(String text) {
        //空字段，则不发送
        if (TextUtils.isEmpty(text)) return;
        // The input is cleared once the trimmed text is non-empty; the text is then sent with the
        // filter flag set and also saved as the complaint preference.
        inputEditText.setText("");
        ImMessageDispatcher.sendTextFiltered(true, targetId, text);
        saveComplaintPreference(text);
    }

    /**
     * 保存投诉建议的原文。即投诉内容。
     */
    public final void saveComplaintPreference(String text) {
        // The response and any error are ignored, and this runs for every text sent from this
        // page.
        subscribeObserver(commonBizApi.savePreference(DaisyPreferenceEnum.USER_COMPLAINT.getName(), text), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> baseResp) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    public final void appendMessage(Message message) {
        // Same copy, diff and refill order as prependMessages, then the list scrolls to the new
        // last item.
        Items newMessages = new Items();
        newMessages.addAll(messages);
        newMessages.add(message);
        DiffCallback.dispatch(messages, newMessages, adapter);
        messages.clear();
        messages.addAll(newMessages);
        messageList.smoothScrollToPosition(messages.size() - 1);
    }

    /**
     * Used for send results: the SENDING message appended in ImageMessageUploadCallback.onAttached
     * is replaced in place when its id or sent time matches, and a message not yet shown is
     * appended.
     */
    public final void upsertMessage(Message newMessage) {
        String targetId = ImClient.removePrefix(newMessage.getTargetId());
        if (!this.targetId.equals(targetId)) {
            return;
        }
        if (replaceMessage(newMessage)) {
            return;
        }
        appendMessage(newMessage);
    }

    public final Boolean replaceMessage(Message newMessage) {
        int oldId = newMessage.getMessageId();
        Items newMessages = new Items();
        newMessages.addAll(messages);
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) instanceof Message) {
                Message message = (Message) newMessages.get(i);
                int id = message.getMessageId();
                // Either the same message id or the same sent time counts as a match; only the
                // first match is replaced, at the same index, and true is returned. Items that are
                // not Message are skipped.
                if (id == oldId || message.getSentTime() == newMessage.getSentTime()) {
                    newMessages.remove(i);
                    newMessages.add(i, newMessage);
                    DiffCallback.dispatch(messages, newMessages, adapter);
                    messages.clear();
                    messages.addAll(newMessages);
                    return true;
                }
            }
        }
        return false;
    }

    // 分页拉取历史消息，每页20条
    public final void fetchHistoryMessages(int lastMessageId) {
        // An empty or failed result changes nothing. Each page is reversed before it is prepended,
        // since index 0 is shown at the top and appended messages go at the bottom.
        ImClient.getHistoryMessages2(targetId, lastMessageId, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (AppUtils.isEmpty(messages)) return;
                Collections.reverse(messages);
                prependMessages(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    //消息展示list
    public final void initChatList() {
        // The adapter holds the messages object itself, which is why list updates refill it
        // instead of assigning a new one.
        adapter = new MultiTypeAdapter(messages);
        String currentUserId = AppSession.getInstance().getUserInfo().getUid().toString();
        String currentAvatar = AppSession.getInstance().getUserInfo().getAvatar();
        // onMessageReceived resends a message with a summary text chosen by content type: the text
        // itself for text messages, a string resource for voice, image, gift, video call and
        // question-answer, and nothing is sent for other types.
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onMessageReceived(Message data) {
                String text = "";
                MessageContent messageContext = data.getContent();
                if (messageContext instanceof TextMessage) {
                    text = ((TextMessage) messageContext).getContent();
                } else if (messageContext instanceof VoiceMessage) {
                    text = getString(StringIds.message_voice);
                } else if (messageContext instanceof ImageMessage) {
                    text = getString(StringIds.message_image);
                } else if (messageContext instanceof DaisyGiftMessage) {
                    text = getString(StringIds.message_gift);
                } else if (messageContext instanceof DaisyVideoCallStatusMessage) {
                    text = getString(StringIds.message_video_call);
                } else if (messageContext instanceof DaisyQuestionAnswerMessage) {
                    text = getString(StringIds.message_question_answer);
                } else {
                    return;
                }
                ImClient.sendMessage2(data, text);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onUriReceived(Uri uri) {
                ArrayList<String> list = new ArrayList<>(1);
                list.add(uri.toString());
                DaisyRouter.openPhotoView(list, 0);
            }
        };
        adapter.register(Message.class)
                .to(new ImageMessageAdapter(targetId, "", callback),
                        new OfficialMessageAdapter(targetId, ""),
                        new QuestionAnswerMessageAdapter(targetId, ""),
                        new ImageMessageProvider(currentUserId, currentAvatar, callback),
                        new TextMessageProvider(currentUserId, currentAvatar, callback)

                ).withClassLinker((viewType, data) -> {
            if (data != null && data.getMessageDirection() != null && data.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()) {
                if (data.getContent() instanceof ImageMessage)
                    return ImageMessageAdapter.class;
                else if (data.getContent() instanceof DaisyQuestionAnswerMessage)
                    return QuestionAnswerMessageAdapter.class;
                else
                    return OfficialMessageAdapter.class;
            } else {
                if (data.getContent() instanceof ImageMessage) {
                    return ImageMessageProvider.class;
                } else
                    return TextMessageProvider.class;
            }
        });
        messageList.setAdapter(adapter);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads older history when the user scrolls up and the list cannot move further
                // up; nothing is asked for while fewer than 20 items, one page, are shown.
                // Example: oldest id 120 is stored and its previous page fetched; if no older
                // message arrives, the first item is still 120 and later swipes return early.
                if (dy < 0) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        if (messages.size() >= 20) {
                            if (messages.get(0) instanceof Message) {
                                int newMessageId = ((Message) messages.get(0)).getMessageId();
                                if (oldestMessageId == newMessageId) {
                                    return;
                                }
                                oldestMessageId = newMessageId;
                                fetchHistoryMessages(oldestMessageId);
                            }
                        }
                    }
                }
            }
        });

        // 列表高度变小时滚动到底部
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // lastLayoutHeight only grows, so it holds the largest height seen. Example: 1600
                // then 900 scrolls to the last item; going back to 1600 does not scroll and keeps
                // 1600.
                int nowHeight = messageList.getHeight();
                if (lastLayoutHeight > nowHeight) {
                    if (messages.size() > 0) {
                        messageList.smoothScrollToPosition(messages.size() - 1);
                    }
                } else {
                    lastLayoutHeight = nowHeight;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,
                resultCode,
                data);
        // Cancelled picks return silently; a success without data shows a failure toast.
        if (resultCode != RESULT_OK) return;
        if (data == null) {
            AppUtils.showToastRes(StringIds.pick_photo_failed);
            return;
        }

        switch (requestCode) {
            case 1001:
                List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (!AppUtils.isEmpty(photos)) {
                    // Only field path of the first picked photo is sent.
                    Photo photo = photos.get(0);
                    sendImages(Collections.singletonList(photo.path));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stored as the leave time that loadQuestionAnswers compares with the current time on the
        // next visit.
        KeyValueStore.writeLong("ActivityAssistantChat_Time", System.currentTimeMillis());
    }
}
