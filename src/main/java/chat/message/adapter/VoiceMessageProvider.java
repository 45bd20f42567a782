/*
 * Renders voice messages of two content types, RongIM VoiceMessage and DaisySystemVoiceMessage,
 * through the same steps. Each shows a duration label, sizes the bubble with calculateWidth,
 * proxies and preloads http(s) URLs, then calls setupVoiceClick with false. Unlike
 * SentVoiceMessageProvider, it binds no send status, holds no callback and passes false to the
 * base constructor.
 */
package chat.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.msg.DaisySystemVoiceMessage;

import app.session.AppUtils;
import media.proxycache.Preloader;
import media.proxycache.ProxyCacheManager;
import chat.message.LayoutIds;
import chat.message.ResId;
import app.chat.daisy.DaisyMessageChatUtils;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;

public class VoiceMessageProvider extends BaseMessageAdapter<VoiceMessageProvider.VoiceViewHolder> {

    public VoiceMessageProvider(String targetId, String conversationType) {
        super(targetId, conversationType, false);
    }

    public static class VoiceViewHolder extends MessageHolder {

        public LinearLayout bubble;
        public ImageView voiceIcon;
        public TextView durationText;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            bubble = itemView.findViewById(ResId.daisy_voice_bubble);
            voiceIcon = itemView.findViewById(ResId.daisy_voice_icon);
            durationText = itemView.findViewById(ResId.daisy_voice_duration);
        }
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView = inflater.inflate(LayoutIds.daisy_item_voice_message, parent, false);
        return new VoiceViewHolder(promptView);
    }

    @Override
    public void bindContent(VoiceViewHolder holder, Message message) {
        // Every branch that reaches setupVoiceClick overwrites this empty value.
        String url = "";

        if (message.getContent() instanceof io.rong.message.VoiceMessage) {
            io.rong.message.VoiceMessage content = (io.rong.message.VoiceMessage) message.getContent();
            int duration = content.getDuration();
            String durationText = AppUtils.formatDuration(duration);
            holder.durationText.setText(durationText);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.bubble.getLayoutParams();
            layoutParams.width = DaisyMessageChatUtils.INSTANCE.calculateWidth(holder.bubble.getContext(), duration);
            holder.bubble.setLayoutParams(layoutParams);

            // A VoiceMessage gives its URI through getUri, while the system message below gives a
            // string through getRemoteUrl.
            url = content.getUri().toString();
            if (url.startsWith("http")) {
                url = ProxyCacheManager.instance.getProxy(holder.viewHolder.itemView.getContext()).getProxyUrl(url);
                Preloader.preload(url, null);
            }
        } else if (message.getContent() instanceof DaisySystemVoiceMessage) {
            DaisySystemVoiceMessage content = (DaisySystemVoiceMessage) message.getContent();
            int duration = content.getDuration();
            String durationText = AppUtils.formatDuration(duration);
            holder.durationText.setText(durationText);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.bubble.getLayoutParams();
            layoutParams.width = DaisyMessageChatUtils.INSTANCE.calculateWidth(holder.bubble.getContext(), duration);
            holder.bubble.setLayoutParams(layoutParams);

            url = content.getRemoteUrl();
            // The same proxy-and-preload step as the VoiceMessage branch, so both content types
            // play from a proxied URL when the source is http(s).
            if (url.startsWith("http")) {
                url = ProxyCacheManager.instance.getProxy(holder.viewHolder.itemView.getContext()).getProxyUrl(url);
                Preloader.preload(url, null);
            }
        } else {
            // Unknown content sets no text, width or click, leaving whatever a reused holder had.
            return;
        }

        // The last argument is false here and true in SentVoiceMessageProvider; the other
        // arguments are the views bound above.
        DaisyMessageChatUtils.INSTANCE.setupVoiceClick(holder.bubble, url,
                holder.bubble.getContext(),
                holder.durationText,
                holder.voiceIcon, false);
    }
}
