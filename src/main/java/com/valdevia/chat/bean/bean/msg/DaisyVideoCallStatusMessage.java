/*
 * Carries the state of a call as a Rong IM message tagged "FD:VideoCallStateMsg". It holds a
 * status code, a duration string, a spare extra string and the sender's user info. These move
 * through two round trips: the byte[] constructor reads the JSON that encode writes, and the
 * Parcel constructor reads what writeToParcel writes, in the same order.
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
 * 音视频通话状态
 */
@MessageTag(value = "FD:VideoCallStateMsg", flag = 3)
public class DaisyVideoCallStatusMessage extends MessageContent {

    /**
     * Numeric codes for call outcomes, 1 to 5; callStatus keeps such a code as a plain int rather
     * than an enum value.
     */
    public enum Status {
        MY_HANG_UP(1),
        OTHER_HANG_UP(2),
        NOT_PICK_UP(3),
        PICK_UP(4),
        OFF_LINE(5);

        private int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * The default 0 is not one of the Status codes, so a message never given a status reports none
     * of them.
     */
    private int callStatus = 0;
    // 通话通话时长
    private String duration = "00:00:00";
    // 其他备用字段
    private String extra = "";

    public static final Parcelable.Creator<DaisyVideoCallStatusMessage> CREATOR = new Parcelable.Creator<DaisyVideoCallStatusMessage>() {
        @Override
        public DaisyVideoCallStatusMessage createFromParcel(Parcel source) {
            return new DaisyVideoCallStatusMessage(source);

        }

        @Override
        public DaisyVideoCallStatusMessage[] newArray(int size) {
            return new DaisyVideoCallStatusMessage[size];
        }
    };

    public DaisyVideoCallStatusMessage() {
    }

    /**
     * Keys are optional and keep their defaults when absent. getInt throws on a value it cannot
     * convert, so for {"callStatus":"abc","duration":"00:01:05"} the error is printed and
     * duration, extra and user all stay at their defaults.
     */
    public DaisyVideoCallStatusMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("callStatus"))
                this.callStatus = jsonObj.getInt("callStatus");

            if (jsonObj.has("duration"))
                this.duration = jsonObj.getString("duration");

            if (jsonObj.has("extra"))
                this.extra = jsonObj.getString("extra");

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all three fields each time; org.json drops only a field that was set to null. Returns
     * null only if turning the text into bytes throws.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            json.put("callStatus", callStatus);
            json.put("duration", duration);
            json.put("extra", extra);
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Must read int, string, string, then user info, the same order writeToParcel uses.
     */
    public DaisyVideoCallStatusMessage(Parcel in) {
        this.callStatus = in.readInt();
        this.duration = in.readString();
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.callStatus);
        dest.writeString(this.duration);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


}
