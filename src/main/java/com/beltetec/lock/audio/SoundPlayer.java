/*
 * Wraps one lazily built SoundPool shared through a singleton. Ids returned by loadSound only work
 * with this same instance's playSound and unloadSound. playSoundIfEnabled checks the LOCK_MUSIC
 * setting, which defaults to on, before playing.
 */
package com.beltetec.lock.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.beltetec.lock.util.SettingsUtil;

/**
 * 负责封装 SoundPool 操作，提供带开关控制的播放能力。
 */
public class SoundPlayer {
    private SoundPool soundPool;
    private static SoundPlayer instance;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public SoundPool getSoundPool() {
        if (soundPool == null) {
            // Allows up to 10 sounds at once on the system stream; the last argument is
            // srcQuality.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }
        return soundPool;
    }

    public int loadSound(Context context, int resId) {
        // SoundPool returns the id before decoding finishes, so playing the id at once may give no
        // sound; the priority passed is 0.
        return getSoundPool().load(context, resId, 0);
    }

    /** 播放指定音效。 */
    public void playSound(int id) {
        // 参数的意思：音乐id，左声道音量，右声道音量，优先级，循环次数，播放速率
        getSoundPool().play(id, 2f, 2f, 1, 0, 1f);
    }

    /** 根据设置开关决定是否播放。 */
    public void playSoundIfEnabled(Context context, int id) {
        // Reads the setting on every call, so a change takes effect on the next sound.
        if (SettingsUtil.isMusicEnabled(context)) {
            playSound(id);
        }
    }

    public void unloadSound(int id) {
        getSoundPool().unload(id);
    }

}
