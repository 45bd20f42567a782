// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud IMLib's MessageContent: the body of a message. A subclass carries a
 * {@link io.rong.imlib.MessageTag}, turns itself into bytes with {@link #encode()} and has a
 * public byte[] constructor that reads them back; the in-process IM sends the bytes, so the
 * receiver gets a decoded copy. The sender's {@link UserInfo} travels as the "user" JSON object.
 */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    protected MessageContent() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The content as bytes (the app's types write UTF-8 JSON). */
    public abstract byte[] encode();

    /** The user info as {"id", "name", "portrait", "extra"}, or null when there is none. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
            json.put("extra", userInfo.getExtra());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /** Reads what {@link #getJSONUserInfo()} wrote; null when the object has no id. */
    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.optString("id"))) {
            return null;
        }
        String portrait = json.optString("portrait");
        UserInfo info = new UserInfo(json.optString("id"), json.optString("name", null),
                TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
        if (json.has("extra")) {
            info.setExtra(json.optString("extra"));
        }
        return info;
    }
}
