/*
 * Shows the outcome of a video call as text and reports a tap on it through the callback.
 * bindContent binds send status first. For DaisyVideoCallStatusMessage, a PICK_UP status shows a
 * formatted duration and any other status shows a fixed video-call message, both resolved against
 * DaisyApp.appContext resources. The click listener is set on every bind, whatever the content
 * type.
 */
package chat.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.dalrania.chat.base.base.DaisyApp;

import chat.message.LayoutIds;
import chat.message.ResId;
import chat.message.StringIds;
import app.chat.daisy.DaisyMessageChatUtils;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;

public class VideoCallStatusProvider extends BaseMessageAdapter<VideoCallStatusProvider.VideoCallViewHolder> {

    public MessageCallback callback;

    public VideoCallStatusProvider(String targetId, String conversationType, MessageCallback callback) {
        super(targetId, conversationType, true);
        this.callback = callback;
    }

    /**
     * 视频通话状态
     */
    public static class VideoCallViewHolder extends MessageHolder {

        public TextView statusText;

        public VideoCallViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(ResId.daisy_message_text);
        }
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView = inflater.inflate(LayoutIds.daisy_item_video_call_message, parent, false);
        return new VideoCallViewHolder(promptView);
    }

    @Override
    public void bindContent(VideoCallViewHolder holder, Message message) {
        DaisyMessageChatUtils.INSTANCE.bindSendStatus(holder, message, this.callback);

        if (message.getContent() instanceof DaisyVideoCallStatusMessage) {
            DaisyVideoCallStatusMessage content = (DaisyVideoCallStatusMessage) message.getContent();
            int callStatus = content.getCallStatus();
            // Strings come from the application context, not from the holder's view context.
            Context context = DaisyApp.appContext;

            if (callStatus == DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
                String duration = content.getDuration();
                try {
                    // The duration string fills the format argument of DAISY_string_call_duration.
                    // A formatting failure is swallowed and leaves the previous text.
                    String durationStr = context.getResources().getString(StringIds.DAISY_string_call_duration, duration);
                    holder.statusText.setText(durationStr);
                } catch (Exception e) {

                }
            } else {
                holder.statusText.setText(context.getResources().getString(StringIds.DAISY_video_call_msg));
            }
        }
        // Set outside the type check, so even non-call content gets the tap handler.
        holder.statusText.setOnClickListener(view -> onCallClick(view));
    }

    private void onCallClick(View view) {
        // Tapping calls onComplete, so callback must be non-null here or the tap throws.
        callback.onComplete();
    }
}
