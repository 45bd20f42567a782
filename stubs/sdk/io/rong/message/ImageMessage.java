// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud's ImageMessage ("RC:ImgMsg"): an image made from a local file. The
 * remote URI is set once the app's upload reports it (RongIMClient.sendImageMessage); only that
 * URI, the extra and the user travel to the receiver, as JSON {"imageUri", "extra", "user"}.
 */
@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {

    private Uri thumbUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    private ImageMessage() {
    }

    /** Decodes what {@link #encode()} wrote; malformed JSON leaves the fields null. */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            remoteUri = toUri(json.optString("imageUri", null));
            extra = json.optString("extra", null);
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.localUri = localUri;
        return message;
    }

    /** The uploaded image, null until the upload succeeded. */
    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /** The media's remote address: the same as {@link #getRemoteUri()}. */
    public Uri getMediaUrl() {
        return remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.put("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toText(thumbUri));
        dest.writeString(toText(localUri));
        dest.writeString(toText(remoteUri));
        dest.writeString(extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ImageMessage message = new ImageMessage();
            message.thumbUri = toUri(source.readString());
            message.localUri = toUri(source.readString());
            message.remoteUri = toUri(source.readString());
            message.extra = source.readString();
            message.setUserInfo(ParcelUtils.readFromParcel(source, UserInfo.class));
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    private static Uri toUri(String text) {
        return text == null || text.isEmpty() ? null : Uri.parse(text);
    }

    private static String toText(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
