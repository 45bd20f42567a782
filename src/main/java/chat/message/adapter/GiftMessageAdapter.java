/*
 * Binds gift messages as received rows, reusing the image message layout to show the gift picture
 * as a square sized from the screen width. A message whose content is not a DaisyGiftMessage
 * leaves the holder as it was.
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

import chat.LayoutIds;
import chat.ResId;
import chat.message.holder.MessageHolder;

import app.session.AppUtils;

import io.rong.imlib.model.Message;

public class GiftMessageAdapter extends BaseMessageAdapter<GiftMessageAdapter.GiftViewHolder> {


    public GiftMessageAdapter(String conversationId, String portraitUrl) {
        // Always built as incoming, so rows use the received layout.
        super(conversationId, portraitUrl, false);
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View giftView = inflater.inflate(LayoutIds.item_message_image, parent, false);
        return new GiftViewHolder(giftView);
    }

    @Override
    public void bindContent(GiftViewHolder holder, Message message) {
        Context context = holder.itemView.getContext();
        if (message.getContent() instanceof DaisyGiftMessage) {
            // The square side is 22% of the screen width; at 1080 px that is (int) 237.6 = 237 px.
            // The image is requested at that width, and the corner radius is screenWidth / 80 in
            // integer division, 13 px at 1080.
            int size = (int) (0.22 * DaisyApp.screenWidth);
            ViewGroup.LayoutParams layoutParams = holder.giftImage.getLayoutParams();
            layoutParams.height = layoutParams.width = size;
            String imageUrl = AppUtils.toResizedUrl(((DaisyGiftMessage) message.getContent()).getImageUrl(), layoutParams.width);
            DaisyImageLoadUtil.loadRoundedImage(context, imageUrl, holder.giftImage, DaisyApp.screenWidth / 80);
        }
    }


    public static class GiftViewHolder extends MessageHolder {

        public ImageView giftImage;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(ResId.iv_image);
        }
    }
}
