/*
 * Wraps the RongIMClient library for one-to-one chat. init registers the custom message types and
 * the listeners, and connectToServer logs in with the session token and fills currentUserInfo. The
 * other static methods send, insert, read or clear messages in PRIVATE conversations. Peer user
 * ids become conversation ids through toConversationId and turn back into peer ids through
 * removePrefix. Asynchronous results are mostly reported by posting to LiveEventBus keys such as
 * "ds_message_send_success". The send paths skip the logged-in user's own uid, and so do the
 * insert paths.
 */
package app.chat.im;

import android.content.Context;
import android.net.Uri;

import com.valdevia.chat.bean.bean.msg.DaisyCallVideoMessage;
import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraBean;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;
import com.valdevia.chat.bean.bean.msg.DaisySystemVoiceMessage;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;

import app.daisy.common.StringIds2;
import app.session.AppLogger;
import app.session.AppSession;
import app.session.AppUtils;
import app.common.GsonHelper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云 IMLib 的封装：连接、会话管理与消息收发。
 */
public class ImClient {

    /**
     * Set from the session profile when connectToServer succeeds and reset to null by init. Until
     * then prefixWithSenderName leaves notification text unprefixed, and content built with this
     * field carries no sender info.
     */
    public static UserInfo currentUserInfo = null;

    public static void sendContentToPeer(final String userId, final MessageContent messageContent, String content) {
        // Normal send: the message stays in local storage, and the send success or error event is
        // posted.
        sendContentToPeerWithFlag(userId, messageContent, content, false);
    }

    public static void sendContentToPeerWithFlag(final String userId, final MessageContent messageContent, String content, Boolean b) {
        // Messages to one's own uid are dropped silently. This reads the session user, so the
        // session must hold a profile before any send.
        if (userId.equals(AppSession.getInstance().getUserInfo().getUid().toString())) {
            return;
        }
        // The peer uid is prefixed here, so callers pass the bare uid; for example "42" becomes
        // "global-yame42".
        final String conversationId = toConversationId(userId);
        Message message = Message.obtain(conversationId, Conversation.ConversationType.PRIVATE, messageContent);
        sendMessageInternal(message, content, b);
    }

    /**
     * 通知对方正在输入
     */
    public static void sendTypingStatus2(String toUserId) {
        // The typing status goes to the prefixed conversation id, the same id the send paths use.
        toUserId = toConversationId(toUserId);
        // The object name taken from TextMessage's MessageTag annotation identifies the kind of
        // message being typed.
        RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE,
                toUserId, // 目标 Id。
                TextMessage.class.getAnnotation(MessageTag.class).value());// 消息名称。

    }

    public static void setTypingStatusListener(RongIMClient.TypingStatusListener listener) {
        RongIMClient.setTypingStatusListener(listener);
    }


    /**
     * 清空某个用户的聊天历史
     */
    public static void clearHistoryForUser(String uid) {
        // The id is passed on as given, without toConversationId, and is used directly as the
        // target id.
        cleanHistoryMessages2(uid);
    }

    public static String toConversationId(String uid) {
        // Inverse of removePrefix. Every private target id in this class is built here, except in
        // cleanHistoryMessages2 and removeConversation2, which use the id as given.
        return "global-yame" + uid;
    }

    public static void cleanHistoryMessages2(String toUserId) {
        // Using the current time as the cutoff clears every message recorded up to now in that
        // conversation.
        long currentTime = System.currentTimeMillis();
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        RongIMClient.getInstance().cleanHistoryMessages(type, toUserId,
                currentTime, false, new RongIMClient.OperationCallback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode arg0) {

                    }
                });

    }

    /**
     * 清除聊天界面上小红点
     */
    public static void clearUnreadStatus(String uid) {
        // Always asks for the clear event on success.
        clearUnreadStatusAndNotify(uid, true);
    }

    public static void clearUnreadStatusAndNotify(String uid, final boolean b) {
        String conversationId = toConversationId(uid);
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE,
                conversationId, new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean arg0) {
                        // Only callers passing true cause "ds_message_clear_status_success" to be
                        // posted with 0; errors post nothing.
                        if (b) {
                            LiveEventBus.get("ds_message_clear_status_success").post(0);
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode arg0) {

                    }
                });
    }

    /**
     * Registered in init as the connection status listener. Most statuses are only logged; two of
     * them trigger a reconnect.
     */
    public static void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        switch (status) {

            case CONNECTED://连接成功。
                AppLogger.logDebugWithTag("zz", "RongIMClient...CONNECTED");
                break;
            case CONNECTING://连接中。
                AppLogger.logDebugWithTag("zz", "RongIMClient...CONNECTING");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                AppLogger.logWarnWithTag("zz", "RongIMClient...NETWORK_UNAVAILABLE");
                // Starts a fresh connectToServer each time this status arrives.
                connectToServer();
                break;
            case UNCONNECTED://连接断开。
                AppLogger.logWarnWithTag("zz", "RongIMClient...UNCONNECTED");
                // Same reconnect as for an unavailable network.
                connectToServer();
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT: //用户账户在其他设备登录，本机会被踢掉线
                AppLogger.logDebugWithTag("zz", "RongIMClient...KICKED_OFFLINE_BY_OTHER_CLIENT");
                // Only logged; no reconnect is started here.
                break;
            case TOKEN_INCORRECT: //Token 错误
                AppLogger.logWarnWithTag("zz", "RongIMClient...TOKEN_INCORRECT");
                // Shows a toast but does not reconnect.
                AppUtils.showToastRes(StringIds2.tip_token_incorrect);
                break;
            default:
                AppLogger.logWarnWithTag("zz", "RongIMClient...OTHER");
                break;
        }
    }

    /**
     * Deletes local messages by their local message ids, as sendMessageInternal passes them; the
     * result is not reported.
     */
    public static void deleteMessagesByIds(int[] ids) {
        RongIMClient.getInstance().deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bo) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode ec) {

            }
        });
    }

    public static void connectToServer() {
        // The token comes from the session's basic data, so that data must be loaded and init must
        // have run before this call.
        String token = AppSession.getInstance().getBasicData().getRongCloudToken();
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // Builds currentUserInfo from the session profile: the uid as a string, the
                // nickname, and the avatar parsed as a Uri. It adds an extra JSON from a
                // DaisyMessageExtraBean that carries only the age.
                Long uid = AppSession.getInstance().getUserInfo().getUid();
                String nickName = AppSession.getInstance().getUserInfo().getNickName();
                String avatar = AppSession.getInstance().getUserInfo().getAvatar();
                DaisyMessageExtraBean bean = new DaisyMessageExtraBean();
                bean.setAge(AppSession.getInstance().getUserInfo().getAge());
                currentUserInfo = new UserInfo(String.valueOf(uid), nickName, Uri.parse(avatar));
                currentUserInfo.setExtra(GsonHelper.getInstance().toJson(bean));
                // Listeners of "ds_rongyun_login_success" receive 1 once currentUserInfo is ready.
                LiveEventBus.get("ds_rongyun_login_success").post(1);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                // Connection errors are only logged, with no retry from this callback.
                AppLogger.logWarnWithTag("zz", "RongYun connect  onError   " + e);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus s) {
                AppLogger.logWarnWithTag("zz", "onDatabaseOpened: " + s.name());
            }
        });
    }

    /**
     * 获取所有聊天会话
     */
    public static void getConversationList2(RongIMClient.ResultCallback<List<Conversation>> callback) {
        // Only PRIVATE conversations are requested.
        RongIMClient.getInstance().getConversationList(callback, Conversation.ConversationType.PRIVATE);
    }

    public static Conversation.ConversationType getConversationType(String uid) {
        // The uid is ignored; every conversation is treated as PRIVATE.
        return Conversation.ConversationType.PRIVATE;
    }

    public static String removePrefix(String input) {
        // Strips every occurrence of the prefix, so "global-yame42" gives "42"; ids without the
        // prefix come back unchanged.
        return input.contains("global-yame") ? input.replaceAll("global-yame", "") : input;
    }

    public static void getHistoryMessages2(String toUserId, int startMsgId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        String conversationId = toConversationId(toUserId);
        // startMsgId and count pass through unchanged; only the peer id is prefixed.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, conversationId, startMsgId, count, callback);
    }

    /**
     * Builds the push notification text for every send path here. With a current name "N", the
     * text "Hi" becomes "N:Hi"; before connectToServer succeeds the text stays unchanged.
     */
    public static String prefixWithSenderName(String message) {
        if (currentUserInfo != null) {
            message = currentUserInfo.getName() + ":" + message;
        }
        return message;
    }

    /**
     * 拉去未读会话
     */
    public static void getUnreadCount2(RongIMClient.ResultCallback<Integer> callback) {
        // Counts unread messages across PRIVATE conversations only.
        RongIMClient.getInstance().getUnreadCount(callback, Conversation.ConversationType.PRIVATE);
    }


    public static void init(Context context, String rongcloudToken) {
        // Drops the previous sender info, so nothing stale is attached before the next connect
        // succeeds.
        currentUserInfo = null;
        // Passes the second argument straight to RongIMClient.init.
        RongIMClient.init(context, rongcloudToken);
        try {
            // Registers the five custom message classes so the library can handle messages of
            // those types. Any exception from registration is swallowed and init carries on.
            List<Class<? extends MessageContent>> list = new ArrayList<>();
            list.add(DaisyGiftMessage.class);
            list.add(DaisyVideoCallStatusMessage.class);
            list.add(DaisyCallVideoMessage.class);
            list.add(DaisyQuestionAnswerMessage.class);
            list.add(DaisySystemVoiceMessage.class);
            RongIMClient.registerMessageType(list);
        } catch (Exception ignored) {

        }
        // Every incoming message goes to ImMessageDispatcher.onMessageReceived; the
        // remaining-count argument is ignored.
        RongIMClient.setOnReceiveMessageListener((message, left) -> ImMessageDispatcher.onMessageReceived(message));
        RongIMClient.setConnectionStatusListener(ImClient::onConnectionStatusChanged);
    }


    /**
     * 插入接收到的消息
     */
    public static void insertReceivedMessage(String uid, MessageContent message, int readStatus, long receiveTime) {
        // A null uid or the user's own uid is skipped. The message is stored as sent by uid inside
        // the prefixed conversation.
        if (uid == null || uid.equals(AppSession.getInstance().getUserInfo().getUid().toString())) return;
        Conversation.ConversationType type = getConversationType(uid);
        String conversationId = toConversationId(uid);
        // readStatus is wrapped as a Message.ReceivedStatus flag value, and receiveTime sets the
        // stored time. Nothing is transmitted.
        RongIMClient.getInstance().insertIncomingMessage(type, conversationId, uid, new Message.ReceivedStatus(readStatus),
                message, receiveTime, new RongIMClient.ResultCallback<Message>() {

                    @Override
                    public void onSuccess(Message msg) {
                        // On success the stored Message, now holding its local id, is posted.
                        LiveEventBus.get("ds_message_insert_receive_success").post(msg);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode arg0) {
                    }
                });
    }

    /**
     * 插入发送的消息
     */
    public static void insertSentMessage(String uid, MessageContent message, long sendTime) {
        // Stores an outgoing message marked SENT without transmitting anything; the user's own uid
        // is skipped.
        if (uid.equals(AppSession.getInstance().getUserInfo().getUid().toString())) return;
        Conversation.ConversationType type = getConversationType(uid);
        String conversationId = toConversationId(uid);
        RongIMClient.getInstance().insertOutgoingMessage(type, conversationId, Message.SentStatus.SENT, message,
                sendTime, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message msg) {
                        LiveEventBus.get("ds_message_insert_send_success").post(msg);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode arg0) {
                    }
                });
    }

    /**
     * 登出融云
     */
    public static void logout3() {
        // Disconnects; currentUserInfo keeps its value until the next init.
        RongIMClient.getInstance().logout();
    }

    /**
     * 清空某个聊天对象
     */
    public static void removeConversation2(final String uid) {
        // The uid is passed as given, without toConversationId. On success the method posts the
        // same clear event as clearUnreadStatusAndNotify, then clears the history for that same
        // id.
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LiveEventBus.get("ds_message_clear_status_success").post(0);
                clearHistoryForUser(uid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void sendMessage2(Message message, String notification) {
        // Sends with the message kept and events posted.
        sendMessageInternal(message, notification, false);
    }

    /**
     * isDelete 为 true 时，消息入库或发送失败后即从本地删除，且不发事件
     */
    public static void sendMessageInternal(Message message, String notification, boolean isDelete) {
        // The notification text gets the sender-name prefix; the push data argument is null.
        RongIMClient.getInstance().sendMessage(message, prefixWithSenderName(notification), null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message msg) {
                // With isDelete, the local copy is removed as soon as the library has stored it,
                // while the send itself continues.
                if (isDelete) {
                    deleteMessagesByIds(new int[]{msg.getMessageId()});
                }
            }


            @Override
            public void onSuccess(Message msg) {
                if (!isDelete) {
                    LiveEventBus.get("ds_message_send_success").post(msg);
                }
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode code) {
                if (isDelete) {
                    deleteMessagesByIds(new int[]{msg.getMessageId()});
                } else {
                    LiveEventBus.get("ds_message_send_error").post(msg);
                }

            }
        });
    }

    public static void sendDefaultMessage(Message message) {
        // Uses the generic push text resource. Unlike sendMessageInternal, it always keeps the
        // message and posts the success or error event.
        String notification = DaisyApp.appContext.getString(StringIds2.push_content_default);
        RongIMClient.getInstance().sendMessage(message, prefixWithSenderName(notification), null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                LiveEventBus.get("ds_message_send_success").post(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LiveEventBus.get("ds_message_send_error").post(message);
            }
        });
    }

    public static void sendDefaultMessageToUser(String uid, MessageContent message) {
        // Self-sends are dropped; the content is wrapped for the prefixed PRIVATE conversation.
        if (uid.equals(AppSession.getInstance().getUserInfo().getUid().toString())) return;
        String conversationId = toConversationId(uid);
        Message msg = Message.obtain(conversationId, Conversation.ConversationType.PRIVATE, message);
        sendDefaultMessage(msg);
    }

    public static void sendImageMessage2(Message message, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        // Image sends post no LiveEventBus events; the caller's callback receives the upload and
        // send results.
        String notification = DaisyApp.appContext.getString(StringIds2.push_content_image);
        RongIMClient.getInstance().sendImageMessage(message, prefixWithSenderName(notification), null, callback);
    }

    public static void sendImageMessageToUser(String uid, MessageContent message, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        // Own uid is dropped before any message is built.
        if (uid.equals(AppSession.getInstance().getUserInfo().getUid().toString())) {
            return;
        }
        String conversationId = toConversationId(uid);
        Message msg = Message.obtain(conversationId, Conversation.ConversationType.PRIVATE, message);
        sendImageMessage2(msg, callback);
    }

}
