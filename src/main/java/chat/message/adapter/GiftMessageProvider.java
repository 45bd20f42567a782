/*
 * Renders a chat message that carries a gift as a square, rounded image. createContentHolder
 * inflates the shared image-message layout and wraps it in a GiftViewHolder. bindContent first
 * hands the send status and callback to DaisyMessageChatUtils, then sizes and loads the image only
 * when the content is a DaisyGiftMessage.
 */
package chat.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdevia.chat.bean.bean.msg.DaisyGiftMessage;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.session.AppUtils;
import chat.message.LayoutIds;
import chat.message.ResId;
import app.chat.daisy.DaisyMessageChatUtils;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;

public class GiftMessageProvider extends BaseMessageAdapter<GiftMessageProvider.GiftViewHolder> {

    public MessageCallback callback;

    public GiftMessageProvider(String targetId, String conversationType, MessageCallback callback) {
        super(targetId, conversationType, true);
        this.callback = callback;
    }

    public static class GiftViewHolder extends MessageHolder {

        public ImageView giftImage;

        public GiftViewHolder(View itemView) {
            super(itemView);
            // This is the same view id that ImageMessageProvider looks up in the same layout.
            giftImage = itemView.findViewById(ResId.daisy_gift_image);
        }
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView = inflater.inflate(LayoutIds.daisy_item_image_message, parent, false);
        return new GiftViewHolder(promptView);
    }

    @Override
    public void bindContent(GiftViewHolder holder, Message message) {
        Context context = holder.itemView.getContext();
        DaisyMessageChatUtils.INSTANCE.bindSendStatus(holder, message, callback);
        if (message.getContent() instanceof DaisyGiftMessage) {
            ViewGroup.LayoutParams layoutParams = holder.giftImage.getLayoutParams();
            // The side is 22% of screen width: a 1080-pixel screen gives (int) 237.6 = 237 for
            // both width and height. That width is also passed to toResizedUrl, and the corner
            // radius is screenWidth / 80 in integer division, 13 here.
            int imageSize = (int) ((DaisyApp.screenWidth) * 0.22);
            layoutParams.width = layoutParams.height = imageSize;
            DaisyImageLoadUtil.loadRoundedImage(context, AppUtils.toResizedUrl(((DaisyGiftMessage) message.getContent()).getImageUrl(), layoutParams.width), holder.giftImage, DaisyApp.screenWidth / 80);
        }
    }
}
