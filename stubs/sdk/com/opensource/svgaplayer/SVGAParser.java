// Stand-in for SVGAPlayer (not served here): reads the named asset or the given stream and answers
// the callback on the main thread, onError when it cannot be read or is empty.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser shared = new SVGAParser(null);

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static final class Companion {
        public SVGAParser shareParser() {
            return shared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true);
        } catch (IOException e) {
            mainHandler.post(callback::onError);
        }
    }

    /**
     * This reads on the calling thread, ignores cacheKey and accepts any non-empty bytes;
     * SVGAPlayer parses on a background thread, caches by key and reports a file that is not a
     * movie through onError.
     */
    public void decodeFromInputStream(InputStream input, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            data = new byte[0];
        } finally {
            if (closeInputStream) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        final byte[] movie = data;
        mainHandler.post(() -> {
            if (movie.length == 0) {
                callback.onError();
            } else {
                callback.onComplete(new SVGAVideoEntity(movie));
            }
        });
    }
}
