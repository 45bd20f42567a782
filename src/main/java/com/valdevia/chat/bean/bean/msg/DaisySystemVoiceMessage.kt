/*
 * Defines a RongCloud message content, tagged "YM:VoiceMessage", that carries a local file path, a
 * remote URL, an integer duration, an extra string and the sender's user info. encode writes these
 * as UTF-8 JSON and the byte-array constructor reads them back. writeToParcel and the Parcel
 * constructor copy the same fields through an Android Parcel, and both must keep the same field
 * order.
 */
package com.valdevia.chat.bean.bean.msg

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

@MessageTag(value = "YM:VoiceMessage", flag = 3)
class DaisySystemVoiceMessage : MessageContent {

    constructor()

    /**
     * The read order must match writeToParcel: localPath, remoteUrl, duration, extra, then user
     * info.
     */
    constructor(parcel: Parcel) {
        localPath = parcel.readString().toString()
        remoteUrl = parcel.readString().toString()
        duration = parcel.readInt()
        extra = parcel.readString().toString()
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    /**
     * Keys that are absent keep their defaults, and a JSON error is only logged.
     */
    constructor(data: ByteArray) {
        var jsonStr: String? = null
        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("localPath")) {
                localPath = jsonObj.optString("localPath")
            }
            if (jsonObj.has("remoteUrl")) {
                remoteUrl = jsonObj.optString("remoteUrl")
            }
            if (jsonObj.has("duration")) {
                duration = jsonObj.optInt("duration")
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra")
            }
            // The user key is parsed last, so a "user" value that is not an object makes
            // getJSONObject throw only after the other four fields are set.
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field except user is written each time, including empty strings and a zero duration;
     * user is added only when the inherited JSON user info exists.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()

        try {
            jsonObj.put("localPath", localPath)
            jsonObj.put("remoteUrl", remoteUrl)
            jsonObj.put("duration", duration)
            jsonObj.put("extra", extra)
            if (jsonUserInfo != null) {
                jsonObj.putOpt("user", jsonUserInfo)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Reached only when the byte conversion fails.
        return null
    }

    /**
     * Only the four fields declared here are listed; the user info is left out.
     */
    override fun toString(): String {
        return "SystemVoiceMessage(localPath='$localPath', remoteUrl='$remoteUrl', duration=$duration, extra='$extra')"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localPath)
        dest.writeString(remoteUrl)
        dest.writeInt(duration)
        dest.writeString(extra)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    var localPath: String = ""
    var remoteUrl: String = ""
    /**
     * Stays 0 when the JSON has no duration key.
     */
    var duration: Int = 0

    var extra: String = ""

    /**
     * Lets Android rebuild a message from a Parcel through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<DaisySystemVoiceMessage> {
        override fun createFromParcel(parcel: Parcel): DaisySystemVoiceMessage {
            return DaisySystemVoiceMessage(parcel)
        }

        override fun newArray(size: Int): Array<DaisySystemVoiceMessage?> {
            return arrayOfNulls(size)
        }
    }
}
