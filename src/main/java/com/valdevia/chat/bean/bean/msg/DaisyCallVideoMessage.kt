/*
 * Defines a RongCloud message content, tagged "YM:VideoMessage", that carries a resource URL, an
 * integer type, an extra string and the sender's user info. It has two serialization paths. encode
 * and the byte-array constructor turn the message into JSON bytes and back. writeToParcel and the
 * Parcel constructor handle Android parcels, and both must use the same field order.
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

@MessageTag(value = "YM:VideoMessage", flag = 3)
class DaisyCallVideoMessage : MessageContent {

    constructor()

    /**
     * Reads the fields in the order writeToParcel writes them: resUrl, type, extra, then user
     * info.
     */
    constructor(parcel: Parcel) {
        resUrl = parcel.readString()
        type = parcel.readInt()
        extra = parcel.readString().toString()
        userInfo =
            ParcelUtils.readFromParcel(
                parcel,
                UserInfo::class.java
            )
    }

    /**
     * Decodes the JSON that encode produces; keys that are absent keep their defaults, and a JSON
     * error is only logged.
     */
    constructor(data: ByteArray) {
        var jsonStr: String? = null
        try {
            jsonStr = String(
                data,
                Charset.forName("UTF-8")
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        try {
            // A parse error at any key stops the rest of this block, so keys handled after it keep
            // their defaults.
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("resUrl")) {
                resUrl = jsonObj.optString("resUrl")
            }

            if (jsonObj.has("type")) {
                type = jsonObj.optInt("type")
            }

            if (jsonObj.has("user")) {
                // getJSONObject throws if "user" is not an object, so the "extra" key below is
                // then left unread.
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * resUrl is written only when it is non-null, and user only when the inherited JSON user info
     * exists; type and extra are always written.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            resUrl?.let { jsonObj.put("resUrl", it) }
            jsonObj.put("type", type)
            if (jsonUserInfo != null) {
                jsonObj.putOpt("user", jsonUserInfo)
            }
            jsonObj.put("extra", extra)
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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resUrl)
        dest.writeInt(type)
        dest.writeString(extra)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    /**
     * Nullable because the Parcel constructor assigns readString directly.
     */
    var resUrl: String? = ""
    var type: Int = 0
    var extra: String = ""

    /**
     * Lets Android rebuild a message from a Parcel through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<DaisyCallVideoMessage> {
        override fun createFromParcel(parcel: Parcel): DaisyCallVideoMessage {
            return DaisyCallVideoMessage(parcel)
        }

        override fun newArray(size: Int): Array<DaisyCallVideoMessage?> {
            return arrayOfNulls(size)
        }
    }

}
