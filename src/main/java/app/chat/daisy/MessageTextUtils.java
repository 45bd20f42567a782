/*
 * Builds the one-line preview text for a chat message content. getMessageText picks a string by
 * the content's runtime type. A text message gives its own text, and most other types give a label
 * looked up through the app context. Video call status messages go to getCallStatusText, which
 * picks the picked-up, self, other-hang-up or other wording by comparing the sender's user id with
 * myUserId. Both methods read resources through DaisyApp.appContext, so that context must be set
 * before either method runs.
 */
package app.chat.daisy;

import com.valdevia.chat.bean.bean.msg.DaisyCallVideoMessage;
import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;
import com.valdevia.chat.bean.bean.msg.DaisySystemVoiceMessage;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.dalrania.chat.base.base.DaisyApp;

import app.chat.StringIds;
import app.daisy.common.StringIds2;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageTextUtils {

    /**
     * A null content, or any type not matched below, fails every instanceof test and returns the
     * empty string; myUserId is used only for call status messages.
     */
    public static String getMessageText(MessageContent messageContent, String myUserId) {
        String result = "";
        if (messageContent instanceof TextMessage) {
            result = ((TextMessage) messageContent).getContent();
        } else if (messageContent instanceof DaisyGiftMessage) {
            result = DaisyApp.appContext.getString(StringIds2.msg_gift);
        } else if (messageContent instanceof ImageMessage) {
            result = DaisyApp.appContext.getString(StringIds2.msg_image);
        } else if (messageContent instanceof VoiceMessage || messageContent instanceof DaisySystemVoiceMessage) {
            result = DaisyApp.appContext.getString(StringIds2.msg_voice);
        } else if (messageContent instanceof DaisyCallVideoMessage) {
            result = DaisyApp.appContext.getString(StringIds2.msg_video_call);
        } else if (messageContent instanceof DaisyVideoCallStatusMessage) {
            result = getCallStatusText(messageContent, myUserId);
        } else if (messageContent instanceof DaisyQuestionAnswerMessage) {
            result = DaisyApp.appContext.getString(StringIds2.msg_question_answer);
        }
        return result;
    }

    public static String getCallStatusText(MessageContent messageContent, String myUserId) {
        // A null content, or content without user info, gets this default wording.
        int callString = StringIds2.msg_video_call;
        if (messageContent != null &&
                messageContent.getUserInfo() != null) {
            // The cast means callers must pass a DaisyVideoCallStatusMessage; getMessageText calls
            // this only after its own instanceof check.
            DaisyVideoCallStatusMessage callStatusMessage = (DaisyVideoCallStatusMessage) messageContent;
            int callStatus = callStatusMessage.getCallStatus();
            // A picked-up call reads as an ordinary video call whoever sent it, so the sender test
            // below applies only to the other statuses.
            if (callStatus == DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
                callString = StringIds2.msg_video_call;
            } else {
                // When the sender is the local user, the self wording wins over every status,
                // including OTHER_HANG_UP; e.g. myUserId "7" with sender "7" gives
                // call_status_self.
                if (messageContent.getUserInfo().getUserId().equals(myUserId)) {
                    callString = StringIds.call_status_self;
                } else if (callStatus == DaisyVideoCallStatusMessage.Status.OTHER_HANG_UP.getStatus()) {
                    callString = StringIds.call_status_other_hang_up;
                } else {
                    callString = StringIds.call_status_other;
                }
            }
        }
        // Every branch ends here, so the method always returns a resolved resource string, never
        // the raw id.
        return DaisyApp.appContext.getString(callString);

    }
}
