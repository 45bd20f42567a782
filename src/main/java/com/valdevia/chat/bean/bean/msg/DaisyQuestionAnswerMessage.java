/*
 * Carries a question-answer chat message for the Rong IM library, tagged "YM:QuestionAnswerMsg".
 * It converts its content, sendTime and attached user info to and from two forms. One is a UTF-8
 * JSON body, read by the byte[] constructor and written by encode. The other is an Android Parcel,
 * handled by the Parcel constructor, CREATOR and writeToParcel.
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
 * 答题消息
 */
@MessageTag(value = "YM:QuestionAnswerMsg", flag = 3)
public class DaisyQuestionAnswerMessage extends MessageContent {
    private String content;
    private String sendTime;

    public static final Parcelable.Creator<DaisyQuestionAnswerMessage> CREATOR = new Parcelable.Creator<DaisyQuestionAnswerMessage>() {
        @Override
        public DaisyQuestionAnswerMessage createFromParcel(Parcel source) {
            return new DaisyQuestionAnswerMessage(source);
        }

        @Override
        public DaisyQuestionAnswerMessage[] newArray(int size) {
            return new DaisyQuestionAnswerMessage[size];
        }
    };

    public DaisyQuestionAnswerMessage() {
    }

    /**
     * Decodes the bytes produced by encode. Each key is optional, so a missing one leaves its
     * field null; malformed JSON is printed, and fields read before the failure are kept.
     */
    public DaisyQuestionAnswerMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                this.content = jsonObj.optString("content");

            if (jsonObj.has("sendTime"))
                this.sendTime = jsonObj.optString("sendTime");

            if (jsonObj.has("user")) {
                JSONObject userObj = jsonObj.getJSONObject("user");
                // parseJsonToUserInfo is inherited from MessageContent and turns the nested user
                // object into the sender's UserInfo.
                setUserInfo(parseJsonToUserInfo(userObj));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null content or sendTime
            // is simply absent and decodes back to null.
            jsonObj.put("content", content);
            jsonObj.put("sendTime", sendTime);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns bytes even if a put failed, holding whatever keys were added before the error.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads in the exact order writeToParcel writes: content, sendTime, then user info; changing
     * either side alone misaligns every later value.
     */
    public DaisyQuestionAnswerMessage(Parcel in) {
        this.content = in.readString();
        this.sendTime = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.sendTime);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
