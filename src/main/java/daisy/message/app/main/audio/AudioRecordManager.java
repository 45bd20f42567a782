/*
 * Keeps one recorder, output stream, file, start time and cancel flag for the whole app.
 * startRecord() opens the file and the recorder. A tick on the main looper then reports seconds,
 * volume and the countdown each second, and it calls stopRecord() itself at maxDuration.
 * willCancelRecord() and continueRecord() only flip the cancel flag and the tip. stopRecord()
 * picks the outcome: cancelled first, then too short, else finished.
 */
package daisy.message.app.main.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records voice messages with MediaRecorder (AAC in an MPEG-4 file in the audio folder). A
 * recording stops by itself at the maximum length; one shorter than a second is dropped with the
 * too-short tip, and one released while "will cancel" is dropped silently.
 */
public final class AudioRecordManager {
    /**
     * Built on the first getInstance call from the application context, so it holds no activity.
     * Later contexts are ignored.
     */
    private static AudioRecordManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String audioDir;
    /**
     * In seconds. It drives the recorder's own limit (times 1000, fixed at start), the tick's stop
     * and the clamp on the reported length.
     */
    private int maxDuration = 60;
    private AudioRecordListener listener;
    private MediaRecorder recorder;
    private FileOutputStream output;
    private File file;
    private long startTime;
    private boolean cancelling;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // Whole seconds, rounded down: 59.9 s elapsed gives 59.
            int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            if (seconds >= maxDuration) {
                stopRecord();
                return;
            }
            if (listener != null) {
                listener.onRecordTimeChanged(seconds);
                listener.onVolumeChanged(recorder.getMaxAmplitude());
                // With the default 60 this fires from second 50 (10 left) to second 59 (1 left),
                // and not while a cancel is pending.
                if (maxDuration - seconds <= 10 && !cancelling) {
                    listener.onCountDown(maxDuration - seconds);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager(context);
        }
        return instance;
    }

    public void setAudioDir(String dir) {
        this.audioDir = dir;
    }

    /** In seconds. */
    public void setMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    public void setRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        // Falls back to the cache dir when no audio dir is set. A folder that can't be made
        // surfaces as an exception from the stream and lands in the catch.
        File dir = audioDir != null ? new File(audioDir) : context.getCacheDir();
        dir.mkdirs();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        cancelling = false;
        try {
            output = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(maxDuration * 1000);
            // The recorder writes through the stream's descriptor, so output stays open until
            // release() closes it after stop.
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The listener hears nothing on failure. recorder ends up null, so a later
            // startRecord() tries again.
            release();
            file.delete();
            return;
        }
        // Set only after start() succeeds, so elapsed counts recording time.
        startTime = SystemClock.elapsedRealtime();
        // Clears pending posts, including a delayed destroyTip from an earlier too-short take, so
        // that post can't close this recording's tip.
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.initTip();
            listener.showRecordingTip();
        }
        handler.postDelayed(tick, 1000);
    }

    public void willCancelRecord() {
        if (recorder == null || cancelling) {
            return;
        }
        cancelling = true;
        if (listener != null) {
            listener.showCancelTip();
        }
    }

    public void continueRecord() {
        if (recorder == null || !cancelling) {
            return;
        }
        cancelling = false;
        if (listener != null) {
            listener.resetRecordingTip();
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        // Measured before release(), because stopping the recorder can take time.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        release();
        // Without a listener the file is kept and no outcome is reported.
        if (listener == null) {
            return;
        }
        if (cancelling) {
            file.delete();
            listener.destroyTip();
        } else if (elapsed < 1000) {
            file.delete();
            listener.showTooShortTip();
            // The too-short tip stays for one second unless a new startRecord() removes this post
            // first.
            handler.postDelayed(listener::destroyTip, 1000);
        } else {
            // The length is rounded and clamped to 1..maxDuration: 2400 ms gives 2, 1200 ms gives
            // 1, and 60400 ms with max 60 gives 60.
            listener.onRecordFinished(Uri.fromFile(file), (int) Math.min(maxDuration, Math.max(1, Math.round(elapsed / 1000.0))));
        }
    }

    private void release() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException ignored) {
            // stop() throws when nothing was recorded
        }
        // Runs even when stop() threw, so the native recorder is always freed.
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception ignored) {
        }
        output = null;
    }
}
