/*
 * Renders a RongIM TextMessage as plain text in the layout's daisy_message_text view, after
 * DaisyMessageChatUtils binds the send status using the callback.
 */
package chat.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.message.LayoutIds;
import chat.message.ResId;
import app.chat.daisy.DaisyMessageChatUtils;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 文本消息的处理和展示
 */
public class TextMessageProvider extends BaseMessageAdapter<TextMessageProvider.TextViewHolder> {

    /**
     * Passed to bindSendStatus on every bind.
     */
    public MessageCallback callback;

    public TextMessageProvider(String targetId, String conversationType, MessageCallback callback) {
        super(targetId, conversationType, true);
        this.callback = callback;
    }

    public static class TextViewHolder extends MessageHolder {

        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ResId.daisy_message_text);
        }
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView = inflater.inflate(LayoutIds.daisy_item_text_message, parent, false);
        return new TextViewHolder(promptView);
    }

    @Override
    public void bindContent(TextViewHolder holder, Message message) {
        DaisyMessageChatUtils.INSTANCE.bindSendStatus(holder, message, callback);

        // Other content types leave the TextView with whatever text it already had.
        if (message.getContent() instanceof TextMessage) {
            holder.textView.setText(((TextMessage) message.getContent()).getContent());
        }
    }
}
