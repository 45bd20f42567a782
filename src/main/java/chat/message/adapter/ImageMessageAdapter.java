/*
 * Binds received image messages. The thumbnail width is 22% of the screen width, and its height
 * follows a ratio read from the remote URI's file name, falling back to square. Tapping a loaded
 * image passes its URI to the MessageCallback given to the constructor, for preview.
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

import app.session.AppUtils;
import chat.LayoutIds;
import chat.ResId;
import app.chat.daisy.MessageCallback;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImageMessageAdapter extends BaseMessageAdapter<ImageMessageAdapter.ImageViewHolder> {

    /**
     * Receives the remote URI when a loaded image is tapped.
     */
    public final MessageCallback listener;

    public ImageMessageAdapter(String conversationId, String portraitUrl, MessageCallback listener) {
        super(conversationId, portraitUrl, false);
        this.listener = listener;
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View imageView = inflater.inflate(LayoutIds.item_message_image, parent, false);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void bindContent(ImageViewHolder holder, Message message) {
        Context context = holder.itemView.getContext();
        if (message.getContent() instanceof ImageMessage) {
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Height divided by width; stays 1.0 unless both sizes parse.
            double proportion = 1.0;
            layoutParams.width = (int) (0.22 * DaisyApp.screenWidth);
            Uri uri = ((ImageMessage) message.getContent()).getRemoteUri();
            if (uri != null) {
                String tempUri = uri.toString();
                // The ratio comes from the last two underscore-separated fields before the last
                // dot, read as width and then height. For example, a path ending in
                // pic_300_600.jpg gives w = 300 and h = 600, so the ratio is 2.0 and a 237 px wide
                // view becomes 474 px tall. Fewer than two fields, or text that is not a number,
                // throws inside the try.
                String[] split = tempUri.substring(0, tempUri.lastIndexOf(".")).split("_");
                int length = split.length;
                try {
                    double w = Double.parseDouble(split[length - 2]);
                    double h = Double.parseDouble(split[length - 1]);
                    proportion = h / w;
                } catch (Exception e) {
                    // no size in the file name: keep the square ratio
                }
                // Height is set in both branches, so a recycled view never keeps the height of an
                // earlier image.
                layoutParams.height = (int) (layoutParams.width * proportion);
                // The image is requested at the view's pixel width, with corners rounded by
                // screenWidth / 80.
                String imageUrl = AppUtils.toResizedUrl(uri.toString(), layoutParams.width);
                DaisyImageLoadUtil.loadRoundedImage(context, imageUrl, holder.imageView, DaisyApp.screenWidth / 80);
                holder.imageView.setOnClickListener(v -> onPreview(uri, v));
            } else {
                // With no remote URI the image is a square, and any earlier image and preview
                // click listener are cleared in this bind.
                layoutParams.height = layoutParams.width;
                DaisyImageLoadUtil.clearImage(context, holder.imageView);
                holder.imageView.setOnClickListener(null);
            }
        }
    }

    /**
     * Only the URI is forwarded; the clicked view is not passed on.
     */
    private void onPreview(Uri uri, View view) {
        listener.onUriReceived(uri);
    }

    public static class ImageViewHolder extends MessageHolder {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResId.iv_image);
        }
    }

}
