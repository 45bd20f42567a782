/*
 * Keeps one MediaPlayer, its uri and its callback as shared state. play() first stops any current
 * sound, which fires onStop for it, then prepares synchronously, reports onStart and polls
 * progress on the main looper. Completion, error and stop all go through reset(), which cancels
 * polling and releases the player before the saved callback is told.
 */
package daisy.message.app.main.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.chat.voice.VoicePlaybackCallback;

/**
 * The one voice-message player (app.chat.voice.VoicePlayerManager is this class): plays one voice
 * message at a time with MediaPlayer; starting another or stop() ends the current one.
 */
public final class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Uri uri;
    private VoicePlaybackCallback callback;

    /**
     * Reports every 500 ms and reschedules only while callback.isPlaying() is true. It ends by
     * itself once reset() clears the player or the callback.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || callback == null) {
                return;
            }
            callback.onProgress(uri, player.getDuration(), player.getCurrentPosition());
            if (callback.isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    private AudioPlayManager() {
    }

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void play(Context context, Uri uri, VoicePlaybackCallback callback) {
        stop();
        this.uri = uri;
        this.callback = callback;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(context, uri);
            mp.setOnCompletionListener(p -> {
                // The callback is read before reset() clears it, so it still gets onCompletion.
                // Resetting first means a play() started from inside onCompletion is not released
                // afterwards.
                VoicePlaybackCallback cb = this.callback;
                reset();
                if (cb != null) {
                    cb.onCompletion(uri);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                VoicePlaybackCallback cb = this.callback;
                reset();
                if (cb != null) {
                    cb.onError();
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // prepare() blocks the calling thread until the source is ready. Any failure goes to
            // the catch, which reports onError and never onStart.
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            reset();
            callback.onError();
            return;
        }
        callback.onStart(uri);
        handler.post(progress);
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // The callback and uri are saved before reset() clears them, so onStop names the sound
        // that was playing.
        VoicePlaybackCallback cb = callback;
        Uri stopped = uri;
        player.stop();
        reset();
        if (cb != null) {
            cb.onStop(stopped);
        }
    }

    private void reset() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
        }
        player = null;
        callback = null;
        uri = null;
    }
}
