/*
 * Builds chat message content and routes it to ImClient, either as a real send or as a local-only
 * insert, and handles each message the library delivers. Outgoing content is tagged with
 * ImClient.currentUserInfo, so it carries sender info only after connectToServer succeeds.
 * Incoming messages first go through IncomingMessageHandler.parseExtra. Those with an extra are
 * handed to IncomingMessageHandler. The rest update the sender record, may trigger purchase
 * tracking when they come from target 100001, and are posted on "ds_message_receive".
 */
package app.chat.im;

import android.net.Uri;

import com.valdevia.chat.bean.bean.common.DaisyOfficialMessage;
import com.valdevia.chat.bean.bean.duser.DaisyRemoteUserInfo;
import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtra;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;

import app.daisy.common.StringIds2;
import app.session.IncomingMessageHandler;
import app.widget.storage.DbManager;
import app.common.AppConfig;
import app.common.GsonHelper;
import app.rtc.PurchaseTracker;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;

/**
 * 构建各类聊天消息（视频通话状态、礼物、问答、文本、图片、语音）并交给 ImClient 发送或插入，
 * 同时处理收到的消息。
 */
public class ImMessageDispatcher {

    public static UserInfo buildUserInfo(String userId) {
        // Looks the peer up in the local database only. An unknown uid yields null, and callers
        // then skip their insert.
        DaisyRemoteUserInfo user = DbManager.findRemoteUserByUid(userId);
        if (user == null) {
            return null;
        } else {
            return new UserInfo(String.valueOf(userId), user.getNickName(), Uri.parse(user.getAvatar()));
        }
    }

    /**
     * 以对方身份在本地插入一条通话状态消息
     */
    public static void sendVideoCallStatusToUser(String uid, int callStatus, String duration, int to) {
        UserInfo user = buildUserInfo(uid);
        // Peers missing from the local database get no status message.
        if (user == null) return;
        DaisyVideoCallStatusMessage messageContent = new DaisyVideoCallStatusMessage();
        messageContent.setDuration(duration);
        messageContent.setCallStatus(callStatus);
        messageContent.setUserInfo(user);
        // Stored as a message received from uid, not sent; the to argument becomes its read-status
        // flag.
        ImClient.insertReceivedMessage(uid, messageContent, to, System.currentTimeMillis());
    }

    public static void sendQuestionAnswer(String content) {
        DaisyQuestionAnswerMessage messageContent = new DaisyQuestionAnswerMessage();
        messageContent.setContent(content);
        messageContent.setUserInfo(ImClient.currentUserInfo);
        // Stored as a received message in the conversation for AppConfig.appId with read status 1,
        // carrying the current user's info.
        ImClient.insertReceivedMessage(AppConfig.appId, messageContent, 1, System.currentTimeMillis());
    }

    public static void sendTextMessage(String uid, String content) {
        MessageContent messageContent = TextMessage.obtain(content);
        // Inserted locally as received from uid, with read status 0 and no sender info; nothing is
        // transmitted.
        ImClient.insertReceivedMessage(uid, messageContent, 0, System.currentTimeMillis());
    }

    public static void sendTextAsSelf(String uid, String content) {
        MessageContent messageContent = TextMessage.obtain(content);
        messageContent.setUserInfo(ImClient.currentUserInfo);
        // Inserted locally as a message the user sent, marked SENT, but never transmitted; the
        // digit filter uses this path.
        ImClient.insertSentMessage(uid, messageContent, System.currentTimeMillis());
    }

    /**
     * Called by the listener set in ImClient.init; returns false on both paths.
     */
    public static boolean onMessageReceived(Message message) {
        boolean deleteMessage;
        MessageContent content = message.getContent();
        UserInfo userInfo = content.getUserInfo();
        // A non-null extra hands the message to IncomingMessageHandler.handleReceived, and the
        // generic receive event below is skipped.
        DaisyMessageExtra ext = IncomingMessageHandler.parseExtra(message);
        if (ext != null) {
            IncomingMessageHandler.handleReceived(ext, message, userInfo);
            deleteMessage = false;
        } else {
            IncomingMessageHandler.syncUser(userInfo);
            deleteMessage = false;
            // The prefix is stripped so the target can be compared with the bare id.
            String targetId = ImClient.removePrefix(message.getTargetId());
            // 官方号消息
            if (targetId.equals("100001")) {
                // Content from this target is read as a TextMessage whose text is
                // DaisyOfficialMessage JSON.
                TextMessage textMessage = (TextMessage) message.getContent();
                String text = textMessage.getContent();
                DaisyOfficialMessage officialMessage = GsonHelper.getInstance().fromJson(text, DaisyOfficialMessage.class);
                // Only types up to 1 count as purchases: 0 maps to "diamond" and any other such
                // value to "vip". For example, type 1 posts "update user infovip" and tracks the
                // trade as vip; larger types only reach the receive event.
                if (officialMessage.getType() <= 1) {
                    String action = officialMessage.getType() == 0 ? "diamond" : "vip";
                    String currency = officialMessage.getCurrency();
                    Long tradeId = officialMessage.getTradeId();
                    LiveEventBus.get("ds_update_user_account_info").post("update user info" + action);
                    PurchaseTracker.trackPurchase(
                            tradeId,
                            officialMessage.getChannelName(),
                            officialMessage.getProductId(),
                            action,
                            officialMessage.getAmount(),
                            officialMessage.getFbAmount(),
                            currency);
                }
            }

            // Posted for every message without an extra, whether or not it came from target
            // 100001.
            LiveEventBus.get("ds_message_receive", Message.class).post(message);
        }
        return deleteMessage;
    }

    public static void sendGiftMessage(String uid, String giftId, String imageUrl, int price, String giftName) {
        DaisyGiftMessage message = new DaisyGiftMessage();
        message.setUserInfo(ImClient.currentUserInfo);
        message.setGiftId(giftId);
        message.setDiamond(price);
        message.setImageUrl(imageUrl);
        message.setGiftName(giftName);
        // Goes through sendDefaultMessageToUser, so the push text is the default one and success
        // or error events are posted.
        ImClient.sendDefaultMessageToUser(uid, message);
    }

    public static void sendImageMessage(String uid, String filePath, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        // The same Uri serves as both the thumbnail and the local image; filePath is parsed as a
        // Uri string, not wrapped as a file.
        Uri uri = Uri.parse(filePath);
        MessageContent messageContent = ImageMessage.obtain(uri, uri);
        messageContent.setUserInfo(ImClient.currentUserInfo);
        ImClient.sendImageMessageToUser(uid, messageContent, callback);
    }

    public static void sendTextAuto(String uid, String text) {
        // Passing false for showNumber applies the digit filter.
        sendTextFiltered(false, uid, text);
    }

    public static void sendTextWithFlag(String uid, String text, Boolean deleteAfterSend) {
        MessageContent message = TextMessage.obtain(text);
        message.setUserInfo(ImClient.currentUserInfo);
        // The text also becomes the push notification body, which later gets the sender-name
        // prefix.
        ImClient.sendContentToPeerWithFlag(uid, message, text, deleteAfterSend);
    }

    /**
     * 未放行时，含连续 5 位及以上数字的文本只插入本地，不真正发出
     */
    public static void sendTextFiltered(boolean showNumber, String uid, String text) {
        // Hyphens are removed and the text is trimmed before matching. So "123-45678" becomes
        // "12345678" and is only inserted locally, while "12-34" becomes "1234" and is sent; (?s)
        // lets the match span line breaks.
        if (!showNumber && text.replace("-", "").trim().matches("(?s)^.*\\d{5}.*$")) {
            sendTextAsSelf(uid, text);
        } else {
            sendTextWithFlag(uid, text, false);
        }
    }

    public static void sendCallStatus(String uid, String duration, int status) {
        // Normal send: the message is kept and events are posted.
        sendVideoCallStatusMessage(uid, duration, status, false);
    }

    public static void sendVideoCallStatusMessage(String uid, String duration, int status, Boolean isAutoSend) {
        DaisyVideoCallStatusMessage daisyVideoCallStatusMessage = new DaisyVideoCallStatusMessage();
        daisyVideoCallStatusMessage.setDuration(duration);
        daisyVideoCallStatusMessage.setCallStatus(status);
        daisyVideoCallStatusMessage.setUserInfo(ImClient.currentUserInfo);
        // isAutoSend is passed as the delete flag, so true removes the local copy and suppresses
        // the events.
        ImClient.sendContentToPeerWithFlag(uid, daisyVideoCallStatusMessage, DaisyApp.appContext.getString(StringIds2.push_content_call_status), isAutoSend);
    }

    public static void sendVoiceMessage(String uid, File file, int duration) {
        // The file becomes a file Uri; duration passes to VoiceMessage.obtain unchanged.
        Uri uri = Uri.fromFile(file);
        MessageContent messageContent = VoiceMessage.obtain(uri, duration);
        messageContent.setUserInfo(ImClient.currentUserInfo);
        // Normal send with the voice push text; the message is kept locally and events are posted.
        ImClient.sendContentToPeer(uid, messageContent, DaisyApp.appContext.getString(StringIds2.push_content_voice));
    }
}
