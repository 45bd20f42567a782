/*
 * Renders a voice message the user sent: a duration label, a bubble whose width follows the
 * duration, and a click that plays the audio. bindContent binds send status with the callback
 * first. For VoiceMessage content it sets the label and width via calculateWidth, routes http(s)
 * URLs through the proxy cache and starts a preload, then hands the resulting URL to
 * setupVoiceClick with true.
 */
package chat.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.AppUtils;
import media.proxycache.Preloader;
import media.proxycache.ProxyCacheManager;
import chat.message.LayoutIds;
import chat.message.ResId;
import app.chat.daisy.DaisyMessageChatUtils;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;

public class SentVoiceMessageProvider extends BaseMessageAdapter<SentVoiceMessageProvider.SentVoiceViewHolder> {

    public MessageCallback callback;

    public SentVoiceMessageProvider(String targetId, String conversationType, MessageCallback callback) {
        super(targetId, conversationType, true);
        this.callback = callback;
    }

    public static class SentVoiceViewHolder extends MessageHolder {

        public LinearLayout bubble;
        public ImageView voiceIcon;
        public TextView durationText;

        public SentVoiceViewHolder(View itemView) {
            super(itemView);
            bubble = itemView.findViewById(ResId.daisy_voice_bubble);
            voiceIcon = itemView.findViewById(ResId.daisy_voice_icon);
            durationText = itemView.findViewById(ResId.daisy_voice_duration);
        }
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView = inflater.inflate(LayoutIds.daisy_item_sent_voice_message, parent, false);
        return new SentVoiceViewHolder(promptView);
    }

    @Override
    public void bindContent(SentVoiceViewHolder holder, Message message) {
        DaisyMessageChatUtils.INSTANCE.bindSendStatus(holder, message, callback);

        if (message.getContent() instanceof io.rong.message.VoiceMessage) {
            io.rong.message.VoiceMessage content = (io.rong.message.VoiceMessage) message.getContent();
            int duration = content.getDuration();
            String durationText = AppUtils.formatDuration(duration);
            holder.durationText.setText(durationText);

            // The cast requires the bubble's parent in this layout to be a FrameLayout.
            // setLayoutParams re-applies the params so the new width is laid out.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.bubble.getLayoutParams();
            layoutParams.width = DaisyMessageChatUtils.INSTANCE.calculateWidth(holder.bubble.getContext(), duration);
            holder.bubble.setLayoutParams(layoutParams);

            String url = content.getUri().toString();
            // The "http" prefix matches both http and https; other URIs go to playback unchanged.
            // Preload and playback then use the same proxied URL, so playback can read what was
            // preloaded.
            if (url.startsWith("http")) {
                url = ProxyCacheManager.instance.getProxy(holder.viewHolder.itemView.getContext()).getProxyUrl(url);
                Preloader.preload(url, null);
            }

            // Passes the same duration text and icon views bound above, with true where
            // VoiceMessageProvider passes false.
            DaisyMessageChatUtils.INSTANCE.setupVoiceClick(holder.bubble, url,
                    holder.bubble.getContext(), holder.durationText, holder.voiceIcon, true);

        }

    }
}
