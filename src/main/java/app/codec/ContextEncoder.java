package app.codec;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a context as text: its package name in URL-safe Base64 without padding.
 */
public final class ContextEncoder {

    private ContextEncoder() {
    }

    public static String encode(Context context) {
        return Base64.encodeToString(context.getPackageName().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING);
    }
}
