/*
 * Renders a RongIM ImageMessage as a rounded thumbnail whose height follows a ratio read from the
 * file name, and opens a photo viewer on tap. It reuses the image-message layout and the image
 * view id of the gift provider. bindContent binds send status first, picks a URI by send status,
 * derives the ratio, sets the view size, then loads a resized URL.
 */
package chat.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.DaisyRouter;
import app.session.AppUtils;
import chat.message.LayoutIds;
import chat.message.ResId;
import app.chat.daisy.DaisyMessageChatUtils;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

public class ImageMessageProvider extends BaseMessageAdapter<ImageMessageProvider.ImageViewHolder> {

    public final MessageCallback callback;

    public ImageMessageProvider(String targetId, String conversationType, MessageCallback callback) {
        super(targetId, conversationType, true);
        this.callback = callback;
    }

    public static class ImageViewHolder extends MessageHolder {

        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResId.daisy_gift_image);
        }
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView = inflater.inflate(LayoutIds.daisy_item_image_message, parent, false);
        return new ImageViewHolder(promptView);
    }

    @Override
    public void bindContent(ImageViewHolder holder, Message message) {
        Context context = holder.itemView.getContext();
        DaisyMessageChatUtils.INSTANCE.bindSendStatus(holder, message, this.callback);

        if (message.getContent() instanceof ImageMessage) {
            Uri uri;
            // A message whose status is still SENDING uses getMediaUrl; every other status uses
            // getRemoteUri.
            if (message.getSentStatus().getValue() == Message.SentStatus.SENDING.getValue()) {
                uri = ((ImageMessage) message.getContent()).getMediaUrl();
            } else {
                uri = ((ImageMessage) message.getContent()).getRemoteUri();
            }
            // With no URI, the view is cleared and no click handler is set.
            if (uri == null) {
                DaisyImageLoadUtil.clearImage(context, holder.image);
                holder.image.setOnClickListener(null);
                return;
            }
            String uriString = uri.toString();
            // the file name ends with "_<width>_<height>" before the extension
            int dotIndex = uriString.lastIndexOf(".");
            // Example: ".../abc_720_1280.jpg" is cut at the last dot, then split on "_", and its
            // last two parts "720" and "1280" give 1280/720 ≈ 1.78. With no dot, the whole string
            // is split.
            String[] strings = (dotIndex < 0 ? uriString : uriString.substring(0, dotIndex)).split("_");
            int length = strings.length;

            // Defaults to 1, a square, when parsing fails. Failure comes from fewer than two parts
            // (index out of range) or from non-numeric parts, and the catch swallows it.
            double dimension = 1;
            try {
                double width = Double.parseDouble(strings[length - 2]);
                double height = Double.parseDouble(strings[length - 1]);
                dimension = height / width;
            } catch (Exception e) {

            }
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            int imageSize = (int) ((DaisyApp.screenWidth) * 0.22);
            layoutParams.width = imageSize;
            // With a 1080-pixel screen the width is 237, and a ratio of 1.78 gives a height of
            // (int)(237 × 1.777…) = 421.
            layoutParams.height = (int) (layoutParams.width * dimension);
            DaisyImageLoadUtil.loadRoundedImage(context, AppUtils.toResizedUrl(uriString, layoutParams.width), holder.image, DaisyApp.screenWidth / 80);
            // The tap opens the photo viewer on a one-element list at index 0, using the URI
            // chosen above.
            holder.image.setOnClickListener(view -> {
                ArrayList<String> list = new ArrayList<>(1);
                list.add(uri.toString());
                DaisyRouter.openPhotoView(list, 0);
            });
        }
    }
}
