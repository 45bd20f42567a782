/*
 * Binds text messages in received rows and formats them when they come from one of two fixed
 * senders. When the target id, with its prefix removed, is "100001" or AppConfig.appId, the text
 * is parsed from JSON into a DaisyOfficialMessage and rendered by
 * ProductUtils.getPaySuccessMessage. Any other target shows the raw text.
 */
package chat.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.common.DaisyOfficialMessage;

import app.common.AppConfig;
import app.common.GsonHelper;
import app.common.ProductUtils;
import app.chat.im.ImClient;
import chat.LayoutIds;
import chat.ResId;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class OfficialMessageAdapter extends BaseMessageAdapter<OfficialMessageAdapter.OfficialViewHolder> {

    public OfficialMessageAdapter(String conversationId, String portraitUrl) {
        super(conversationId, portraitUrl, false);
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.item_message_text, parent, false);
        return new OfficialViewHolder(view);
    }

    @Override
    public void bindContent(OfficialViewHolder holder, Message message) {
        // Content that is not a TextMessage leaves the text view as it was.
        if (message.getContent() instanceof TextMessage) {
            // Compared after ImClient.removePrefix, the same form of the id that the profile click
            // parses.
            if (ImClient.removePrefix(message.getTargetId()).equals("100001") || ImClient.removePrefix(message.getTargetId()).equals(AppConfig.appId)) {
                try {
                    String content = ((TextMessage) message.getContent()).getContent();
                    DaisyOfficialMessage officialMessage = GsonHelper.getInstance().fromJson(content, DaisyOfficialMessage.class);
                    holder.textView.setText(ProductUtils.getPaySuccessMessage(holder.textView.getContext(), officialMessage));
                } catch (Exception e) {
                    holder.textView.setText(((TextMessage) message.getContent()).getContent());
                }
            } else {
                holder.textView.setText(((TextMessage) message.getContent()).getContent());
            }
        }

    }

    public static class OfficialViewHolder extends MessageHolder {

        public TextView textView;

        public OfficialViewHolder(View view) {
            super(view);
            textView = view.findViewById(ResId.tv_content);
        }
    }
}
