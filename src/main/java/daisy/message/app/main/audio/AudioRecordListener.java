package daisy.message.app.main.audio;

import android.net.Uri;

/** What AudioRecordManager tells its host while a voice message is recorded. */
public interface AudioRecordListener {
    void initTip();

    void showRecordingTip();

    void showTooShortTip();

    void showCancelTip();

    void resetRecordingTip();

    void destroyTip();

    /** Seconds recorded so far. */
    void onRecordTimeChanged(int seconds);

    /** The finished recording and its length in seconds. */
    void onRecordFinished(Uri file, int seconds);

    /** Seconds left before the maximum length is reached (the last ten). */
    void onCountDown(int secondsLeft);

    void onVolumeChanged(int amplitude);
}
