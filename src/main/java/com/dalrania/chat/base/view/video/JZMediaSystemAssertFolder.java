/*
 * Replaces JZMediaSystem's prepare so that the player reads from the asset manager. The current
 * URL string is taken as an asset path, and its descriptor's offset and length go to MediaPlayer.
 * Setup runs on a fresh handler thread, and the player's events come back through the
 * JZMediaSystem listener methods set on it.
 */
package com.dalrania.chat.base.view.video;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * A MediaPlayer engine whose data source URL names a file in the app's assets folder.
 */
public class JZMediaSystemAssertFolder extends JZMediaSystem {
    public JZMediaSystemAssertFolder(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Bound to the calling thread's looper, which errors are posted to, so prepare must be
        // called on a thread that has a looper.
        handler = new Handler();
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                // openFd only opens assets stored uncompressed in the APK; a compressed or missing
                // asset throws and ends in the catch below.
                AssetFileDescriptor fd = jzvd.getContext().getAssets().openFd(jzvd.jzDataSource.getCurrentUrl().toString());
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                mediaPlayer.prepareAsync();
                if (SAVED_SURFACE != null) {
                    mediaPlayer.setSurface(new android.view.Surface(SAVED_SURFACE));
                }
            } catch (Exception e) {
                // Any failure reaches the player as error 1000, 1000.
                handler.post(() -> jzvd.onError(1000, 1000));
            }
        });
    }
}
