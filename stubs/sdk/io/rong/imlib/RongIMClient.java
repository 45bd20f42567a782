// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for RongCloud IMLib's RongIMClient: an in-process IM client.
 *
 * <p>The app uses the static API and {@link #getInstance()}: {@link #init} sets the app key,
 * {@link #connect} takes a token issued by {@link RongServer#issueToken} (an empty or unknown
 * token fails), and the listeners set through the static setters hear of received messages,
 * connection changes and typing. A test stands up another user with {@link #createClient},
 * {@link #connectClient} and the instance setters ({@link #setReceiveListener} and so on); each
 * client has its own listeners and, per connected user, its own store of messages.
 *
 * <p>A message sent is stored in the sender's conversation (SENDING, then SENT), encoded, and
 * handed by {@link RongServer} to the receiver's client, which decodes it with the class
 * registered for its {@link MessageTag} value and stores it as RECEIVE and unread before its
 * receive listener hears of it. Callbacks run on the calling thread.
 */
public class RongIMClient {

    /** How long a peer's typing status lasts unless it is sent again. */
    private static final long TYPING_TIMEOUT_MS = 6000;

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new ConcurrentHashMap<>();
    private static RongIMClient instance;

    static {
        registerMessageType(List.of(TextMessage.class, ImageMessage.class, VoiceMessage.class));
    }

    private volatile String appKey;
    private volatile String userId;
    private volatile LocalStore store;
    private volatile boolean connected;
    private final Map<String, LocalStore> stores = new HashMap<>();
    private final Map<String, TypingStatus> typing = new HashMap<>();
    private volatile OnReceiveMessageListener receiveListener;
    private volatile ConnectionStatusListener statusListener;
    private volatile TypingStatusListener typingListener;
    private Handler handler;

    private RongIMClient(String appKey) {
        this.appKey = appKey;
    }

    /** The app's client. */
    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient(null);
        }
        return instance;
    }

    public static void init(Context context, String appKey) {
        getInstance().appKey = appKey;
    }

    public static void connect(String token, ConnectCallback callback) {
        getInstance().connectClient(token, callback);
    }

    /** Adds message classes; each needs a {@link MessageTag} and a public byte[] constructor. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag == null) {
                throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
            }
            try {
                type.getConstructor(byte[].class);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type.getName() + " has no public byte[] constructor", e);
            }
            messageTypes.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().setReceiveListener(listener);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        getInstance().setStatusListener(listener);
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        getInstance().setTypingListener(listener);
    }

    /** Another client in this process (for a second user in a test), set up like {@link #init}. */
    public static RongIMClient createClient(String appKey) {
        return new RongIMClient(appKey);
    }

    /** Connects this client; {@link #connect} does this for the app's client. */
    public void connectClient(String token, ConnectCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            callback.onError(ConnectionErrorCode.RC_CONN_ID_REJECT);
            return;
        }
        String user = RongServer.userForToken(token);
        if (user == null) {
            callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        synchronized (this) {
            if (connected && !user.equals(userId)) {
                RongServer.detach(userId, this);
            }
            userId = user;
            store = stores.computeIfAbsent(user, id -> new LocalStore());
            connected = true;
        }
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        List<RongServer.Envelope> waiting = RongServer.attach(user, this);
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(user);
        for (int i = 0; i < waiting.size(); i++) {
            receive(waiting.get(i), waiting.size() - 1 - i);
        }
    }

    public void setReceiveListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void setStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public void setTypingListener(TypingStatusListener listener) {
        typingListener = listener;
    }

    /** Disconnects and closes the user's store; the status listener hears SIGN_OUT. */
    public void logout() {
        String user;
        synchronized (this) {
            user = userId;
            if (user == null) {
                return;
            }
            RongServer.detach(user, this);
            connected = false;
            userId = null;
            store = null;
        }
        synchronized (typing) {
            typing.clear();
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    /** Stores the message as SENDING (onAttached), then sends it (onSuccess) or marks it FAILED (onError). */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        String tag = tagOf(message.getContent());
        if (tag == null || message.getTargetId() == null) {
            callback.onError(message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        LocalStore current = store;
        if (current == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        storeOutgoing(current, message);
        callback.onAttached(message);
        ErrorCode error = transmit(message, tag);
        if (error == null) {
            callback.onSuccess(message);
        } else {
            callback.onError(message, error);
        }
    }

    /**
     * Stores the image message as SENDING and hands the app an upload listener (onAttached). The
     * message is sent when the app calls {@link UploadImageStatusListener#success(Uri)} with the
     * uploaded address, and fails on {@link UploadImageStatusListener#error()}.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 SendImageMessageWithUploadListenerCallback callback) {
        if (!(message.getContent() instanceof ImageMessage) || message.getTargetId() == null) {
            callback.onError(message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        LocalStore current = store;
        if (current == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        storeOutgoing(current, message);
        callback.onAttached(message, new UploadImageStatusListener(this, message, callback));
    }

    /** Tells the target's client, if connected, that this user is typing. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        String user = userId;
        if (connected && user != null) {
            RongServer.typing(user, targetId, typingContentType);
        }
    }

    /** Stores a message as received from senderUserId, without telling the receive listener. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentStatus(Message.SentStatus.SENT);
        insert(message, sentTime, callback);
    }

    /** Stores a message as sent by this user with the given status, without sending it. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(userId);
        message.setSentStatus(sentStatus);
        insert(message, sentTime, callback);
    }

    /** Stores an inserted message in this user's store, as long as the client is connected. */
    private void insert(Message message, long sentTime, ResultCallback<Message> callback) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        if (tagOf(message.getContent()) == null || message.getTargetId() == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        message.setSentTime(sentTime);
        current.add(message);
        callback.onSuccess(message);
    }

    /** This user's store, or null after telling the callback that the client is not connected. */
    private LocalStore openStore(ResultCallback<?> callback) {
        LocalStore current = store;
        if (current == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
        }
        return current;
    }

    /**
     * Up to count messages older than oldestMessageId (-1: from the newest), newest first; as in
     * the SDK, the answer comes later on the main thread.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        List<Message> history = current.history(type, targetId, oldestMessageId, count);
        mainHandler().post(() -> callback.onSuccess(history));
    }

    /** The listed conversations, the most recent first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        callback.onSuccess(current.conversations(types));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        callback.onSuccess(current.unreadCount(types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        current.markRead(type, targetId);
        callback.onSuccess(true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        if (messageIds == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        current.delete(messageIds);
        callback.onSuccess(true);
    }

    /** Takes the conversation off the list (its messages stay); onSuccess(false) when it was not listed. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalStore current = openStore(callback);
        if (current == null) {
            return;
        }
        callback.onSuccess(current.remove(type, targetId));
    }

    /** Deletes the conversation's messages sent at or before recordTime. Nothing is kept remotely here. */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        LocalStore current = store;
        if (current == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        current.clean(type, targetId, recordTime);
        callback.onSuccess();
    }

    /** Called by {@link RongServer}: stores a message for this user and tells the receive listener. */
    void receive(RongServer.Envelope envelope, int left) {
        LocalStore current = store;
        Class<? extends MessageContent> type = messageTypes.get(envelope.objectName);
        if (current == null || type == null) {
            return;
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) envelope.data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + envelope.objectName, e);
        }
        Message message = Message.obtain(envelope.fromUserId, Conversation.ConversationType.PRIVATE, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(envelope.fromUserId);
        message.setReceivedStatus(new Message.ReceivedStatus(0));
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(envelope.sentTime);
        current.add(message);
        OnReceiveMessageListener listener = receiveListener;
        if (listener != null) {
            listener.onReceived(message, left);
        }
    }

    /** Called by {@link RongServer}: a peer is typing; the status lapses after six seconds on the main looper. */
    void receiveTyping(String fromUserId, String typingContentType) {
        TypingStatus status = new TypingStatus(fromUserId, typingContentType, System.currentTimeMillis());
        synchronized (typing) {
            typing.put(fromUserId, status);
        }
        notifyTyping(fromUserId, Collections.singletonList(status));
        mainHandler().postDelayed(() -> {
            boolean lapsed;
            synchronized (typing) {
                lapsed = typing.remove(fromUserId, status);
            }
            if (lapsed) {
                notifyTyping(fromUserId, Collections.emptyList());
            }
        }, TYPING_TIMEOUT_MS);
    }

    /** Called by {@link RongServer} when another client connects as this user. */
    void kickedOffline() {
        connected = false;
        notifyStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    /** Called by {@link RongServer#reset}: the app's client drops its connection and stores, keeping key and listeners. */
    static synchronized void resetInstance() {
        if (instance == null) {
            return;
        }
        synchronized (instance) {
            instance.connected = false;
            instance.userId = null;
            instance.store = null;
            instance.stores.clear();
        }
        synchronized (instance.typing) {
            instance.typing.clear();
        }
    }

    private void storeOutgoing(LocalStore current, Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(userId);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (!current.contains(message)) {
            current.add(message);
        }
    }

    /** Sends a stored message: SENT and null, or FAILED and the reason. */
    private ErrorCode transmit(Message message, String tag) {
        String user = userId;
        if (!connected || user == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.RC_NET_UNAVAILABLE;
        }
        byte[] data = message.getContent().encode();
        if (data == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.PARAMETER_ERROR;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        RongServer.route(message.getTargetId(), new RongServer.Envelope(user, tag, data, message.getSentTime()));
        return null;
    }

    /** The content's MessageTag value when its class is registered, else null. */
    private static String tagOf(MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || messageTypes.get(tag.value()) != content.getClass()) {
            return null;
        }
        return tag.value();
    }

    private void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    private void notifyTyping(String fromUserId, Collection<TypingStatus> statuses) {
        TypingStatusListener listener = typingListener;
        if (listener != null) {
            listener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, fromUserId, statuses);
        }
    }

    private synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Why an operation failed. */
    public enum ErrorCode {
        /** The upload of an image failed. */
        UNKNOWN,
        /** A missing target, missing or unregistered content, or content that would not encode. */
        PARAMETER_ERROR,
        /** Not connected (or, for stored messages, no user's store open yet). */
        RC_NET_UNAVAILABLE
    }

    /** Why a connect failed. */
    public enum ConnectionErrorCode {
        /** No app key: init was not called. */
        RC_CONN_ID_REJECT,
        /** An empty token or one the server never issued. */
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        /** The user's store is open (called before onSuccess). */
        public abstract void onDatabaseOpened(DatabaseOpenStatus status);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages that waited while this user was offline are still to come. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            UNCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SIGN_OUT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface TypingStatusListener {
        /** An empty collection: the peer stopped typing. */
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> statuses);
    }

    public abstract static class SendImageMessageWithUploadListenerCallback {
        /** The message is stored as SENDING; upload the image and report through the listener. */
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);
    }

    /** Handed to the app by sendImageMessage: the app reports its upload here, once. */
    public static class UploadImageStatusListener {
        private final RongIMClient client;
        private final Message message;
        private final SendImageMessageWithUploadListenerCallback callback;
        private boolean finished;

        private UploadImageStatusListener(RongIMClient client, Message message,
                                          SendImageMessageWithUploadListenerCallback callback) {
            this.client = client;
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            if (!isFinished()) {
                callback.onProgress(message, progress);
            }
        }

        /** The image is uploaded at remoteUri: the message is sent. */
        public void success(Uri remoteUri) {
            if (finish()) {
                ((ImageMessage) message.getContent()).setRemoteUri(remoteUri);
                ErrorCode error = client.transmit(message, tagOf(message.getContent()));
                if (error == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
        }

        public void error() {
            if (finish()) {
                message.setSentStatus(Message.SentStatus.FAILED);
                callback.onError(message, ErrorCode.UNKNOWN);
            }
        }

        private synchronized boolean isFinished() {
            return finished;
        }

        /** True for the first report only. */
        private synchronized boolean finish() {
            if (finished) {
                return false;
            }
            finished = true;
            return true;
        }
    }
}
