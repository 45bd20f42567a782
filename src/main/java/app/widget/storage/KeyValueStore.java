/*
 * Reads and writes simple values in MMKV's default instance. It stores the auth token as a JSON
 * string under one fixed key through the same string helpers. clearAuthToken removes that key.
 */
package app.widget.storage;

import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.tencent.mmkv.MMKV;

import app.common.GsonHelper;

public final class KeyValueStore {
    private final static String DAISY_AUTH_TOKEN_KEY = "daisy-auth-token-key";

    /**
     * 写入 Strig
     */
    public static void writeString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
    }

    /**
     * 读取 String
     */
    public static String readString(String key) {
        // A missing key reads as null.
        return MMKV.defaultMMKV().getString(key, null);
    }

    /**
     * 写入 Int
     */
    public static void writeInt(String key, int value) {
        MMKV.defaultMMKV().putInt(key, value);
    }

    /**
     * 写入 Long
     */
    public static void writeLong(String key, long value) {
        MMKV.defaultMMKV().putLong(key, value);
    }

    /**
     * 读取 Int
     */
    public static int readInt(String key) {
        // A missing key reads as 0, so a stored 0 cannot be told apart from no value.
        return MMKV.defaultMMKV().getInt(key, 0);
    }

    /**
     * 读取 Long
     */
    public static long readLong(String key) {
        // A missing key also reads as 0 here.
        return MMKV.defaultMMKV().getLong(key, 0);
    }

    public static void clearAuthToken() {
        MMKV.defaultMMKV().remove(DAISY_AUTH_TOKEN_KEY);
    }

    public static void saveAuthToken(DaisyAuthToken authToken) {
        writeString(DAISY_AUTH_TOKEN_KEY, GsonHelper.getInstance().toJson(authToken));
    }


    public static DaisyAuthToken getAuthToken() {
        String daisyAuthToken = readString(DAISY_AUTH_TOKEN_KEY);
        // The token is rebuilt from the JSON written by saveAuthToken. After clearAuthToken, or
        // before any save, readString passes null to the parser.
        return GsonHelper.getInstance().fromJson(daisyAuthToken, DaisyAuthToken.class);
    }


}
