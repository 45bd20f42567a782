package app.chat.voice;

import android.net.Uri;

/** Playback events of the voice-message player (daisy.message.app.main.audio.AudioPlayManager). */
public interface VoicePlaybackCallback {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onCompletion(Uri uri);

    void onError();

    /** Duration and position in milliseconds. */
    void onProgress(Uri uri, int duration, int position);

    boolean isPlaying();
}
