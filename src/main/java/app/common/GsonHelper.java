/*
 * Shares one Gson with default settings, created on first access through the holder class, and
 * passes JSON conversions through to it.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHelper {

    public final Gson gson;

    private GsonHelper() {
        gson = new GsonBuilder().create();
    }

    public static class GsonHelperHolder {
        public static final GsonHelper instance = new GsonHelper();

        public static GsonHelper getInstance() {
            return instance;
        }
    }

    public static GsonHelper getInstance() {
        return GsonHelperHolder.getInstance();
    }

    /**
     * Returns the same instance as getInstance().gson, for callers that want the Gson object
     * directly.
     */
    public static Gson getGson() {
        return GsonHelperHolder.getInstance().gson;
    }

    public <T> T fromJson(String json, Class<T> classType) {
        return gson.fromJson(json, classType);
    }

    public <T> String toJson(T obj) {
        return gson.toJson(obj);
    }
}
