/*
 * Plays a single fixed sound effect once per call through a shared SoundPool with room for five
 * streams. loadSound must run before playSound. release frees the pool; after that isReady is
 * false and createSoundPool must run before loading again.
 */
package app.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import app.daisy.common.StringIds;

public final class SoundPlayer {

    public SoundPool soundPool;
    /**
     * Stays 0 until loadSound runs. Each load replaces it with the id of the sound effect
     * resource.
     */
    public int soundId = 0;

    private SoundPlayer() {
        createSoundPool();
    }

    public static class SoundPlayerHolder {
        public static final SoundPlayer instance = new SoundPlayer();

        public static SoundPlayer getInstance() {
            return instance;
        }
    }

    public static SoundPlayer getInstance() {
        return SoundPlayerHolder.getInstance();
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

    public void loadSound(Context context) {
        soundId = soundPool.load(context, StringIds.SOUND_EFFECT, 1); // 第一个参数为context, 第二个参数声音文件,第三个参数配置的优先级（在同一时间可播放的声音一般可通过这个字段进行优先级的设置
    }

    public void playSound(Context context) {
        if (soundPool == null) {
            return;
        }
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float curVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales both channels by the music stream's share of its maximum. For example, 10 of 15
        // steps gives about 0.67.
        float volumeRatio = curVolume / maxVolume;
        // Loop count 0 plays the sound once. Overlapping calls each take a stream, up to five at a
        // time.
        soundPool.play(soundId, volumeRatio, volumeRatio, 1, 0, 1);
    }

    /**
     * Pauses, unloads the sound and releases the pool. Later playSound calls return at once
     * because soundPool is null.
     */
    public void release() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
        soundPool.unload(soundId);
        soundPool.release();
        soundPool = null;
    }

}
