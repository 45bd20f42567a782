/*
 * Binds video-call status messages as a single line of text in received rows, choosing the string
 * from the call status: a duration for a picked-up call, a hang-up text, or a canceled text for
 * every other status. Tapping the text calls the MessageCallback's onComplete.
 */
package chat.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;

import chat.LayoutIds;
import chat.ResId;
import chat.StringIds;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;

public class VideoCallMessageAdapter extends BaseMessageAdapter<VideoCallMessageAdapter.VideoCallViewHolder> {

    public MessageCallback listener;

    public VideoCallMessageAdapter(String conversationId, String portraitUrl, MessageCallback listener) {
        super(conversationId, portraitUrl, false);
        this.listener = listener;
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View main = inflater.inflate(LayoutIds.item_message_video_call, parent, false);
        return new VideoCallViewHolder(main);
    }

    @Override
    public void bindContent(VideoCallViewHolder holder, Message message) {
        if (message.getContent() instanceof DaisyVideoCallStatusMessage) {
            DaisyVideoCallStatusMessage content = (DaisyVideoCallStatusMessage) message.getContent();
            int callStatus = content.getCallStatus();
            Context context = holder.statusText.getContext();
            // Statuses are matched by their numeric getStatus value; any value other than PICK_UP
            // and OTHER_HANG_UP, unknown ones included, shows the canceled text.
            if (callStatus == DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
                String duration = content.getDuration();
                try {
                    // The duration string fills the call_duration format; if formatting throws,
                    // the stack trace is printed and the text from the earlier bind stays.
                    holder.statusText.setText(context.getResources().getString(StringIds.call_duration, duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callStatus == DaisyVideoCallStatusMessage.Status.OTHER_HANG_UP.getStatus()) {
                holder.statusText.setText(context.getResources().getString(StringIds.call_hang_up));
            } else {
                holder.statusText.setText(context.getResources().getString(StringIds.call_canceled));
            }
        }
        // The listener is set even when the content is not a video-call status, so every row bound
        // here responds to taps.
        holder.statusText.setOnClickListener(v -> onCallClick(v));
    }

    private void onCallClick(View v) {
        // Reports only that a call row was tapped; no message data is passed.
        listener.onComplete();
    }

    public static class VideoCallViewHolder extends MessageHolder {

        public TextView statusText;

        public VideoCallViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(ResId.tv_content);
        }
    }
}
