/*
 * Custom RongCloud message content for a gift. It holds gift fields plus the sender UserInfo
 * inherited from MessageContent, and moves them in two forms. encode writes a JSON object as UTF-8
 * bytes, and the byte[] constructor reads it back. writeToParcel and the Parcel constructor,
 * reached through CREATOR, carry the same fields across Android parcels in a fixed order. The
 * MessageTag registers the type name and the flag 1|2, which the inline comment reads as counted
 * and persisted.
 */
package com.valdevia.chat.bean.bean.msg;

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
 * 自定义礼物消息 , 实现MessageContent自定义消息{@link io.rong.imlib.model.MessageContent}
 * 1.{@link MessageTag},参数中的 flag值为消息持久化设置
 */
@MessageTag(value = "FD:GiftMsg", flag = 1 | 2)//Message flag which is used to set the storage rule for this Message. IsCounted = 1 , IsPersited = 2
public class DaisyGiftMessage extends MessageContent {

    private String  content;//消息内容
    private int     quantity;//礼物数量
    private String  giftId;//礼物ID
    private int     touid;//接收者
    private int     diamond;//本次消耗魔方数量
    private String  sendTime;//发送时间
    private String  giftName;//礼物名称
    private String  imageUrl;//礼物动态图url

    public DaisyGiftMessage() {
    }

    /**
     * Decodes what encode produces. A key that is absent leaves its field at the default: null for
     * strings, 0 for ints.
     */
    public DaisyGiftMessage(byte[] data) {

        String jsonStr = new String(data, StandardCharsets.UTF_8);
        // If the bytes are not a JSON object, the constructor throws here, so every field keeps
        // its default. If a later read fails, such as "user" not being an object, the fields set
        // before it remain.
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            // optInt coerces a numeric string, so "3" gives 3, while a non-numeric value gives 0
            // instead of throwing.
            if (jsonObj.has("quantity")) {
                setQuantity(jsonObj.optInt("quantity"));
            }

            if (jsonObj.has("giftId")) {
                setGiftId(jsonObj.optString("giftId"));
            }

            if (jsonObj.has("touid")) {
                setTouid(jsonObj.optInt("touid"));
            }
            if (jsonObj.has("diamond")) {
                setDiamond(jsonObj.optInt("diamond"));
            }

            if (jsonObj.has("sendTime")) {
                setSendTime(jsonObj.optString("sendTime"));
            }
            if (jsonObj.has("giftName")) {
                setGiftName(jsonObj.optString("giftName"));
            }
            // Unlike the other keys, there is no has() check here. optString returns an empty
            // string for a missing key, so a decoded message has an empty imageUrl instead of
            // null.
            setImageUrl(jsonObj.optString("imageUrl"));
            if (jsonObj.has("user")) {
                // parseJsonToUserInfo is inherited. getJSONObject throws JSONException when the
                // value is not an object, and the catch below absorbs it.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getTouid() {
        return touid;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getContent() {
        return content;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // org.json's put with a null value removes the key. A null content, giftId, sendTime,
            // giftName or imageUrl is therefore omitted, and decoding leaves it null, except
            // imageUrl, which comes back empty.
            jsonObj.put("content", content);
            // Int fields are always written, so 0 round-trips as 0.
            jsonObj.put("quantity", quantity);
            jsonObj.put("touid", touid);
            jsonObj.put("diamond", diamond);
            jsonObj.put("giftId", giftId);

            jsonObj.put("sendTime", sendTime);
            jsonObj.put("giftName", giftName);
            jsonObj.put("imageUrl", imageUrl);


            // The user key is added only when sender info exists, which matches the has("user")
            // check in the byte[] constructor.
            if (!(this.getJSONUserInfo() == null)) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Even after a caught JSONException, whatever was built so far is still encoded and
        // returned.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);

    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel, so it must
     * stay public, static and of this type.
     */
    public static final Parcelable.Creator<DaisyGiftMessage> CREATOR = new Parcelable.Creator<DaisyGiftMessage>() {
        @Override
        public DaisyGiftMessage createFromParcel(Parcel source) {
            return new DaisyGiftMessage(source);
        }

        @Override
        public DaisyGiftMessage[] newArray(int size) {
            return new DaisyGiftMessage[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: content, quantity, touid, diamond, giftId,
     * sendTime, giftName, imageUrl, then user info. Reordering either side shifts every later
     * value into the wrong field.
     */
    public DaisyGiftMessage(Parcel in) {
        setContent(in.readString());
        setQuantity(in.readInt());
        setTouid(in.readInt());
        setDiamond(in.readInt());
        setGiftId(in.readString());
        setSendTime(in.readString());
        setGiftName(in.readString());
        setImageUrl(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.quantity);
        dest.writeInt(this.touid);
        dest.writeInt(this.diamond);
        dest.writeString(this.giftId);
        dest.writeString(this.sendTime);
        dest.writeString(this.giftName);
        dest.writeString(this.imageUrl);
        // User info goes last, matching readFromParcel with UserInfo.class at the end of the
        // Parcel constructor.
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    @Override
    public String toString() {
        // User info is left out, and giftId, unlike the other strings, is printed without quotes.
        return "GiftMessage{" +
                "content='" + content + '\'' +
                ", quantity=" + quantity +
                ", giftId=" + giftId +
                ", touid=" + touid +
                ", diamond=" + diamond +
                ", sendTime='" + sendTime + '\'' +
                ", giftName='" + giftName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
