/*
 * Plays one loaded sound in an endless loop through a shared SoundPool with room for five streams.
 * The call order is loadSound, then playLooping, with pause and release to stop. release drops the
 * pool; after that isReady is false and createSoundPool must run before loading again.
 */
package app.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public final class LoopSoundPlayer {

    public SoundPool soundPool;
    /**
     * Holds only the last loaded sound. Each loadSound replaces it, and release unloads only this
     * one.
     */
    public int soundId = 0;

    private LoopSoundPlayer() {
        createSoundPool();
    }

    public static class LoopSoundPlayerHolder {
        public static final LoopSoundPlayer instance = new LoopSoundPlayer();

        public static LoopSoundPlayer getInstance() {
            return instance;
        }
    }

    public static LoopSoundPlayer getInstance() {
        return LoopSoundPlayerHolder.getInstance();
    }

    public boolean isReady() {
        return soundPool != null;
    }

    public void createSoundPool() {
        AudioAttributes audioAttrib = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)// 要播放声音的类型
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)// 设置音频的内容类型
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttrib) // 设置音频的属性
                .setMaxStreams(5) // 设置同一时间多个声音可以播放的数量
                .build(); // 生成音频SoundPool
    }

    /**
     * SoundPool.load is asynchronous, so playing right after loading may give no sound until
     * loading completes.
     */
    public void loadSound(Context context, int soundRes) {
        soundId = soundPool.load(context, soundRes, 1); // 第一个参数为context, 第二个参数声音文件,第三个参数配置的优先级（在同一时间可播放的声音一般可通过这个字段进行优先级的设置
    }


    public void playLooping(Context context) {
        if (soundPool == null) {
            return;
        }
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float curVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume follows the music stream: at 6 of 15 steps both channels play at 0.4.
        float volumeRatio = curVolume / maxVolume;
        // Loop count -1 repeats the sound until the pool is paused or released.
        soundPool.play(soundId, volumeRatio, volumeRatio, 1, -1, 1);
    }

    public void release() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
        soundPool.unload(soundId);
        soundPool.release();
        soundPool = null;
    }

    public void pause() {
        if (soundPool == null) {
            return;
        }
        // autoPause pauses every active stream in this pool, not just the looping one.
        soundPool.autoPause();
    }

}
